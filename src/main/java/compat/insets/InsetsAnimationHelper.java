/*
 * Static pass-throughs to platform insets classes: they build a WindowInsetsAnimation or its
 * Bounds, and set one type mask's insets on a WindowInsets.Builder. These platform APIs arrived in
 * API 30, so callers must check the SDK level first; doNothing has no effect.
 */
package compat.insets;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/**
 * Helper to call WindowInsetsAnimation APIs.
 */
public abstract class InsetsAnimationHelper {

    public static WindowInsetsAnimation createAnimation(int typeMask,
            Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void doNothing() {
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound,
            Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask,
            Insets insets) {
        builder.setInsets(typeMask, insets);
    }
}
