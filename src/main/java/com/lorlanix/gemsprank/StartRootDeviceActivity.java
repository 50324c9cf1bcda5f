/*
 * Shows the start-root layout, which has one Next button; a tap on it starts VerifyRootActivity
 * and finishes this screen.
 */
package com.lorlanix.gemsprank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

/**
 * Between the device check and the root check: Next opens VerifyRootActivity.
 */
public class StartRootDeviceActivity extends AppCompatActivity {

    ImageButton btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_root_device);

        // btnNext must exist in activity_start_root_device, because findViewById returns null
        // otherwise and the next line would throw.
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent with no extras, so VerifyRootActivity gets nothing from this
                // screen.
                Intent intent = new Intent(StartRootDeviceActivity.this, VerifyRootActivity.class);
                startActivity(intent);
                // finish() removes this screen, so Back from the next screen does not return here.
                finish();
            }
        });
    }
}
