package v0;

import android.widget.TextView;

/**
 * Holds a platform call available from API 27 on; callers check the SDK level first.
 */
public final class p_2 {
    private p_2() {
    }

    /**
     * Makes textView size its text automatically with the platform's default bounds.
     */
    public static void h(TextView textView, int autoSizeTextType) {
        // autoSizeTextType must be AUTO_SIZE_TEXT_TYPE_NONE or AUTO_SIZE_TEXT_TYPE_UNIFORM; other
        // values throw IllegalArgumentException.
        textView.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
    }
}
