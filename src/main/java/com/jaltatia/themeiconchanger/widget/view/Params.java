/*
 * Holds the layout state of a collage template, one slot per selected photo, in parallel arrays
 * indexed by slot. The constructor reparses the template for the number of selected photos.
 * setValues must then run before any index-based method: it sizes the arrays, lets the subclass
 * set the total rect, and scales everything to fit the view. Subclasses supply the total rect, the
 * scale limits and the view index mapping, and may override the drawing hooks. release drops the
 * arrays and releases each template callback.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.jaltatia.themeiconchanger.widget.imagepicker.ImageSelectionManager;
import com.jaltatia.themeiconchanger.widget.model.CollageTemplate;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;
import com.jaltatia.themeiconchanger.widget.model.layer.DecorationLayer;
import com.jaltatia.themeiconchanger.widget.model.layer.FillLayer;
import com.jaltatia.themeiconchanger.widget.model.layer.ImageLayers;
import com.jaltatia.themeiconchanger.widget.model.layer.TextLayers;
import com.jaltatia.themeiconchanger.widget.render.FreeTemplateCallback;
import com.jaltatia.themeiconchanger.widget.render.MaskTemplateCallback;
import com.jaltatia.themeiconchanger.widget.render.ParamsCallback;
import com.jaltatia.themeiconchanger.widget.render.PolygonTemplateCallback;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import com.jaltatia.themeiconchanger.widget.tools.MyPoint;

import java.util.ArrayList;

public abstract class Params {
    /**
     * Type codes read by createTemplate; any other value falls back to a polygon callback.
     */
    public static final int TYPE_FREE = 1;
    public static final int TYPE_POLYGON = 2;
    public static final int TYPE_MASK = 3;

    /**
     * Set by the subclass in initialTotalRect, then scaled in place by setValues to fit the view.
     */
    public int totalWidth;
    public int totalHeight;
    /**
     * Slot count, taken from the selected photo count in setValues; it bounds the loops in
     * containsIndex and initialScaleLimit.
     */
    public int mNum;
    /**
     * Unrotated bounding-box corners of each slot in view pixels; rotate is kept separately and
     * not applied here.
     */
    public MyPoint[] tlPoint;
    public MyPoint[] brPoint;
    public int[] moveX;
    public int[] width;
    public int[] height;
    public int[] centerX;
    public int[] centerY;
    public int[] moveY;
    /**
     * Kept within [scaleMin, scaleMax] by setScaleValue; setValues starts each slot at 1 within
     * 0.3 to 2.
     */
    public float[] scale;
    public float[] scaleMax;
    public float[] scaleMin;
    public float[] scaleInitial;
    public float[] rotate;
    public boolean mHasFilterEffect = false;
    public ParamsCallback[] mTemplateCallbacks = null;

    public String mCoverImagePath = null;

    public CollageTemplate mCollageTemplate;

    /**
     * After this, containsIndex returns -1 and the index-based setters need setValues to run
     * again.
     */
    public void release() {
        if (tlPoint != null) {
            for (int i = 0; i < tlPoint.length; i++) {
                tlPoint[i] = null;
            }

            tlPoint = null;
        }

        if (brPoint != null) {
            for (int i = 0; i < brPoint.length; i++) {
                brPoint[i] = null;
            }
            brPoint = null;
        }

        moveX = width = height = centerX = centerY = moveY = null;
        scale = scaleMax = scaleMin = scaleInitial = rotate = null;

        mCoverImagePath = null;

        if (mTemplateCallbacks != null && mTemplateCallbacks.length > 0) {
            final int length = mTemplateCallbacks.length;
            for (int i = 0; i < length; i++) {
                final ParamsCallback callback = mTemplateCallbacks[i];
                if (callback != null) {
                    callback.release();
                }
            }
        }
        mTemplateCallbacks = null;
    }

    /**
     * Reads the template's size for mNum rather than the fields, caps the height at 1920, and
     * returns the smaller ratio so the whole template fits. Example: W=H=1080 with a 1080x2400
     * template gives height 1920, s=0.5625, ws=1, so 0.5625.
     */
    public float getScale(int W, int H) {
        final int totalWidth = mCollageTemplate.getTotalWidth(mNum);
        int totalHeight = mCollageTemplate.getTotalHeight(mNum);

        if (totalHeight > 1920) {
            totalHeight = 1920;
        }

        final float ws = (float) W / totalWidth;
        float s = (float) H / totalHeight;

        if (s < ws) return s;

        return ws;
    }

    /**
     * Edges are excluded by the strict comparisons, and when boxes overlap the lowest index wins.
     */
    public int containsIndex(int x, int y) {
        int index = -1;
        if (tlPoint == null || brPoint == null) {
            return index;
        }

        for (int i = 0; i < mNum; i++) {
            if (tlPoint[i].x < x && brPoint[i].x > x
                    && tlPoint[i].y < y && brPoint[i].y > y) {
                index = i;
                break;
            }
        }
        return index;
    }

    public int containsIndex(int[] pos, float x, float y) {
        // Coordinates are truncated toward zero before the test; pos is not read.
        return containsIndex((int) x, (int) y);
    }

    public void initialScaleLimit(Bitmap[] bitmaps) {
        for (int i = 0; i < mNum; i++) {
            initialScaleLimitByIndex(bitmaps, i);
        }
    }

    public abstract void initialScaleLimitByIndex(Bitmap[] bitmaps, int index);

    public abstract void initialTotalRect(ArrayList<ImageLayers> pathList, int size);

    public abstract int getImageViewParamsIndex(int i);

    /**
     * The methods that read mCollageTemplate need pi to be a CollageTemplate; otherwise the field
     * stays null.
     */
    public Params(Context context, ProductInformation pi) {
        if (pi == null) {
            return;
        }

        int totalPhotoNum = ImageSelectionManager.getSingleton().getPhotoSelectedListSize();
        if (pi instanceof CollageTemplate) {
            mCollageTemplate = ((CollageTemplate) pi);
            mCollageTemplate.reparse(context, totalPhotoNum);
        }
    }

    public void setValues(Context context, int width, int height) {
        //设置路径（未初始化前大小），位置等信息
        final ArrayList<ImageLayers> can = mCollageTemplate.getImageLayers();
        // Read again here, so it must match the count used by reparse, because can.get(i) needs at
        // least size image layers.
        int size = ImageSelectionManager.getSingleton().getPhotoSelectedListSize();
        mNum = size;
        int i;
        // Must set totalWidth and totalHeight before the ratios below divide by them.
        initialTotalRect(can, size);
        tlPoint = new MyPoint[size];
        brPoint = new MyPoint[size];
        moveX = new int[size];
        Params.this.width = new int[size];
        Params.this.height = new int[size];
        moveY = new int[size];
        scale = new float[size];
        rotate = new float[size];

        scaleMax = new float[size];
        scaleMin = new float[size];
        scaleInitial = new float[size];

        centerX = new int[size];
        centerY = new int[size];

        // Example: view 1000x800 and total 2000x2000 give ws=0.5, hs=0.4, so s=0.4 and the total
        // becomes 800x800.
        float ws = (float) width / (float) Params.this.totalWidth;
        float hs = (float) height / (float) Params.this.totalHeight;
        float s;
        if (hs < ws) {
            s = hs;
        } else {
            s = ws;
        }
        // Compound assignment on an int truncates the scaled value.
        Params.this.totalWidth *= s;
        Params.this.totalHeight *= s;

        for (i = 0; i < Params.this.mNum; i++) {
            getImageViewParamsIndex(i);
            final ImageLayers path = can.get(i);

            tlPoint[i] = new MyPoint();
            brPoint[i] = new MyPoint();

            // Example with s=0.4 and a 500x300 layer centred at (600,400): width 200, height 120,
            // top-left (140,100), bottom-right (340,220).
            Params.this.width[i] = (int) (path.getWidth() * s);
            Params.this.height[i] = (int) (path.getHeight() * s);
            tlPoint[i].x = (path.getCenterX() * s) - Params.this.width[i] / 2;
            tlPoint[i].y = (path.getCenterY() * s) - Params.this.height[i] / 2;
            // Recomputed from the top-left, so it equals the scaled layer centre up to int
            // truncation.
            centerX[i] = (int) (tlPoint[i].x + Params.this.width[i] / 2);
            centerY[i] = (int) (tlPoint[i].y + Params.this.height[i] / 2);
            brPoint[i].x = tlPoint[i].x + Params.this.width[i];
            brPoint[i].y = tlPoint[i].y + Params.this.height[i];
            rotate[i] = path.getRotate();
            moveX[i] = moveY[i] = 0;
            scale[i] = 1;
            scaleMax[i] = 2f;
            scaleMin[i] = 0.3f;
        }
    }

    public ParamsCallback createTemplate(int type) {
        switch (type) {
            case TYPE_MASK:
                return new MaskTemplateCallback();
            case TYPE_POLYGON:
                return new PolygonTemplateCallback();
            case TYPE_FREE:
                return new FreeTemplateCallback();
            default:
                return new PolygonTemplateCallback();
        }
    }

    public Bitmap getBackgroundBitmap(Context context) {
        final FillLayer fillLayer = mCollageTemplate.getFillLayer();
        if (fillLayer != null) {
            // The pattern is built at the scaled total size, so call this after setValues; it
            // returns null without a fill layer or pattern.
            final Bitmap bitmap = fillLayer.getPatternBitmap(context, totalWidth, totalHeight);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    public int getBackgroundColor(Context context) {
        final FillLayer fillLayer = mCollageTemplate.getFillLayer();
        if (fillLayer != null) {
            return fillLayer.getColor();
        }
        return Color.WHITE;
    }

    /**
     * Resets offset and zoom only; rotate is kept, and out-of-range indices are ignored.
     */
    public void retrunOriginal(int index) {
        if (index >= 0 && index < mNum) {
            moveX[index] = 0;
            moveY[index] = 0;
            scale[index] = 1f;
        }
    }

    /**
     * No bounds check: index must be a valid slot. Example: 3 with max 2 stores 2, and 0.1 with
     * min 0.3 stores 0.3.
     */
    public void setScaleValue(int index, float value) {
        scale[index] = value;

        if (value > scaleMax[index]) scale[index] = scaleMax[index];

        if (value < scaleMin[index]) scale[index] = scaleMin[index];
    }

    public void setRotateValue(int index, double value) {
    }

    /**
     * Null when no template was attached in the constructor.
     */
    public ArrayList<DecorationLayer> getDecorationLayers() {
        if (mCollageTemplate != null) {
            return mCollageTemplate.getDecorationLayers();
        }
        return null;
    }

    public ArrayList<TextLayers> getTextLayers() {
        if (mCollageTemplate != null) {
            return mCollageTemplate.getTextLayers();
        }
        return null;
    }

    /**
     * The following methods are default hooks for subclasses: bring to front on click, no filter,
     * the bitmap unchanged, a plain draw, and a bare JigsawImageView.
     */
    public boolean shouldBringToFrontOnClick() {
        return true;
    }

    public boolean hasFilterEffect() {
        return false;
    }

    public Bitmap getProcessedBitmap(Context context, Bitmap bitmap, int index) {
        return bitmap;
    }

    public void drawSavedBitmap(int imageViewIndex, Canvas canvas, Bitmap bitmap, Rect src, Rect dst, MyPaint paint, float scale) {
        // imageViewIndex and scale are not used by this default.
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    public JigsawImageView createJigsawImageView(Context context, int index) {
        return new JigsawImageView(context, null);
    }
}
