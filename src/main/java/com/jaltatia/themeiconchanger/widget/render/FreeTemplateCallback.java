/*
 * Supplies the no-op cell behaviour for free-form templates. It reads no layer data and never
 * claims a touch. It builds a JigsawImageView with neither mask nor path, leaves the canvas
 * untouched when saving, and returns bitmaps unchanged.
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

public class FreeTemplateCallback implements ParamsCallback {
    @Override
    public void readParams(Context context, ImageLayers imageLayers, MyPoint myPoint, float preScreenScale, int origScreenWidth) {
    }

    @Override
    public boolean containsIndex(Params params, int touchIndex, int x, int y) {
        // Always false, so this callback never reports a touch as inside a cell.
        return false;
    }

    @Override
    public JigsawImageView createJigsawImageView(Context context) {
        JigsawImageView jigsawImageView = new JigsawImageView(context, null);
        return jigsawImageView;
    }

    /**
     * Leaves the canvas untouched; nothing is clipped or drawn for the cell here.
     */
    @Override
    public void drawSavedBitmap(Canvas canvas, Bitmap bitmap, Rect fromRect, Rect toRect, MyPaint paint, float scale) {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean canProcessTouchIndex() {
        return false;
    }

    @Override
    public Bitmap getProcessedBitmap(Context context, Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public boolean hasFilterEffect() {
        return false;
    }
}
