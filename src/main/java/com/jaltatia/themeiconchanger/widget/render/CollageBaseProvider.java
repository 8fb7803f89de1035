/*
 * Carries the shared collage logic for CollageEditorActivity: a front-to-back order of picture
 * indices in mPicOrder, hit-testing of touches against that order, building each picture's image
 * matrix from Params, and drawing all pictures onto a save canvas. Behaviour splits on the
 * activity's isFreeMode. In free mode, hits are tested in each bitmap's own pixel space and the
 * hit picture moves to the front. In template mode, hit-testing goes to Params, and offsets are
 * clamped so the image covers its cell. getMatrix writes clamped offsets back into Params through
 * getMoveAdjust, and it sets each view's scale rate, which the free-mode border in saveImage
 * reads.
 */
package com.jaltatia.themeiconchanger.widget.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltatia.themeiconchanger.widget.imagepicker.ImageSelectionManager;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import com.jaltatia.themeiconchanger.widget.tools.MyPoint;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;
import com.jaltatia.themeiconchanger.widget.view.JigsawImageView;
import com.jaltatia.themeiconchanger.widget.view.Params;

/**
 * Description:基本拼图Command
 */
public class CollageBaseProvider {

    /**
     * Set once in the constructor. Every free-mode check in this class reads isFreeMode from it.
     */
    CollageEditorActivity mActivity;

    //当前图片处理顺序 数组的value为图片id
    protected int[] mPicOrder;

    /**
     * 初始化数组
     *
     * @param context
     */
    public void initialPicOrder(Context context) {
        // The order is sized to the number of selected photos at call time and filled in reverse.
        // For example, three photos give {2, 1, 0}, so picture 2 is tested first and drawn last,
        // which puts it on top.
        mPicOrder = new int[ImageSelectionManager.getSingleton().getPhotoSelectedListSize()];
        for (int i = 0; i < mPicOrder.length; i++) {
            mPicOrder[i] = mPicOrder.length - 1 - i;
        }
    }

    public CollageBaseProvider(Context context) {
        // The context must be a CollageEditorActivity, or this cast throws ClassCastException.
        mActivity = (CollageEditorActivity) context;
        initialPicOrder(context);
    }

    /**
     * The collage's touch handler takes the touches and long presses of the render target.
     */
    public void initialListener(RelativeLayout renderTarget, CollageTouchClickListener listener) {
        renderTarget.setOnTouchListener(listener);
        renderTarget.setOnLongClickListener(listener);
    }

    public RelativeLayout.LayoutParams getLayoutParams(MyPoint onTopLeftCoord, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // Margins are truncated toward zero. For example, a corner at (12.7, 30.2) gives
        // leftMargin 12 and topMargin 30.
        layoutParams.leftMargin = (int) onTopLeftCoord.x;
        layoutParams.topMargin = (int) onTopLeftCoord.y;
        return layoutParams;
    }

    /**
     * 获取图片变化矩阵
     */
    public Matrix getMatrix(int sourceWidth, int sourceHeight, Params mImageViewParams, int containsIndex, JigsawImageView[] imageViews) {

        Matrix mMatrix = new Matrix();
        // The effective scale is the fit scale times the user's scale. For example, scaleInitial
        // 0.5 and scale 2 give 1.0.
        float mScale = mImageViewParams.scaleInitial[containsIndex] * mImageViewParams.scale[containsIndex];

        // Recorded on the view so saveImage can size the free-mode border stroke against it.
        imageViews[containsIndex].setScaleRate(mScale);

        Point mMove = new Point();
        // Centres the scaled image in its cell, then adds the user's offset. For example, cell
        // width 400, source 600 and scale 0.5 give (400 - 300) / 2 = 50, plus moveX.
        mMove.x = (int) ((mImageViewParams.width[containsIndex] - (sourceWidth * mScale)) / 2) + mImageViewParams.moveX[containsIndex];
        mMove.y = (int) ((mImageViewParams.height[containsIndex] - (sourceHeight * mScale)) / 2) + mImageViewParams.moveY[containsIndex];

        Rect showRect = new Rect();
        showRect.set(0, 0, (int) (sourceWidth * mScale), (int) (sourceHeight * mScale));

        // In template mode this may clamp the position and also rewrite moveX or moveY in Params,
        // so calling getMatrix can change stored state.
        mMove = this.getMoveAdjust(mMove, mImageViewParams, containsIndex, showRect);

        // Rotation is applied about the unscaled source centre, then scaling, then the final
        // shift. Each post call applies after the previous one, so reordering these steps changes
        // where the image lands. Integer division truncates odd sizes, so a width of 601 gives
        // 300.
        mMatrix.postTranslate(-sourceWidth / 2, -sourceHeight / 2);
        mMatrix.postRotate(mImageViewParams.rotate[containsIndex]);
        mMatrix.postTranslate(sourceWidth / 2, sourceHeight / 2);
        //缩放
        mMatrix.postScale(mScale, mScale);
        //设置图片的移动
        mMatrix.postTranslate(mMove.x, mMove.y);

        return mMatrix;
    }

    public Params getParams(Context context, ProductInformation info) {
        if (info == null) {
            return null;
        }
        // Each call builds a new TemplateParams, so earlier edits held in a previous Params are
        // not carried over.
        return new TemplateParams(context, info);
    }

    /**
     * 通过点去获取点击区域所在索引
     */

    public int getTouchIndex(JigsawImageView[] imageViews, MyPoint mPoint, Bitmap[] mBitmaps, Params mParams) {
        if (mActivity.isFreeMode()) {
            // Free mode tests pictures in mPicOrder order, so the first hit is the topmost
            // picture.
            if (imageViews == null || imageViews.length == 0) {
                return -1;
            }
            //倒叙排图
            for (int i = 0; i < mBitmaps.length; i++) {
                // An order entry past the view array ends the search with -1 at once; it is not
                // skipped.
                if (mPicOrder[i] >= imageViews.length) {
                    return -1;
                }
                // The touch point is mapped back through the view's image matrix into bitmap
                // pixels. A hit needs x in (0, width] and y in (0, height].
                MyPoint coordinate = mPoint.givePointBeforTransform(imageViews[mPicOrder[i]].getImageMatrix());
                if (coordinate.x > 0 && coordinate.x <= mBitmaps[mPicOrder[i]].getWidth() &&
                        coordinate.y > 0 && coordinate.y <= mBitmaps[mPicOrder[i]].getHeight()) {
                    //选中放到第一个位置
                    int index = mPicOrder[i];
                    // Entries 0 to i-1 shift one step back and the hit goes to slot 0. For
                    // example, {2, 1, 0} with picture 0 hit at i = 2 becomes {0, 2, 1}.
                    for (int k = i; k >= 1; k--) {
                        mPicOrder[k] = mPicOrder[k - 1];
                    }
                    mPicOrder[0] = index;
                    return index;
                }
            }
            return -1;
        } else {
            // Template mode lets Params resolve the hit, passing the order so overlapping cells
            // follow the current stacking.
            return mParams.containsIndex(mPicOrder, mPoint.x, mPoint.y);
        }
    }

    /**
     * 获取是否已经进入编辑状态
     *
     * @return
     */
    public boolean hasEditModel() {
        // Edit mode is reported for template mode only; free mode always returns false.
        return !mActivity.isFreeMode();
    }


    /**
     * In template mode, clamps the offset so the scaled image covers the cell: x must be at most
     * 0, and x plus the shown width at least the cell width. The same rule applies to y. When a
     * clamp fires, the stored moveX or moveY is rewritten so that the centring offset plus the
     * stored move gives the clamped position. For example, cell 400 and shown 500 give a centring
     * offset of -50; moveX 80 gives 30, which clamps to 0, and moveX becomes 50. If the image is
     * narrower than the cell, both checks can fire and the later one wins.
     */
    public Point getMoveAdjust(Point moveInit, Params mImageViewParams, int containsIndex, Rect showRect) {
        //如果是自由模式不需要处理偏移 直接做移动和矩阵中间已处理 只需要保证轴心为相应索引图片的中心点即可
        if (!mActivity.isFreeMode()) {
            //修复边框问题 从边框四个边移动矫正
            if (moveInit.x > 0) {
                moveInit.x = 0;
                mImageViewParams.moveX[containsIndex] = -((mImageViewParams.width[containsIndex] - showRect.width()) / 2);
            }
            if (moveInit.x + showRect.width() < mImageViewParams.width[containsIndex]) {
                moveInit.x = mImageViewParams.width[containsIndex] - showRect.width();
                mImageViewParams.moveX[containsIndex] = (mImageViewParams.width[containsIndex] - showRect.width()) / 2;
            }
            if (moveInit.y > 0) {
                moveInit.y = 0;
                mImageViewParams.moveY[containsIndex] = -((mImageViewParams.height[containsIndex] - showRect.height()) / 2);
            }
            if (moveInit.y + showRect.height() < mImageViewParams.height[containsIndex]) {
                moveInit.y = mImageViewParams.height[containsIndex] - showRect.height();
                mImageViewParams.moveY[containsIndex] = (mImageViewParams.height[containsIndex] - showRect.height()) / 2;
            }
        }

        return moveInit;
    }


    public void setJigsawImageViewState(JigsawImageView imageView) {
    }


    /**
     * Draws every picture onto the canvas at output scale, from the end of mPicOrder to its start,
     * so the front picture is painted last and stays on top.
     */
    public void saveImage(float scale, JigsawImageView[] mIv, Bitmap[] mBitmaps, Params mImageViewParams, Canvas canvas) {
        MyPaint paint;
        if (!mActivity.isFreeMode()) {
            paint = new MyPaint();

            for (int i = mBitmaps.length - 1; i >= 0; i--) {
                int index = mPicOrder[i];

                // Template-mode cell size and position come from the view's layout params, which
                // getLayoutParams in this class builds.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIv[index].getLayoutParams();
                int width = layoutParams.width;
                int height = layoutParams.height;
                int leftMargin = layoutParams.leftMargin;
                int topMargin = layoutParams.topMargin;

                Rect srcRect = new Rect();
                float[] m = new float[9];
                mIv[index].getImageMatrix().getValues(m);

                //图片预览的宽和高
                int width_p = mBitmaps[index].getWidth();
                int height_p = mBitmaps[index].getHeight();

                // The visible source region is derived from the matrix translation m[2] and m[5]
                // and the x scale m[0]; the expression reduces to -m[2] / m[0]. For example, m[0]
                // = 2, m[2] = -100 and cell width 400 give left 50 and right 250. m[0] is used as
                // the scale for both axes.
                srcRect.left = (int) (-m[2] / (width_p * m[0]) * width_p);
                srcRect.top = (int) (-m[5] / (height_p * m[0]) * height_p);
                srcRect.right = (int) (width / m[0] + srcRect.left);
                srcRect.bottom = (int) (height / m[0] + srcRect.top);
                // The region is clamped to the bitmap bounds so it never asks for pixels outside
                // the bitmap.
                if (srcRect.left < 0) {
                    srcRect.left = 0;
                }
                if (srcRect.top < 0) {
                    srcRect.top = 0;
                }
                if (srcRect.bottom > height_p) {
                    srcRect.bottom = height_p;
                }
                if (srcRect.right > width_p) {
                    srcRect.right = width_p;
                }


                Rect dstRect = new Rect();
                // The destination is the cell scaled to output size. For example, scale 2,
                // leftMargin 10 and width 100 give 20 to 220.
                dstRect.left = (int) (scale * leftMargin);
                dstRect.top = (int) (scale * topMargin);
                dstRect.right = (int) (scale * width) + dstRect.left;
                dstRect.bottom = (int) (scale * height) + dstRect.top;

                // Params performs the actual draw for this index, given the source region,
                // destination and scale.
                mImageViewParams.drawSavedBitmap(index, canvas, mBitmaps[index], srcRect, dstRect, paint, scale);


                if (mIv[index].isShowBorder()) {
                    //绘制边框
                    paint.setStrokeWidth(15 * scale);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(-1);
                    if (mIv[index].getClipPath() != null) {
                        //如果是渐变形状
                        canvas.translate(dstRect.left, dstRect.top);
                        canvas.drawPath(mIv[index].getClipPath(), paint);

                        canvas.translate(-dstRect.left, -dstRect.top);
                    } else {
                        if (mIv[index].getBorderEdit() != null) {
                            // A mutable copy is recoloured with SRC_IN white, which keeps only the
                            // border's alpha shape in white. It is then resized by the output
                            // scale and stretched into the cell.
                            Bitmap border = mIv[index].getBorderEdit().copy(Bitmap.Config.ARGB_8888, true);
                            Canvas canvas1 = new Canvas(border);
                            canvas1.drawColor(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
                            Bitmap scale_bitmap = Bitmap.createScaledBitmap(border, (int) (border.getWidth()*scale), (int) (border.getHeight()*scale), false);
                            Rect rect = new Rect(0, 0, scale_bitmap.getWidth(), scale_bitmap.getHeight());
                            canvas.drawBitmap(scale_bitmap, rect, dstRect, paint);
                        } else {
                            canvas.drawRect(dstRect, paint);
                        }
                    }
                }
            }

        } else {
            // Free mode reuses one stroke paint for every picture. Each picture's own matrix,
            // post-scaled to the output size, places it.
            paint = new MyPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(-1);

            //穿透式选中
            for (int i = mBitmaps.length - 1; i >= 0; i--) {
                int index = mPicOrder[i];

                Matrix matrix = new Matrix();

                float[] m = new float[9];
                mIv[index].getImageMatrix().getValues(m);
                matrix.setValues(m);
                matrix.postScale(scale, scale);
                canvas.drawBitmap(mBitmaps[index], matrix, paint);

                {
                    //边框厚度
                    float edgeWidth = 6 / mIv[index].getScaleRate();
                    paint.setStrokeWidth(edgeWidth);
                    // The save and restore pair limits setMatrix to this block, so the lines below
                    // are drawn in bitmap pixel coordinates.
                    canvas.save();
                    canvas.setMatrix(matrix);
                    int w = mBitmaps[index].getWidth();
                    int h = mBitmaps[index].getHeight();
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeMiter(90);
                    paint.setStrokeCap(Paint.Cap.ROUND);

                    // Each edge gets its own shadow offset pointing outward. The top edge uses a
                    // colour with zero alpha, so it shows no visible shadow.
                    paint.setShadowLayer(5, 0, 5, Color.GRAY);
                    canvas.drawLine(w, h, 0, h, paint);

                    paint.setShadowLayer(2, 2, 0, Color.GRAY);
                    canvas.drawLine(w, 0, w, h, paint);

                    paint.setShadowLayer(2, -2, 0, Color.GRAY);
                    canvas.drawLine(0, h, 0, 0, paint);

                    paint.setShadowLayer(1, 0, -1, 0x00FF0000);
                    canvas.drawLine(0, 0, w, 0, paint);

                    // A radius of 0 clears the shadow layer before the outline rectangle and
                    // before the next picture reuses the paint.
                    paint.setShadowLayer(0, 0, 0, 0x00FF0000);
                    canvas.drawRect(0, 0, w, h, paint);
                    canvas.restore();
                }
            }
        }
    }
}
