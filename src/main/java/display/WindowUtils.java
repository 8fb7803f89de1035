package display;

import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * Window settings for full-screen pages.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    /**
     * Lets the window draw into the display cutout on the short edges, so a full-screen page
     * leaves no black band beside a notch.
     */
    @RequiresApi(28)
    public static void applyCutoutMode(WindowManager.LayoutParams layoutParams) {
        // The field exists only from API 28, hence the annotation. It applies once the params are
        // given to the window.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
