/*
 * Inflates activity_main when created and does nothing more: it holds no state and starts no other
 * screen.
 */
package com.lorlanix.gemsprank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened from the entry screen's first menu button.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
