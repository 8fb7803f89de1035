/*
 * Clips a template cell to a bitmap mask. readParams loads the mask and edit-border bitmaps and
 * the layer's original size. After that, containsIndex hit-tests touches against mask pixels,
 * createJigsawImageView hands the bitmaps to the view, and drawSavedBitmap masks the rotated photo
 * for export. release recycles the bitmaps, so the other methods must not run after it until
 * readParams is called again.
 */
package com.jaltatia.themeiconchanger.widget.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.jaltatia.themeiconchanger.widget.model.layer.ImageLayers;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import com.jaltatia.themeiconchanger.widget.tools.MyPoint;
import com.jaltatia.themeiconchanger.widget.view.JigsawImageView;
import com.jaltatia.themeiconchanger.widget.view.Params;

public class MaskTemplateCallback  implements ParamsCallback {

    private Bitmap mMaskBitmap = null;

    private float mRoateDegree = 0;
    /**
     * Opaque black; containsIndex also accepts any pixel with the same alpha, so every fully
     * opaque mask pixel counts as inside.
     */
    int mMaskColor = Color.parseColor("#FF000000");

    private Bitmap mBorderEditMode = null;
    private Bitmap mBorderMouseOver = null;

    int originalWidth = 0;
    int originalHeight = 0;

    private String mFilterType = null;

    @Override
    public void readParams(Context context, ImageLayers imageLayer, MyPoint pt, float scale, int screenWidth) {
        mMaskBitmap = imageLayer.getMaskBitmap(context, scale);
        mBorderEditMode = imageLayer.getEditBitmap(context, scale);

        originalWidth = imageLayer.getOriginalWidth();
        originalHeight = imageLayer.getOriginalHeight();
    }


    @Override
    public void release() {
        // Each bitmap is set to null after it is recycled, so a second call to release recycles
        // nothing.
        if (mMaskBitmap != null && !mMaskBitmap.isRecycled()) {
            mMaskBitmap.recycle();
            mMaskBitmap = null;
        }

        if (mBorderEditMode != null && !mBorderEditMode.isRecycled()) {
            mBorderEditMode.recycle();
            mBorderEditMode = null;
        }

        if (mBorderMouseOver != null && !mBorderMouseOver.isRecycled()) {
            mBorderMouseOver.recycle();
            mBorderMouseOver = null;
        }

        mFilterType = null;
    }

    @Override
    public boolean canProcessTouchIndex() {
        return true;
    }

    @Override
    public boolean containsIndex(Params params, int index, int x, int y) {
        // Maps the touch into mask coordinates relative to that cell's top-left point: with
        // tlPoint (100, 50), a touch at (130, 70) reads mask pixel (30, 20). Points outside the
        // mask's bounds are misses. This requires readParams to have set mMaskBitmap.
        int tx = (int) (x - params.tlPoint[index].x);
        int ty = (int) (y - params.tlPoint[index].y);

        if ((tx >= 0 && ty >= 0)
                && (tx < mMaskBitmap.getWidth() && ty < mMaskBitmap.getHeight())) {
            int alpha = mMaskBitmap.getPixel(tx, ty);
            if (alpha == mMaskColor || Color.alpha(alpha) == Color.alpha(mMaskColor)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public JigsawImageView createJigsawImageView(Context context) {
        JigsawImageView jigsawImageView = new JigsawImageView(context, mMaskBitmap,
                mRoateDegree, mBorderEditMode, mBorderMouseOver);
        return jigsawImageView;
    }

    @Override
    public Bitmap getProcessedBitmap(Context context, Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public boolean hasFilterEffect() {
        return mFilterType != null && mFilterType.length() > 0;
    }

    @Override
    public void drawSavedBitmap(Canvas canvas, Bitmap bitmap, Rect fromRect, Rect toRect, MyPaint paint, float scale) {
        // Resizes the mask to the layer's original size times scale, without filtering; for
        // example, 400x300 at 0.5 gives 200x150.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(mMaskBitmap, (int) (originalWidth * scale),
            (int) (originalHeight * scale), false);

        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(finalBitmap);
        Matrix matrix = new Matrix();
        // Rotates the photo about its centre onto a transparent ARGB bitmap of the same size.
        matrix.setRotate(mRoateDegree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        cv.drawBitmap(bitmap, matrix, paint);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the photo only where the mask, stretched over fromRect, has alpha, and
        // erases everything else.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        cv.drawBitmap(scaledBitmap, null, fromRect, maskPaint);

        // Copies only the fromRect part of the masked image into toRect on the target canvas.
        canvas.drawBitmap(finalBitmap, fromRect, toRect, paint);
    }
}
