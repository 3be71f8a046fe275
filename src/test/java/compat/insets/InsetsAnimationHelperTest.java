/*
 * Checks that InsetsAnimationHelper passes its arguments straight through: the animation, its
 * bounds and a builder entry are read back through the platform getters and must equal what was
 * given.
 */
package compat.insets;

import static org.junit.Assert.*;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsetsAnimationHelperTest {
    @Test
    public void buildsAnimationBoundsAndInsets() {
        Interpolator linear = new LinearInterpolator();
        WindowInsetsAnimation animation = InsetsAnimationHelper.createAnimation(WindowInsets.Type.ime(), linear, 250L);
        assertEquals(WindowInsets.Type.ime(), animation.getTypeMask());
        // assertSame shows the interpolator instance itself is kept.
        assertSame(linear, animation.getInterpolator());
        assertEquals(250L, animation.getDurationMillis());

        Insets low = Insets.of(1, 2, 3, 4);
        Insets high = Insets.of(5, 6, 7, 8);
        WindowInsetsAnimation.Bounds bounds = InsetsAnimationHelper.createBounds(low, high);
        assertEquals(low, bounds.getLowerBound());
        assertEquals(high, bounds.getUpperBound());

        WindowInsets.Builder builder = new WindowInsets.Builder();
        // One call with a mask of two types must set both, while a type outside the mask, the
        // caption bar, stays at Insets.NONE.
        InsetsAnimationHelper.setInsets(builder, WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars(), low);
        WindowInsets insets = builder.build();
        assertEquals(low, insets.getInsets(WindowInsets.Type.statusBars()));
        assertEquals(low, insets.getInsets(WindowInsets.Type.navigationBars()));
        assertEquals(Insets.NONE, insets.getInsets(WindowInsets.Type.captionBar()));
    }
}
