package wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The skeleton rows' shimmer: a leaf view's shimmer follows the shared animator while the view is
 * on the window, leaves it when the view is taken off, and follows it again when the view is back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShimmerDrawableTest {

    @Test
    public void aDetachedLeafStopsFollowingTheAnimatorUntilItIsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // The window manager shows the activity's window, as on a device.
        root.getViewRootImpl().dispatchAppVisibility(true);
        ShadowLooper.idleMainLooper();
        ShimmerAnimator.instance = null;
        View leaf = new View(activity);
        ShimmerDrawable shimmer = new ShimmerDrawable(-2109463);
        leaf.setBackground(shimmer);
        root.addView(leaf);
        ValueAnimator animator = ShimmerAnimator.instance.animator;
        animator.setCurrentPlayTime(300);
        assertNotEquals(0, shimmer.color);

        root.removeView(leaf);
        int detached = shimmer.color;
        animator.setCurrentPlayTime(600);
        assertEquals(detached, shimmer.color);

        root.addView(leaf);
        animator.setCurrentPlayTime(900);
        assertNotEquals(detached, shimmer.color);
    }
}
