/*
 * A View that shows a source image inside a centred content area, masks everything outside it, and
 * lets the user pan, pinch-scale and, when a photo frame is set, rotate the image. setSrcPath only
 * builds a Glide request; onDraw starts the load through getSrcLayer, rebuilds the layout whenever
 * the view size changes, and draws srcBitmap through baseMatrix followed by userMatrix. baseMatrix
 * fits a viewWidth × viewHeight image over contentRect and applies the photo-frame configuration,
 * while userMatrix holds the gesture edits. clampMatrix keeps those edits within the scale bounds
 * and, without a frame, keeps the image covering the content area. getUserEditConfig and
 * setUserEditConfig turn userMatrix into a scale, rotation and offset configuration and back.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.c0_2;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import app.common.DeviceUtils;

import app.collage.picker.ImageScaleTask;

import com.bumptech.glide.RequestBuilder;

import imaging.ImageSize;

import com.bumptech.glide.request.FutureTarget;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.threading.BackgroundExecutor;

import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.collage.picker.StateListener;

public class CropPartWithUserEdit extends View {

    // region fields

    public static final int NONE_VALUE = 0;

    /**
     * Maps a viewWidth × viewHeight image so it covers contentRect (centre-crop), then applies
     * photoFrame; rebuilt only by updateLayout.
     */
    public final Matrix baseMatrix = new Matrix();
    /**
     * Gesture edits in view coordinates, applied after baseMatrix; several setters reset it, and
     * clampMatrix and the touch handler change it in place.
     */
    public final Matrix userMatrix = new Matrix();

    public FutureTarget srcTask;
    public @Nullable Bitmap srcBitmap;
    /**
     * Upper and lower bounds used by clampMatrix, measured as the mapped top edge length divided
     * by contentRect width. minScale is only honoured while a frame is shown; otherwise the lower
     * bound is 1.
     */
    public float maxScale = 4f;
    public float minScale = 1f;
    public float defaultRatio = 1.0f;
    public int backgroundColor = Color.BLACK;
    public int highlightColor = Color.WHITE;
    public int viewWidth, viewHeight;
    public String srcPath;
    /**
     * -1 means not known yet; onDraw fills both from the canvas maximum bitmap size before the
     * first load.
     */
    public int maxBitmapWidth = -1, maxBitmapHeight = -1;
    public StateListener listener;
    /**
     * srcRect is the image bounds after baseMatrix, and srcPoints are its top-left and top-right
     * corners as x,y pairs. That top edge is the unrotated, unscaled reference; dstRect and
     * dstPoints receive the same shapes mapped through userMatrix.
     */
    public final RectF srcRect = new RectF();
    public final float[] srcPoints = new float[4];
    public final RectF dstRect = new RectF();
    public final float[] dstPoints = new float[4];
    public final Matrix drawMatrix = new Matrix();
    public final RectF contentRect = new RectF();
    /**
     * contentRect inset by half the stroke width, so the outline stroke drawn on it stays inside
     * contentRect.
     */
    public final RectF clipRect = new RectF();

    public int strokeWidth = DeviceUtils.dpToPx(getContext(), 0.67f);
    /**
     * (-1, -1) means no drag is active; ACTION_DOWN sets it, and lifting a finger or cancelling
     * clears it.
     */
    public final PointF pivot = new PointF(-1, -1);
    /**
     * Distance and angle between the two fingers at the previous step, so each move applies only
     * the change since then.
     */
    public double pinchDistance;
    public float pinchAngle;
    public final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    public float downX = 0, downY = 0;

    public ImageSize layerSize;

    public Bitmap shapeBitmap, frameBitmap;
    public final Rect frameRect = new Rect();
    public RequestBuilder loadRequest;
    public PhotoFramePackage.Configuration photoFrame;
    public PhotoFramePackage.Configuration userEdit;

    public Paint highlightPaint;
    public Paint maskPaint;

    // endregion

    public CropPartWithUserEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes sure onDraw runs for this view.
        setWillNotDraw(false);
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        float dx = Math.abs(x1 - x2);
        float dy = Math.abs(y1 - y2);
        return Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Returns a factor no greater than 1 that shrinks the source so its area fits requireAreaSize
     * and each side fits the maximum. Example: 4000×3000 (12,000,000 px) against a 1080×1080 view
     * (1,166,400) gives outerRatio √0.0972 ≈ 0.3118 and 1247×935; with a 4096 maximum the inner
     * ratio stays 1, so the result is 0.3118.
     */
    public static float computeScale(ImageSize sourceSize, int requireAreaSize, int maxBitmapWidth, int maxBitmapHeight) {
        int scaleWidth = sourceSize.width;
        int scaleHeight = sourceSize.height;
        float outerRatio = 1f;
        // 判断区域是否符合要求的范围大小，超过则缩小至指定范围
        if (scaleWidth * scaleHeight > requireAreaSize) {
            // Area grows with the square of the side length, so the square root of the area ratio
            // scales each side.
            outerRatio = (float) Math.sqrt(1.0f * requireAreaSize / (scaleWidth * scaleHeight));
            scaleWidth = (int) (scaleWidth * outerRatio);
            scaleHeight = (int) (scaleHeight * outerRatio);
        }

        // 判断图片尺寸是否符合最大尺寸范围，超过则缩小
        if (maxBitmapWidth <= 0) {
            // A non-positive maximum counts as no limit, because the ratio for that side then
            // becomes 1.
            maxBitmapWidth = scaleWidth;
        }
        if (maxBitmapHeight <= 0) {
            maxBitmapHeight = scaleHeight;
        }
        float ratio = Math.min(maxBitmapWidth * 1.0f / scaleWidth, maxBitmapHeight * 1.0f / scaleHeight);
        float innerRatio = Math.min(ratio, 1.0f);

        return outerRatio * innerRatio;
    }

    /**
     * Runs only while no load is in flight (srcTask null) and a request exists, so it starts each
     * load at most once. setSrcPath clears srcTask so that a new path loads again on the next
     * draw.
     */
    private void getSrcLayer() {
        if (srcTask == null && loadRequest != null) {
            int requireAreaSize = getWidth() * getHeight();
            LogHelper.e("CropPartWithUserEdit", String.format("req size (%sx%s)", getWidth(), getHeight()));

            // With an empty path nothing is submitted and srcTask stays null, so the check repeats
            // on every draw.
            if (TextUtils.isEmpty(srcPath)) {
                return;
            }

            ImageSize size = c0_2.n(srcPath, false);
            if (size.width > 0 && size.height > 0) {
                float ratio = computeScale(size, requireAreaSize, maxBitmapWidth, maxBitmapHeight);
                // When the size read for srcPath is positive, the decode size is the source size
                // times computeScale. Otherwise Glide's Integer.MIN_VALUE size is used, which
                // means the original size.
                srcTask = loadRequest.submit((int) (size.width * ratio), (int) (size.height * ratio));
            } else {
                srcTask = loadRequest.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }

            // The pending Glide result and the view size go to ImageScaleTask on a background
            // thread.
            BackgroundExecutor.execute(new ImageScaleTask(this, srcTask, getWidth(), getHeight()));
        }
    }

    /**
     * Called after each gesture step. It measures scale as the length of the mapped top edge over
     * contentRect width. Example: an edge of 2500 over a width of 500 gives 5, which is above
     * maxScale 4, so it scales by 0.8 about the pivot.
     */
    public final void clampMatrix() {
        userMatrix.mapPoints(dstPoints, srcPoints);
        float currentScale = (float) distance(dstPoints[0], dstPoints[1], dstPoints[2], dstPoints[3]) / contentRect.width();
        if (currentScale > maxScale) {
            float targetRatio = maxScale / currentScale;
            userMatrix.postScale(targetRatio, targetRatio, pivot.x, pivot.y);
        } else {
            float minScaleRatio = frameBitmap != null ? minScale : 1.0f;
            if (currentScale < minScaleRatio) {
                float targetRatio = minScaleRatio / currentScale;
                userMatrix.postScale(targetRatio, targetRatio, pivot.x, pivot.y);
            }
        }

        userMatrix.mapRect(dstRect, srcRect);
        // With a frame the image may move anywhere; only the scale is bounded.
        if (frameBitmap != null) return;
        float offsetX = 0;
        // On each axis, an image smaller than the content area is centred; a larger one has any
        // gap at an edge closed. Example: content left 100 and image left 130 give offsetX -30.
        if (dstRect.width() < contentRect.width()) {
            if (dstRect.centerX() != contentRect.centerX()) {
                offsetX = contentRect.centerX() - dstRect.centerX();
            }
        } else if (dstRect.left > contentRect.left) {
            offsetX = contentRect.left - dstRect.left;
        } else if (dstRect.right < contentRect.right) {
            offsetX = contentRect.right - dstRect.right;
        }

        float offsetY = 0;
        if (dstRect.height() < contentRect.height()) {
            if (dstRect.centerY() != contentRect.centerY()) {
                offsetY = contentRect.centerY() - dstRect.centerY();
            }
        } else if (dstRect.top > contentRect.top) {
            offsetY = contentRect.top - dstRect.top;
        } else if (dstRect.bottom < contentRect.bottom) {
            offsetY = contentRect.bottom - dstRect.bottom;
        }

        if (offsetX != 0 || offsetY != 0) {
            userMatrix.postTranslate(offsetX, offsetY);
        }
    }

    /**
     * Exceptions from clearing the Glide target or recycling are swallowed. The finally block
     * drops the listener and bitmaps in every case, so the view stops drawing the image.
     */
    public final void releaseResources() {
        try {
            GlideApp.with(this).clear(srcTask);
            if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
                shapeBitmap.recycle();
            }
        } catch (Exception ignore) { }
        finally {
            listener = null;
            srcBitmap = null;
            shapeBitmap = null;
        }
    }

    public final void updateLayout() {
        // Needs positive viewWidth and viewHeight and a layerSize, which onDraw sets to the view
        // size.
        if (viewWidth <= 0 || viewHeight <= 0 || layerSize == null) {
            return;
        }

        int layerWidth = layerSize.width;
        int layerHeight = layerSize.height;

        if (shapeBitmap != null) {
            // A shape mask has no outline, so clipRect becomes the same as contentRect.
            strokeWidth = 0;
        }

        float shapeAspectRatio;
        // These hold width and height, not a ratio. With neither frame nor shape they are
        // defaultRatio and 1, so defaultRatio is width over height.
        if (frameBitmap != null) {
            shapeAspectRatio = frameBitmap.getWidth();
        } else if (shapeBitmap == null) {
            shapeAspectRatio = defaultRatio;
        } else {
            shapeAspectRatio = shapeBitmap.getWidth();
        }

        float shapeHeight;
        float shapeWidth;
        if (frameBitmap == null && shapeBitmap == null) {
            shapeHeight = 1;
        } else {
            shapeHeight = frameBitmap != null ? frameBitmap.getHeight() : shapeBitmap.getHeight();
        }

        // Largest area with the shape's proportions that fits the layer. Example: a 1080×1920
        // layer with ratio 1 gives innerRate 1080, a 1080×1080 contentRect and top 420.
        float innerRate = Math.min(layerWidth * 1.0f / shapeAspectRatio, layerHeight * 1.0f / shapeHeight);
        shapeWidth = shapeAspectRatio * innerRate;
        shapeHeight = shapeHeight * innerRate;

        float ragionLeft = (layerWidth - shapeWidth) / 2;
        float ragionTop = (layerHeight - shapeHeight) / 2;
        contentRect.set(ragionLeft,
                ragionTop,
                ragionLeft + shapeWidth,
                ragionTop + shapeHeight);
        clipRect.set(contentRect.left + strokeWidth / 2f, contentRect.top + strokeWidth / 2f,
                contentRect.right - strokeWidth / 2f, contentRect.bottom - strokeWidth / 2f);

        int bmpWidth = viewWidth;
        int bmpHeight = viewHeight;
        float baseScaleValue1 = shapeWidth * 1f / (bmpWidth * 1f);
        float baseScaleValue2 = shapeHeight * 1f / (bmpHeight * 1f);
        // Taking the larger factor makes the viewWidth × viewHeight image cover contentRect on
        // both axes; the translation then centres it on contentRect.
        float baseScaleValue = Math.max(baseScaleValue1, baseScaleValue2);
        baseMatrix.reset();
        baseMatrix.postScale(baseScaleValue, baseScaleValue);
        baseMatrix.postTranslate(
                contentRect.centerX() - bmpWidth * baseScaleValue / 2f,
                contentRect.centerY() - bmpHeight * baseScaleValue / 2f
        );
        // Frame scale and rotation act about the content centre. Offsets are fractions of the
        // content size, with 0.5 meaning centred: offsetX 0.6 on a width of 500 moves the image 50
        // px right.
        if (photoFrame != null) {
            baseMatrix.postScale(photoFrame.scale, photoFrame.scale, contentRect.centerX(), contentRect.centerY());
            baseMatrix.postRotate(photoFrame.rotation, contentRect.centerX(), contentRect.centerY());
            baseMatrix.postTranslate(
                    contentRect.width() * (photoFrame.offsetX - 0.5f),
                    contentRect.height() * (photoFrame.offsetY - 0.5f)
            );
        }

        RectF cropRect = new RectF(0, 0, bmpWidth, bmpHeight);

        // Under a photoFrame rotation, srcRect is the axis-aligned box around the rotated image,
        // and its top edge is the reference for later measurements.
        baseMatrix.mapRect(srcRect, cropRect);

        srcPoints[0] = srcRect.left;
        srcPoints[1] = srcRect.top;
        srcPoints[2] = srcRect.right;
        srcPoints[3] = srcRect.top;

        // Inverse of getUserEditConfig: scale and rotation about the srcRect centre, then offsets
        // as fractions of the content size. userMatrix is kept as it is when userEdit is null.
        if (userEdit != null) {
            userMatrix.reset();
            userMatrix.postScale(userEdit.scale, userEdit.scale, srcRect.centerX(), srcRect.centerY());
            userMatrix.postRotate(userEdit.rotation, srcRect.centerX(), srcRect.centerY());
            userMatrix.postTranslate(
                    contentRect.width() * userEdit.offsetX,
                    contentRect.height() * userEdit.offsetY
            );
        }
    }

    public void setSrcPath(String path) {
        // The same path is a no-op; a new path cancels any pending load.
        if (TextUtils.equals(path, srcPath)) return;

        this.srcPath = path;
        if (srcTask != null) {
            srcTask.cancel(true);
            srcTask = null;
        }

        Context context = getContext();
        RequestBuilder loadRequest;
        // No request is built for a destroyed activity, so getSrcLayer never starts a load.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            loadRequest = null;
        } else {
            loadRequest = GlideApp.with(this).asBitmap().load(path);
        }
        this.loadRequest = loadRequest;

        // The load starts on the next draw via getSrcLayer, not here.
        invalidate();
    }

    public void setImageShapeHolder(@DrawableRes int drawableId) {
        // -1 means no shape. The new shape affects layout only at the next updateLayout call.
        if (drawableId != -1) {
            shapeBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        } else {
            shapeBitmap = null;
        }
    }

    // region public methods

    public void setDefaultRatioWH(float defaultRatio) {
        // Changing the ratio clears the mapped rects and any user edits before rebuilding the
        // layout.
        this.defaultRatio = defaultRatio;
        srcRect.setEmpty();
        dstRect.setEmpty();
        userMatrix.reset();
        updateLayout();
        postInvalidate();
    }

    /**
     * Only a configuration that differs from the current one reloads the frame bitmap, and the old
     * one is recycled first. Null removes the frame. Every call resets user edits and rebuilds the
     * layout.
     */
    public void setPhotoFrame(@Nullable PhotoFramePackage.Configuration configuration) {
        if (configuration != null) {
            if (!configuration.equals(photoFrame)) {
                if (frameBitmap != null) {
                    frameBitmap.recycle();
                }
                // The bundled frames are assets ("file:///android_asset/..."), the downloaded ones files.
                frameBitmap = configuration.path.startsWith("file:///android_asset/")
                        ? BitmapUtils.getBitmapFromAssets(getContext(), configuration.path.substring(22))
                        : BitmapFactory.decodeFile(configuration.path);
                int width = frameBitmap.getWidth();
                int height = frameBitmap.getHeight();
                frameRect.set(0, 0, width, height);
            }
        } else {
            frameBitmap = null;
        }
        photoFrame = configuration;
        srcRect.setEmpty();
        dstRect.setEmpty();
        userMatrix.reset();
        updateLayout();
        postInvalidate();
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setDefaultHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
        if (highlightPaint != null) {
            highlightPaint.setColor(highlightColor);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (maskPaint != null) {
            maskPaint.setColor(color);
        }
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = Math.max(maxScale, 1f);
    }

    public void setMinScale(float minScale) {
        this.minScale = Math.min(minScale, 1f);
    }

    public float[] getUserEditMatrix() {
        // Returns a copy of the nine matrix values; later edits do not change the array.
        float[] userEditMatrix = new float[9];
        userMatrix.getValues(userEditMatrix);
        return userEditMatrix;
    }

    public void setUserEditMatrix(float[] matrix) {
        // userEdit is cleared so a later updateLayout does not overwrite the restored matrix. A
        // null array keeps the current matrix.
        userEdit = null;
        if (matrix != null) {
            userMatrix.setValues(matrix);
        }
        postInvalidate();
    }

    public void setUserEditConfig(PhotoFramePackage.Configuration configuration) {
        userEdit = configuration;
        userMatrix.reset();
        updateLayout();
        postInvalidate();
    }

    /**
     * An unchanged matrix gives scale 1, rotation 0 and no offset.
     */
    public PhotoFramePackage.Configuration getUserEditConfig() {
        PhotoFramePackage.Configuration config = new PhotoFramePackage.Configuration();
        if (userMatrix.isIdentity()) {
            config.offsetX = 0;
            config.offsetY = 0;
            config.rotation = 0;
            config.scale = 1;
            return config;
        }
        userMatrix.mapPoints(dstPoints, srcPoints);
        // Unlike clampMatrix, scale here is relative to the untouched top edge, so an unchanged
        // image gives exactly 1.
        float currentScale = (float) distance(dstPoints[0], dstPoints[1], dstPoints[2], dstPoints[3]) / (float) distance(srcPoints[0], srcPoints[1], srcPoints[2], srcPoints[3]);
        config.scale = currentScale;

        float degree = (float) Math.toDegrees(Math.atan2(dstPoints[1] - dstPoints[3], dstPoints[0] - dstPoints[2]));
        // An unrotated edge points right-to-left, so atan2 gives 180°; that is subtracted.
        config.rotation = degree - 180f;

        userMatrix.mapRect(dstRect, srcRect);

        // Offsets are the centre's movement as fractions of the content size, matching how
        // updateLayout applies userEdit.
        float offsetX = dstRect.centerX() - srcRect.centerX();
        config.offsetX = offsetX / contentRect.width();
        float offsetY = dstRect.centerY() - srcRect.centerY();
        config.offsetY = offsetY / contentRect.height();
        return config;
    }

    // endregion

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A software layer gives the view its own buffer, so the DST_IN shape mask below cuts only
        // the image drawn in this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (maxBitmapWidth < 0 || maxBitmapHeight < 0) {
            maxBitmapWidth = canvas.getMaximumBitmapWidth();
            maxBitmapHeight = canvas.getMaximumBitmapHeight();
        }
        getSrcLayer();
        // The layout tracks the view size, and updateLayout runs again whenever it changes.
        if (layerSize == null ||
                layerSize.width != getWidth() || layerSize.height != getHeight()) {
            layerSize = new ImageSize(getWidth(), getHeight(), 3);
            updateLayout();
        }
        // draw src bitmap
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            // Base first, then user edits, so gestures act in view coordinates.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(userMatrix);
            canvas.drawBitmap(srcBitmap, drawMatrix, null);
        }

        // The paints are created on the first draw with the colours and stroke width current at
        // that moment; the setters before that only store the colours.
        if (highlightPaint == null) {
            highlightPaint = new Paint();
            highlightPaint.setColor(highlightColor);
            highlightPaint.setStyle(Paint.Style.STROKE);
            highlightPaint.setStrokeWidth(strokeWidth);
            highlightPaint.setAntiAlias(true);
            maskPaint = new Paint();
            maskPaint.setColor(backgroundColor);
        }

        // The four mask rects cover everything outside contentRect. With a shape they snap inward
        // to whole pixels, so a top of 420.4 is masked down to 421.
        float topMarginOffset = shapeBitmap == null ? contentRect.top : (float) Math.ceil(contentRect.top);
        float bottomMarginOffset = shapeBitmap == null ? contentRect.bottom : (float) Math.floor(contentRect.bottom);
        float leftMarginOffset = shapeBitmap == null ? contentRect.left : (float) Math.ceil(contentRect.left);
        float rightMarginOffset = shapeBitmap == null ? contentRect.right : (float) Math.floor(contentRect.right);
        canvas.drawRect(0, 0, canvas.getWidth(), topMarginOffset, maskPaint);
        canvas.drawRect(0, bottomMarginOffset, canvas.getWidth(), canvas.getHeight(), maskPaint);
        canvas.drawRect(0, topMarginOffset, leftMarginOffset, bottomMarginOffset, maskPaint);
        canvas.drawRect(rightMarginOffset, topMarginOffset, canvas.getWidth(), bottomMarginOffset, maskPaint);

        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, frameRect, contentRect, null);
        } else if (shapeBitmap != null) {
            Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect srcRect = new Rect(0, 0, shapeBitmap.getWidth(), shapeBitmap.getHeight());
            // DST_IN keeps the pixels already drawn only where the shape is opaque, so the image
            // takes the shape's outline.
            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(shapeBitmap, srcRect, clipRect, clipPaint);
            clipPaint.setXfermode(null);
        } else {
            canvas.drawRect(clipRect, highlightPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Gestures are ignored until an image is loaded and the layout is known. Returning true
        // afterwards keeps the move and up events coming.
        if (!isEnabled() || srcBitmap == null ||
                layerSize == null ||
                viewWidth <= 0 || viewHeight <= 0) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The first finger sets both the tap reference point and the drag pivot.
                if (event.getPointerCount() == 1) {
                    pivot.x = downX = event.getX();
                    pivot.y = downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger sets the baseline distance and angle for the pinch.
                if (event.getPointerCount() > 1) {
                    pinchDistance = distance(event.getX(0), event.getY(0),
                            event.getX(1), event.getY(1));
                    float degree = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
                    pinchAngle = degree;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Nothing moves until the primary pointer leaves the touch-slop square around the
                // down point.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    if (event.getPointerCount() > 1) {
                        // scale and rotate
                        float centerX = (event.getX(0) + event.getX(1)) / 2;
                        float centerY = (event.getY(0) + event.getY(1)) / 2;
                        pivot.x = centerX;
                        pivot.y = centerY;
                        double distance = distance(event.getX(0), event.getY(0),
                                event.getX(1), event.getY(1));
                        // Scale is incremental: a distance going from 200 to 220 applies 1.1 and
                        // makes 220 the new baseline.
                        float scale = (float) (distance / pinchDistance);
                        pinchDistance = distance;
                        userMatrix.postScale(scale, scale, pivot.x, pivot.y);
                        clampMatrix();

                        // Rotation is applied only while a frame is shown.
                        if (frameBitmap != null) {
                            float degree = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
                            userMatrix.postRotate(degree - pinchAngle, pivot.x, pivot.y);
                            pinchAngle = degree;
                        }
                        invalidate();
                    } else if (pivot.x != -1 || pivot.y != -1) {
                        float dx = event.getX() - pivot.x;
                        float dy = event.getY() - pivot.y;
                        userMatrix.postTranslate(dx, dy);
                        clampMatrix();
                        invalidate();
                        pivot.x = event.getX();
                        pivot.y = event.getY();
                    }
                }
                break;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            userMatrix.mapRect(dstRect, srcRect);
            userMatrix.mapPoints(dstPoints, srcPoints);
            // With no rotation the edge angle is 180, so 180 % 90 is 0 and nothing snaps.
            float degree = (float) Math.toDegrees(Math.atan2(dstPoints[1] - dstPoints[3], dstPoints[0] - dstPoints[2]));
            // snap to the nearest right angle when close to it
            if (Math.abs(degree % 90) < 5f) {
                userMatrix.postRotate(-degree % 90, dstRect.centerX(), dstRect.centerY());
            } else if (Math.abs(degree % 90) > 85f) {
                float targetDegree = degree / Math.abs(degree) * 90f;
                userMatrix.postRotate(targetDegree - degree % 90, dstRect.centerX(), dstRect.centerY());
            }

            // A release within touch slop of the down point counts as a tap and calls onShow; a
            // drag calls onHide.
            if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                if (listener != null) {
                    listener.onHide();
                }
            } else if (listener != null) {
                listener.onShow();
            }
            invalidate();
            pivot.x = -1;
            pivot.y = -1;
            downX = 0;
            downY = 0;
        }

        return true;
    }
}
