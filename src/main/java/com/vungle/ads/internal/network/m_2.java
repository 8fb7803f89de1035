package com.vungle.ads.internal.network;

import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Holds a platform call available from API 23 on; callers check the SDK level first.
 */
public final class m_2 {
    private m_2() {
    }

    /**
     * A StaticLayout builder over the first length characters of text, wrapped at width.
     */
    public static StaticLayout.Builder e(CharSequence text, int length, TextPaint paint, int width) {
        // Layout always starts at index 0. length must not exceed text.length().
        return StaticLayout.Builder.obtain(text, 0, length, paint, width);
    }
}
