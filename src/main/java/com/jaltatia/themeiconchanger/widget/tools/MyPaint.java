/*
 * Paint preset for smooth drawing, with anti-aliasing, bitmap filtering, dithering and subpixel
 * text.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import android.graphics.Paint;

public class MyPaint extends Paint {
    public MyPaint() {
        super();
        setAntiAlias(true);
        setFilterBitmap(true);
        setDither(true);
        setSubpixelText(true);
    }

    /**
     * Copies the settings of the given paint.
     */
    public MyPaint(final MyPaint paint) {
        super(paint);
    }
}
