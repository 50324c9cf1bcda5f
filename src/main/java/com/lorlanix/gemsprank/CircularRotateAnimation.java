/*
 * Offsets the view by a point on a circle of the given radius, making one full turn as
 * interpolated time runs from 0 to 1.
 */
package com.lorlanix.gemsprank;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view round a circle of the given radius (in pixels) about its place, once a cycle.
 */
public class CircularRotateAnimation extends Animation {

    private final float radius;

    /** The view is the one that the animation is started on; only the radius shapes the path. */
    public CircularRotateAnimation(View view, float radius) {
        this.radius = radius;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At radius 30, time 0 gives (30, 0) and time 0.25 gives (0, 30), which is below the
        // centre because screen y grows downward.
        double angle = 2 * Math.PI * interpolatedTime;
        t.getMatrix().setTranslate((float) (radius * Math.cos(angle)),
                (float) (radius * Math.sin(angle)));
    }
}
