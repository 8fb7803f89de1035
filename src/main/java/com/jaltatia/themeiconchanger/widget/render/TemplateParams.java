/*
 * Lays out the cells of a collage template for a view of a given size. It gives each cell's
 * drawing, bitmap processing, view creation and hit testing to one ParamsCallback per cell.
 * setValues must run first. It sizes the inherited per-image arrays to the number of selected
 * photos, scales the template to fit the view and fills mTemplateCallbacks, which the other
 * methods read. Before that, drawSavedBitmap, getProcessedBitmap and createJigsawImageView do
 * nothing or return null, and containsIndex falls back to the inherited hit test. Margin, padding
 * and radius are kept here and turned into clip paths by the polygon callbacks.
 */
package com.jaltatia.themeiconchanger.widget.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.jaltatia.themeiconchanger.widget.imagepicker.ImageSelectionManager;
import com.jaltatia.themeiconchanger.widget.model.CollageTemplate;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;
import com.jaltatia.themeiconchanger.widget.model.layer.ImageLayers;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import com.jaltatia.themeiconchanger.widget.tools.MyPoint;
import com.jaltatia.themeiconchanger.widget.tools.ProductType;
import com.jaltatia.themeiconchanger.widget.view.JigsawImageView;
import com.jaltatia.themeiconchanger.widget.view.Params;

import java.util.ArrayList;

public class TemplateParams extends Params {

    /**
     * Zoom limits that initialScaleLimitByIndex resets each image to; setValues uses SCALE_MAX but
     * sets its own minimum of 0.3.
     */
    private static final float SCALE_MAX = 2.0f;
    private static final float SCALE_MIN = 1.0f;

    /*only valid for classic jigsaw*/
    private int mMargin = 0;
    /**
     * Zero means "not set" for the isMarginSet, isPaddingSet and isRadiusSet checks.
     */
    private int mPadding = 0;
    private	int mRadius = 0;

    public TemplateParams(Context context, ProductInformation productInformation) {
        super(context, productInformation);
    }


    @Override
    public void setValues(Context context, int width, int height) {
        if (context == null) return;

        ArrayList<ImageLayers> layers = mCollageTemplate.getImageLayers();
        // An empty template leaves every array untouched, so the delegating methods keep their
        // not-initialised behaviour.
        if ((mNum = layers.size()) == 0) return;
        // The count switches from layers to selected photos, and each loop pass reads
        // layers.get(i), so the template needs at least as many layers as there are selected
        // photos.
        mNum = ImageSelectionManager.getSingleton().getPhotoSelectedListSize();
        //store
        tlPoint = new MyPoint[mNum];
        brPoint = new MyPoint[mNum];
        moveX = new int[mNum];
        this.width = new int[mNum];
        this.height = new int[mNum];
        moveY = new int[mNum];
        scale = new float[mNum];
        rotate = new float[mNum];
        scaleMax = new float[mNum];
        scaleMin = new float[mNum];
        scaleInitial = new float[mNum];
        centerX = new int[mNum];
        centerY = new int[mNum];
        mTemplateCallbacks = new ParamsCallback[mNum];

        /*initialize*/
        if (mCollageTemplate.mProductType == ProductType.JIGSAW_CLASSIC)
            initialTotalRect(layers, mNum);
        else {
            // For classic jigsaw, the size comes from the layer bounds instead; see
            // initialTotalRect.
            totalWidth = mCollageTemplate.getTotalWidth(mNum);
            totalHeight = mCollageTemplate.getTotalHeight(mNum);
        }
        // height used for fitting is capped at 1920
        int realHeight = totalHeight > 1920 ? 1920 : totalHeight;
        float proportion1 = (float) width / totalWidth;
        float proportion2 = (float) height / realHeight;
        // The smaller ratio keeps the whole template inside the view. Example: a 1080x2400
        // template in a 540x960 view gives p1 = 0.5 and p2 = 960/1920 = 0.5. totalWidth becomes
        // 540 and totalHeight 1200, because only the fitting height was capped.
        float proportion = proportion1 < proportion2 ? proportion1 : proportion2;
        totalWidth = (int) (totalWidth * proportion);
        totalHeight = (int) (totalHeight * proportion);

        for (int i = 0; i < mNum; i++) {
            ImageLayers imageLayers = layers.get(i);

            ParamsCallback callback = createTemplate(imageLayers.getType());
            mTemplateCallbacks[i] = callback;

            tlPoint[i] = new MyPoint();
            brPoint[i] = new MyPoint();
            // Sizes round up and the half-size is integer-divided. Example: width 301, centerX 400
            // and proportion 0.5 give width 151, tl.x = 200 - 75 = 125, centerX 200 and br.x =
            // 276.
            this.width[i] = (int) Math.ceil(imageLayers.getWidth() * proportion);
            this.height[i] = (int) Math.ceil(imageLayers.getHeight() * proportion);
            tlPoint[i].x = imageLayers.getCenterX() * proportion - this.width[i] / 2;
            tlPoint[i].y = imageLayers.getCenterY() * proportion - this.height[i] / 2;
            centerX[i] = (int) (tlPoint[i].x + this.width[i] / 2);
            centerY[i] = (int) (tlPoint[i].y + this.height[i] / 2);
            brPoint[i].x = tlPoint[i].x + this.width[i];
            brPoint[i].y = tlPoint[i].y + this.height[i];
            moveX[i] = 0;
            moveY[i] = 0;
            // The view starts unmoved and unzoomed; moveX, moveY and scale are changed later by
            // user gestures.
            scale[i] = 1.0f;//initial scale factor
            //zoom magnification
            scaleMax[i] = SCALE_MAX;
            scaleMin[i] = 0.3f;

            callback.readParams(context, imageLayers, tlPoint[0], proportion, 0);
            // The flag only ever turns on here, so it stays true once any cell's callback reports
            // a filter effect.
            if(!mHasFilterEffect && callback.hasFilterEffect()){
                mHasFilterEffect = true;
            }
        }
    }


    @Override
    public void drawSavedBitmap(int bitmapIndex, Canvas canvas, Bitmap savedBitmap, Rect src, Rect dst, MyPaint paint, float padding) {
        if(mTemplateCallbacks == null){
            return;
        }
        // The index is not range-checked here, unlike getProcessedBitmap, so callers must pass a
        // valid cell index.
        ParamsCallback callback = mTemplateCallbacks[bitmapIndex];
        if(callback != null){
            callback.drawSavedBitmap(canvas, savedBitmap, src, dst, paint, padding);
        }
    }

    @Override
    public Bitmap getProcessedBitmap(Context context, Bitmap bitmap, int imageIndex) {
        if(mTemplateCallbacks != null && imageIndex >= 0 && imageIndex < mTemplateCallbacks.length){
            return mTemplateCallbacks[imageIndex].getProcessedBitmap(context, bitmap);
        }
        // Null when setValues has not built the callbacks or the index is outside the cell range.
        return null;
    }

    @Override
    public void initialScaleLimitByIndex(Bitmap[] mImagesOuter, int index){
        scaleMax[index] = SCALE_MAX;
        // The limits are reset to 2.0/1.0 even when no image is present, while scaleInitial keeps
        // its previous value in that case.
        scaleMin[index] = SCALE_MIN;

        if(mImagesOuter == null || mImagesOuter[index] == null){
            return;
        }
        int w = mImagesOuter[index].getWidth();
        int h = mImagesOuter[index].getHeight();
        float xR = (float) this.width[index] / w;
        float yR = (float) this.height[index] / h;
        // scale so the image covers the cell in both directions
        scaleInitial[index] = xR > yR ? xR : yR;
    }


    @Override
    public int getImageViewParamsIndex(int index) {
        return index;
    }


    @Override
    public boolean shouldBringToFrontOnClick() {
        return false;
    }

    @Override
    public void initialTotalRect(ArrayList<ImageLayers> layers, int num) {
        // Grows the inherited totals to the farthest right and bottom layer edges. The totals are
        // not reset here, so earlier values act as a lower bound.
        for (int i = 0; i < num; i++) {
            ImageLayers imageLayers = layers.get(i);
            if (totalWidth < imageLayers.getCenterX() + imageLayers.getWidth() / 2)
                totalWidth = imageLayers.getCenterX() + imageLayers.getWidth() / 2;
            if (totalHeight < imageLayers.getCenterY() + imageLayers.getHeight() / 2)
                totalHeight = imageLayers.getCenterY() + imageLayers.getHeight() / 2;
        }
    }

    @Override
    public JigsawImageView createJigsawImageView(Context context, int index) {
        if(mTemplateCallbacks != null && index >= 0 && index < mTemplateCallbacks.length){
            return mTemplateCallbacks[index].createJigsawImageView(context);
        }
        return null;
    }

    @Override
    public int containsIndex(int[] index, float x, float y) {
        if (mTemplateCallbacks == null || mTemplateCallbacks.length == 0) {
            return super.containsIndex(index, x, y);
        }

        // The entries of index set the test order, and the first cell that contains the point
        // wins. One null or non-touch callback hands the whole lookup to the inherited version.
        for (int i = 0; i < mTemplateCallbacks.length; i++) {
            ParamsCallback callback = mTemplateCallbacks[index[i]];
            if (null == callback || !callback.canProcessTouchIndex()) {
                return super.containsIndex(index, x, y);
            }
            // Coordinates are truncated to int before the callback's shape test.
            if (callback.containsIndex(this, index[i], (int) x, (int) y)) {
                return index[i];
            }
        }
        // -1 means no cell contains the point.
        return -1;
    }

    public boolean isMarginSet(){
        return mMargin != 0;
    }

    public boolean isPaddingSet(){
        return mPadding != 0;
    }

    public boolean isRadiusSet(){
        return mRadius != 0;
    }

    /**
     * update parameters for classic jigsaw template when those parameters change
     */
    public Path[] updateClassicParams(int margin, int padding, int radius){
        // A negative argument keeps the current value. For example, (-1, 8, -1) changes only the
        // padding, and all three stored values still go into every path.
        if(margin > -1){
            this.mMargin =  margin;
        }
        if(padding > -1) {
            this.mPadding = padding;
        }
        if(radius > -1) {
            this.mRadius = radius;
        }
        // Needs setValues to have run, because mTemplateCallbacks is read without a null check.
        // The result runs parallel to the callbacks, with null for non-polygon cells.
        Path[] clipPaths = new Path[mTemplateCallbacks.length];

        for(int i = 0; i < mTemplateCallbacks.length; i++){
            ParamsCallback callback = mTemplateCallbacks[i];
            if(callback instanceof PolygonTemplateCallback){
                clipPaths[i] = ((PolygonTemplateCallback)callback).generateClipPath(mMargin, mPadding, mRadius);
            }else{
                clipPaths[i] = null;
            }
        }

        return clipPaths;
    }
}
