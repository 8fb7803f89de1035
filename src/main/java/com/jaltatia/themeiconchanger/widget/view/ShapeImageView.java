/*
 * A transparent, disabled CropPartWithUserEdit that sizes itself from a given width and the aspect
 * ratio of shapeBitmap.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public class ShapeImageView extends CropPartWithUserEdit{
    public ShapeImageView(@NonNull @NotNull Context context) {
        this(context, null);
    }

    public ShapeImageView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setDefaultHighlightColor(Color.TRANSPARENT);
        setEnabled(false);
    }

    /**
     * Example: width 300 and a 400x200 shapeBitmap give wh=2 and height 150; without shapeBitmap
     * the view is square.
     */
    public void measureByWidth(int width) {
        float wh = 1;
        if (shapeBitmap != null) {
            wh = 1.0f * shapeBitmap.getWidth() / shapeBitmap.getHeight();
        }
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec((int)(width / wh), View.MeasureSpec.EXACTLY);
        measure(widthMeasure, heightMeasure);
        // Lays the view out at the origin with its measured size right away, without waiting for a
        // parent layout pass.
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

}
