/*
 * Draws one cell of a collage as an ImageView, in one of three shapes: clipped to a Path, masked
 * by a bitmap through a DST_IN blend into an offscreen bitmap, or plain. onDraw first draws the
 * image in the chosen shape, then adds overlays in a fixed order: the white border, then the hover
 * or edit border, then the free-mode frame with its corner icon. The flag setters only record
 * state, and some of them also call invalidate. The mask constructors prepare the offscreen bitmap
 * and paints that onDraw reuses on every frame. The bitmap given to setImageBitmap is what the
 * mask mode draws.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;

public class JigsawImageView extends ImageView {

    private Context mContext;
    private boolean isSelected = false; //是否被选择
    private boolean isMouseOver = false; //是否经过
    private boolean isEditModel = false; //是否显示模板编辑
    private boolean isFreeMode = false; //是否自由变换模式
    private boolean isShowBorder = false; //是否显示疑似边框
    /**
     * When set, the canvas is clipped to this path before any drawing, and hover, edit and border
     * outlines follow the path instead of the view rectangle.
     */
    private Path mClipPath = null; //截取形状的路径
    private Bitmap mMaskBitmap = null; //蒙版
    /**
     * Offscreen target for mask mode, sized to the mask bitmap and drawn at the view origin, so
     * the visible result never extends past the mask's width and height.
     */
    private Bitmap mResultBitmap = null; //最后结果的图像
    private Canvas mResultCanvas = null; //结果图像的画布
    private MyPaint mMaskPaint = null; //蒙版画笔
    private MyPaint mPaintInMaskMode = null; //蒙版模式下最后结果的画笔
    private float mRotateDegree = 0f; //旋转角度
    private Bitmap mBorderEdit = null;  //编辑边框
    private Bitmap mBorderOver = null; //当鼠标悬停时的边框
    private float scaleRate; //缩放比例
    private Bitmap mScaleBitmap; //方框右下角缩放的图标
    private Bitmap mBitmap = null;    //保存设置的图片，用于蒙版模式绘制
    private boolean mColorFilterEnabled;
    private boolean mIsImageVisible = true;
    private int mAlpha = 0xFF;

    public JigsawImageView(Context context, Path mclippath) {
        this(context);
        this.mClipPath = mclippath;
    }

    public JigsawImageView(Context context, Bitmap maskBitmap, float degree) {
        this(context);
        this.mMaskBitmap = maskBitmap;
        // Width and height come from the mask, so each frame's blend happens at a fixed size.
        this.mResultBitmap = Bitmap.createBitmap(maskBitmap.getWidth(),
                mMaskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.mResultCanvas = new Canvas(mResultBitmap);
        // DST_IN keeps what is already on the result canvas only where the mask has alpha, so the
        // image takes the mask's shape.
        PorterDuffXfermode mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        this.mMaskPaint = new MyPaint();
        mMaskPaint.setXfermode(mPorterDuffXfermode);
        this.mPaintInMaskMode = new MyPaint();
        mRotateDegree = degree;
    }

    public JigsawImageView(Context context, Bitmap maskBitmap, float degree, Bitmap idBorderEdit, Bitmap idBorderOver) {
        this(context, maskBitmap, degree);
        this.mRotateDegree = degree;
        this.mBorderEdit = idBorderEdit;
        this.mBorderOver = idBorderOver;
    }

    public JigsawImageView(Context context) {
        super(context);
        this.mContext = context;
        // Rotate icon drawn at the bottom-right of the frame when the view is selected in free
        // mode.
        mScaleBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.flag_rotate_n)).getBitmap();
        // MATRIX scale type makes getImageMatrix the only placement of the image, and both mask
        // mode and free mode build on that matrix.
        this.setScaleType(ScaleType.MATRIX);
    }

    public Bitmap getBorderEdit() {
        return mBorderEdit;
    }

    @Override
    public void setSelected(boolean selected) {
        // Repaints only on an actual change, so repeated calls with the same value cost nothing.
        if(selected != this.isSelected){
            isSelected = selected;
            invalidate();
        }
    }

    public boolean getSelected(){
        return isSelected;
    }

    public void setIsFreeMode(boolean isFreeMode) {
        this.isFreeMode = isFreeMode;
    }

    public boolean isFreeMode(){
        return isFreeMode;
    }

    public void setIsShowBorder(boolean isShowBorder) {
        this.isShowBorder = isShowBorder;
    }

    public boolean isShowBorder() {
        return isShowBorder;
    }

    public void setMouseOver(boolean isMouseOver) {
        if(isMouseOver != this.isMouseOver){
            this.isMouseOver = isMouseOver;
            invalidate();
        }
    }

    public  void setClipPath(Path clipPath){
        // A null path is ignored, so this method cannot turn clipping off once a path is set.
        if(clipPath != null && mClipPath != clipPath){
            this.mClipPath = clipPath;
            invalidate();
        }
    }

    public Path getClipPath(){
        return mClipPath;
    }

    public boolean isEditModel() {
        return isEditModel;
    }

    public void setEditModel(boolean isEditModel) {
        this.isEditModel = isEditModel;
        invalidate();
    }

    public void setColorFilterEnabled(boolean enable)
    {
        mColorFilterEnabled = enable;
    }

    public Boolean getColorFilterEnabled()
    {
        return mColorFilterEnabled;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (mClipPath != null) canvas.clipPath(mClipPath);

			/* 在蒙版模式下，绘制蒙版，取得最终结果。
            * 实现原理：先把图片绑定ImageView上，再将图层保存在缓存中
			* 之后对该图层执行PorterDuffXfermode.DST_IN的叠加模式，把缓存里的图片放在蒙版上，最后把结果画入到缓存画布中，最终把被缓存的图片显示到视图上就能完美地实现显示为蒙版形状的效果
			* Hint: PorterDuffXfermode接口主要是使用porterduff叠加算法，DST_IN作用是保留绘制之后上下图形相交的部分（这里是缓存图和蒙版）
			* */
            if (mBitmap != null && mMaskBitmap != null) {
                Bitmap imgBitmap = mBitmap;

                // 蒙版模式：将完成编辑的图片显示为蒙版的形状
                Matrix matrixCombine = new Matrix(getImageMatrix());
                // Rotation happens about the bitmap centre, in bitmap space, before the image
                // matrix; with integer division a 101x50 bitmap pivots at (50, 25).
                matrixCombine.preRotate(mRotateDegree, mBitmap.getWidth() / 2,
                        mBitmap.getHeight() / 2);

                // The shared result bitmap still holds the last frame, so it is cleared to fully
                // transparent before redrawing.
                mResultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (mIsImageVisible)
                    mResultCanvas.drawBitmap(imgBitmap, matrixCombine, null);
                else
                    mResultCanvas.drawColor(Color.WHITE);
                // The mask must go last, because DST_IN trims whatever was drawn before it.
                mResultCanvas.drawBitmap(mMaskBitmap, 0, 0, mMaskPaint);

                // View alpha does not reach this direct bitmap draw, so the value kept by setAlpha
                // is applied through the paint.
                mPaintInMaskMode.setAlpha(mAlpha);
                canvas.drawBitmap(mResultBitmap, 0, 0, mPaintInMaskMode);
            } else {
                // 非蒙版模式：绘制普通的图片
                super.onDraw(canvas);

                // When the image is hidden in plain mode, the image is still drawn and white is
                // painted over it.
                if (!mIsImageVisible) canvas.drawColor(Color.WHITE);
            }

            int width = this.getWidth();
            int height = this.getHeight();

            MyPaint paint = new MyPaint();
            // One paint serves every outline below; its colour is changed per case, and free mode
            // changes its width.
            paint.setStrokeWidth(15f);
            paint.setStyle(Paint.Style.STROKE);

            // 绘制边框
            if(isShowBorder() && !isFreeMode()){
                paint.setColor(Color.WHITE);
                if (mClipPath != null) { // 裁剪形状了，按照路径绘制边框
                    canvas.drawPath(mClipPath, paint);
                } else  {// 有设置编辑模式边框，按照编辑模式边框绘制
                    if(mBorderEdit != null) {
                        // The copy is mutable, and SRC_IN with white keeps the border bitmap's
                        // alpha while making every opaque pixel white. This allocates a new bitmap
                        // on every frame.
                        Bitmap white = mBorderEdit.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas whiteCanvas = new Canvas(white);
                        whiteCanvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);

                        canvas.drawBitmap(white, 0, 0, paint);
                    }else{
                        canvas.drawRect(new RectF(0, 0, width, height), paint);
                    }
                }
            }

            // Hover takes priority over edit mode, so at most one of the two coloured borders is
            // drawn.
            if(isMouseOver){
                // 鼠标悬停时，绘制悬停模式边框
                paint.setColor(mContext.getResources().getColor(R.color.jigsaw_choose));
                if (mClipPath != null) { // 裁剪形状了，按照路径绘制边框
                    canvas.drawPath(mClipPath, paint);
                } else {// 没有裁剪形状，绘制矩形边框
                    if(mBorderOver != null) {
                        canvas.drawBitmap(mBorderOver, 0, 0, null);
                    }else{
                        canvas.drawRect(new RectF(0, 0, width, height), paint);
                    }
                }
            }else if(isEditModel()){
                // 悬停以外，且为模板编辑模式下，绘制编辑模式边框
                paint.setColor(mContext.getResources().getColor(R.color.jigsaw_edit));
                if (mClipPath != null) { // 裁剪形状了，按照路径绘制边框
                    canvas.drawPath(mClipPath, paint);
                } else {// 没有裁剪形状，绘制矩形边框
                    if(mBorderEdit != null) {
                        canvas.drawBitmap(mBorderEdit, 0, 0, null);
                    }else{
                        canvas.drawRect(new RectF(0, 0, width, height), paint);
                    }
                }

            }

            // The image matrix is concatenated onto the canvas, so the frame below is drawn in
            // image coordinates and moves, scales and rotates with the picture.
            if(isFreeMode()){
                Matrix matrix = new Matrix();
                float[]values = new float[9];
                getImageMatrix().getValues(values);
                matrix.setValues(values);

                // Stroke width is divided by scaleRate: with a scaleRate of 2 the weight is 3
                // image units, and with a scaleRate of 0.5 it is 12.
                float weight = 6 / scaleRate;
                paint.setStrokeWidth(weight);
                paint.setColor(Color.WHITE);

                // The save count is recorded so that restoreToCount undoes the concat even though
                // the shadow and paint changes happen in between.
                int count = canvas.getSaveCount();
                canvas.save();
                canvas.concat(matrix);
                paint.setStrokeJoin(Paint.Join.ROUND); //圆角
                paint.setStrokeMiter(90);
                paint.setStrokeCap(Paint.Cap.ROUND); //笔尖为圆形
                paint.setShadowLayer(5f, 0f, 5f, Color.GRAY); //添加Stroke的阴影，狭长的，底部方向
                // Each edge is drawn on its own so each can have a differently offset shadow:
                // bottom edge first, then right, left and top.
                canvas.drawLine(bitmapWidth, bitmapHeight, 0, bitmapHeight, paint);

                paint.setShadowLayer(2f, 2f, 0f, Color.GRAY); //宽的，右侧方向
                canvas.drawLine(bitmapWidth, 0, bitmapWidth, bitmapHeight, paint);

                paint.setShadowLayer(2f, -2f, 0f, Color.GRAY); //宽的，左侧方向
                canvas.drawLine(0, bitmapHeight, 0, 0, paint);

                paint.setShadowLayer(1f, 0f, -1f, 0xFF0000); //狭长的，顶部方向
                canvas.drawLine(0, 0, bitmapWidth, 0, paint);

                // Once the shadow is removed, the full rectangle is drawn over the four shadowed
                // edges.
                paint.setShadowLayer(0f, 0f, 0f, 0xFF0000); //去除阴影
                canvas.drawRect(0, 0, bitmapWidth, bitmapHeight, paint);

                if (isSelected){
                    Matrix iconMatrix = new Matrix();
                    float iconScale = 1/scaleRate;
                    iconMatrix.setScale(iconScale, iconScale);
                    // The integer length sets the icon offset from the corner; with a scaleRate of
                    // 2, length is 45, and the icon's top-left lands 22 units up and left of the
                    // bottom-right corner.
                    int length = (int) (90 / scaleRate);
                    iconMatrix.postTranslate(bitmapWidth - length / 2, bitmapHeight - length / 2); //偏移回来
                    paint.setColor(mContext.getResources().getColor(R.color.jigsaw_free_frame));
                    //外边框
                    canvas.drawRect(-weight, -weight, bitmapWidth + weight, bitmapHeight + weight, paint);
                    //绘制旋转图标
                    canvas.drawBitmap(mScaleBitmap, iconMatrix, paint);
                }

                canvas.restoreToCount(count);
            }
        }catch (Exception e){}
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        // The alpha is kept for mask mode, whose direct bitmap draw in onDraw applies it through
        // its own paint.
        mAlpha = alpha;
    }

    public float getScaleRate() {
        return scaleRate;
    }

    public void setScaleRate(float scaleRate) {
        this.scaleRate = scaleRate;
    }

    /**
     * Extents of the free-mode frame in image coordinates; while both are 0, the frame lines
     * collapse to a single point at the origin.
     */
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap is also kept so that mask mode can draw it through the combined matrix.
        mBitmap = bitmap;
    }

    public void setImageVisible(boolean visible) {
        // Nothing is repainted here; the change shows on the next draw, where a hidden image is
        // replaced by white.
        mIsImageVisible = visible;
    }
}
