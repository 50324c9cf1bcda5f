/*
 * Inflates activity_success and does nothing else, so the only way out is the system Back, which
 * closes it.
 */
package com.lorlanix.gemsprank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The end of the flow: tells that the process has finished.
 */
public class SuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
    }
}
