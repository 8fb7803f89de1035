package touch;

import android.view.View;

/**
 * Hit test of a touch given in screen coordinates against a view on screen.
 */
public final class TextConstants {
    private TextConstants() {
    }

    /**
     * True when the raw screen point (x, y) falls inside the view's on-screen bounds, the left and
     * top edges included and the right and bottom edges excluded. A null view, or one that is not
     * visible, is never hit.
     */
    public static boolean isTouchInView(View view, int x, int y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Filled with the view's screen x and y.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Uses the measured size: left 100 and width 50 hit x from 100 to 149, not 150.
        return x >= left && x < left + view.getMeasuredWidth() && y >= top && y < top + view.getMeasuredHeight();
    }
}
