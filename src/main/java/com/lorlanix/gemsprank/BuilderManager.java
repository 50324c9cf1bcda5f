/*
 * Each call gets a builder with the next image of IMAGES, so callers must ask in menu order.
 */
package com.lorlanix.gemsprank;

import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;

/**
 * Builders for the entry screen's menu buttons, each with the image of that button's action.
 */
public class BuilderManager {

    // In the order of EnterResourceActivity's listener: 0 main, 1 share, 2 rate, 3 more apps.
    private static final int[] IMAGES = {
            R.drawable.bmb_main, R.drawable.bmb_share, R.drawable.bmb_rate, R.drawable.bmb_more};

    private static int imageIndex = 0;

    public static SimpleCircleButton.Builder getSimpleCircleButtonBuilder() {
        int image = IMAGES[imageIndex];
        // After the fourth call the index is back at 0, so a fifth call gets the main image again.
        imageIndex = (imageIndex + 1) % IMAGES.length;
        return new SimpleCircleButton.Builder().normalImageRes(image);
    }
}
