/*
 * Loads font typefaces from resource ids through ResourcesCompat, and maps a font name to the
 * layout resource used for the text clock widget.
 */
package com.jaltatia.themeiconchanger.widget.font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.jaltatia.themeiconchanger.R;

public class FontManager {

    private static final String TAG = "fomn";

    public static Typeface getFont(Context context, int fontId) {
        return ResourcesCompat.getFont(context, fontId);
    }

    public static int getFontLayout(Context context, String name) {
        return R.layout.mw_textclock_default;
    }
}
