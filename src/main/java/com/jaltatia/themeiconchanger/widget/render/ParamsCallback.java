/*
 * Defines how one cell of a collage template behaves. readParams loads the layer geometry; the
 * other methods hit-test touches, build the cell view, draw the cell into the saved image,
 * optionally process its bitmap and free resources.
 */
package com.jaltatia.themeiconchanger.widget.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.jaltatia.themeiconchanger.widget.model.layer.ImageLayers;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import com.jaltatia.themeiconchanger.widget.tools.MyPoint;
import com.jaltatia.themeiconchanger.widget.view.JigsawImageView;
import com.jaltatia.themeiconchanger.widget.view.Params;

public interface ParamsCallback {
    void readParams(Context context, ImageLayers imageLayers, MyPoint myPoint, float preScreenScale, int origScreenWidth);

    /**
     * Implementations may ignore params and touchIndex; the polygon implementation tests only x
     * and y.
     */
    boolean containsIndex(Params params, int touchIndex, int x, int y);

    JigsawImageView createJigsawImageView(Context context);

    void drawSavedBitmap(Canvas canvas, Bitmap bitmap, Rect fromRect, Rect toRect, MyPaint paint, float scale);

    void release();

    boolean canProcessTouchIndex();

    Bitmap getProcessedBitmap(Context context, Bitmap bitmap);

    boolean hasFilterEffect();
}
