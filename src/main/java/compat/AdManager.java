package compat;

import android.widget.TextView;

import androidx.annotation.RequiresApi;

/**
 * Calls of platform text-view methods newer than the app's minimum SDK, kept apart so that the
 * callers' classes still load on older releases.
 */
public final class AdManager {

    private AdManager() {
    }

    /**
     * Uniform text auto-sizing between min and max in steps of step, all in the given
     * TypedValue unit.
     */
    @RequiresApi(27)
    public static void setAutoSizeUniform(TextView textView, int min, int max, int step, int unit) {
        // Callers must check for API 27 first, as the annotation requires. min must not exceed max
        // and step must be positive.
        textView.setAutoSizeTextTypeUniformWithConfiguration(min, max, step, unit);
    }
}
