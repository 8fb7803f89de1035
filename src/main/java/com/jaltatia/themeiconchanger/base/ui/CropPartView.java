/*
 * Displays a decoded image scaled to fit and centred, pans it with one finger, pinch-zooms it with
 * two, and darkens everything outside a crop frame of a set aspect ratio. A background thread
 * calls setSrcPath or setSrcUri. It waits on lock until onDraw records the canvas bitmap limits,
 * decodes the image, then waits until onLayout sets screenSize and the fit transform. Both of
 * those UI callbacks call notifyAll on lock. Touches are ignored until ready is set. imageMatrix,
 * currentScale and the offsets describe where the image sits on screen; getPartRegion and
 * getPartBitmap map that back to bitmap coordinates.
 */
package com.jaltatia.themeiconchanger.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.c0_2;

import app.common.DeviceUtils;

import app.collage.picker.StateListener;
import ui.widget.ViewRefreshTask;

import java.io.File;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import imaging.ImageSize;

import math.MathUtils;

public class CropPartView extends ViewGroup {

    private static final String TAG = "CropPartView";
    /**
     * Maps bitmap pixels to view coordinates. Every writer rebuilds it as a scale followed by a
     * translate, so its translation matches offsetX and offsetY in screen pixels.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * Width-to-height ratio of the crop frame; a value of zero or less makes onDraw skip both the
     * mask and the border.
     */
    public float interestRatio = 1;
    /**
     * Zoom ceiling as a multiple of baseScale, so 4 allows up to four times the fit-to-view scale.
     */
    public float maxScale = 4;
    /**
     * A value of -1 means not yet known. The first onDraw fills both from the canvas, and the
     * loaders block until it has.
     */
    public int maxBitmapWidth = -1;
    public int maxBitmapHeight = -1;
    /**
     * Monitor shared by the UI thread, which calls notifyAll in onDraw and onLayout, and the
     * loading thread, which waits on it in 50 ms slices.
     */
    public final Object lock = new Object();
    /**
     * False while an image is loading; onTouchEvent ignores all input until it becomes true.
     */
    public boolean ready = false;
    public Bitmap bitmap;
    public int touchSlop;
    /**
     * Anchor for measuring movement; (-1, -1) means no gesture is in progress.
     */
    public final PointF lastTouchPoint = new PointF(-1, -1);
    public float downX = 0;
    public float downY = 0;
    /**
     * Crop frame in view coordinates. When empty, the next onDraw recomputes it from
     * interestRatio.
     */
    public final RectF interestArea = new RectF();
    /**
     * The frame inset by half the stroke width, so the border stroke is drawn entirely inside
     * interestArea.
     */
    public final RectF interestInnerArea = new RectF();
    /**
     * Screen position of the image's top-left corner at the current zoom and pan.
     */
    public float offsetX;
    public float offsetY;

    /**
     * Image offset at fit scale, set in onLayout; the two-finger gesture uses boundX and boundY as
     * its pan limits.
     */
    public float boundX;

    public float boundY;

    /**
     * Displayed image size at the current scale; compared with the frame and the view to decide
     * clamping.
     */
    public float scaledWidth;

    public float scaledHeight;
    public int imageWidth;

    public int imageHeight;


    /**
     * View size captured in onLayout. Null means the fit transform has not yet been computed for
     * the current image, which the loaders poll for.
     */
    public ImageSize screenSize;


    /**
     * Fit-to-view scale from onLayout, and the lowest scale pinching can reach.
     */
    public float baseScale;


    /**
     * Absolute on-screen scale of the bitmap, not relative to baseScale; pinching keeps it between
     * baseScale and maxScale * baseScale.
     */
    public float currentScale = 1;

    public Paint borderPaint;

    public Paint maskPaint;

    /**
     * Finger distance at the last applied zoom step; the next step divides by it.
     */
    public double lastPinchDistance;

    /**
     * Movement applied by the current move event, after clamping.
     */
    public float shiftX;

    public float shiftY;

    public String srcPath;
    public Uri srcUri;

    public CropPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Straight-line distance between the first two pointers; fingers at (0,0) and (30,40) give 50.
     * The event must carry at least two pointers.
     */
    public static double getPointerDistance(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the midpoint of the first two pointers as the anchor that the next two-finger move
     * measures its shift from.
     */
    public final void updateMidPoint(MotionEvent event) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        lastTouchPoint.x = (x1 + x2) / 2f;
        lastTouchPoint.y = (y1 + y2) / 2f;
    }

    public final void releaseBitmap() {
        // The field is cleared before the recycle, so a draw that starts afterwards reads null and
        // skips the image.
        final Bitmap old = bitmap;
        bitmap = null;
        if (old != null) {
            // Recycle on the main thread so it never overlaps a draw of the same bitmap.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                old.recycle();
            } else {
                new Handler(Looper.getMainLooper()).post(() -> old.recycle());
            }
        }
        // Resets the transform to identity but leaves baseScale, the image size and screenSize
        // alone; the loaders clear screenSize so that onLayout recomputes the rest.
        imageMatrix.reset();
        currentScale = 1;
        offsetX = 0;
        offsetY = 0;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseBitmap();
    }

    @Override
    public final void onDraw(Canvas c) {
        super.onDraw(c);
        // Only a canvas can report the largest bitmap it can draw, so the first draw records the
        // limits and wakes any loader blocked on them.
        if (maxBitmapWidth < 0 || maxBitmapHeight < 0) {
            maxBitmapWidth = c.getMaximumBitmapWidth();
            maxBitmapHeight = c.getMaximumBitmapHeight();
            synchronized (lock) {
                lock.notifyAll();
            }
        }
        // Copies the field to a local, so the null check and the draw use the same reference even
        // if another thread releases the bitmap in between.
        final Bitmap current = bitmap;
        if (current != null) {
            c.drawBitmap(current, imageMatrix, null);
        }
        if (interestRatio > 0) {
            int borderWidth = DeviceUtils.dpToPx(getContext(), 0.67F);
            // The paints are created on the first draw that shows a frame and are reused
            // afterwards.
            if (borderPaint == null) {
                borderPaint = new Paint();
                borderPaint.setColor(Color.WHITE);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth(borderWidth);
                borderPaint.setAntiAlias(true);
                maskPaint = new Paint();
                maskPaint.setColor(0x7f000000);
            }
            // Builds the largest rectangle of ratio interestRatio that fits the canvas, centred.
            // For example, a 1080x1920 canvas with ratio 1 gives a height of min(1080, 1920) =
            // 1080, a width of 1080, a left of 0 and a top of 420.
            if (interestArea.isEmpty()) {
                float targetHeight = Math.min(c.getWidth() / interestRatio, c.getHeight());
                float targetWidth = targetHeight * interestRatio;
                float l = (c.getWidth() - targetWidth) / 2;
                float t = (c.getHeight() - targetHeight) / 2;
                float r = l + targetWidth;
                float b = t + targetHeight;
                interestArea.set(l, t, r, b);
                float inset = borderWidth / 2f;
                interestInnerArea.set(l + inset, t + inset, r - inset, b - inset);
            }
            //top
            c.drawRect(0, 0, c.getWidth(), interestArea.top, maskPaint);
            //bottom
            c.drawRect(0, interestArea.bottom, c.getWidth(), c.getHeight(), maskPaint);
            //left
            c.drawRect(0, interestArea.top, interestArea.left, interestArea.bottom, maskPaint);
            //right
            c.drawRect(interestArea.right, interestArea.top, c.getWidth(), interestArea.bottom, maskPaint);
            // The border is stroked after the four non-overlapping masks that cover everything
            // outside the frame.
            c.drawRect(interestInnerArea, borderPaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing can be fitted before an image has been decoded.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        // The fit is recomputed only for a new image (the loaders clear screenSize) or a changed
        // layout; any other relayout keeps the user's zoom and pan.
        if (screenSize == null || changed) {
            // 需要重新计算适应屏幕的缩放
            screenSize = new ImageSize(r - l, b - t, 3);
            int screenWidth = screenSize.width;
            int screenHeight = screenSize.height;

            // 检查图片和屏幕是否有效
            if (imageWidth <= 0 || imageHeight <= 0) {
                return;
            }

            // 计算适应屏幕的缩放比例
            // 方式1：完整显示图片(fitCenter) - 图片会全部显示，可能有留白
            // 方式2：填充屏幕(fillCenter) - 图片会填充整个屏幕，可能裁剪边缘
            // 这里我们使用方式1，确保图片完整显示
            imageMatrix.reset();

            // 计算宽度和高度的缩放比例
            float scaleX = screenWidth / (float) imageWidth;
            float scaleY = screenHeight / (float) imageHeight;

            // 使用较小的缩放比例，确保图片完全适应屏幕
            // 如果使用较大的比例，图片会填充整个屏幕但可能被裁剪
            baseScale = Math.min(scaleX, scaleY);

            // 应用缩放
            imageMatrix.postScale(baseScale, baseScale);

            // 计算缩放后的图片尺寸
            float scaledWidth = imageWidth * baseScale;
            // Example: a 2000x1000 image in a 1000x1500 view gives scaleX 0.5, scaleY 1.5 and
            // baseScale 0.5. The scaled size is then 1000x500, so dx is 0 and dy is 500.
            float scaledHeight = imageHeight * baseScale;

            // 计算居中位置
            float dx = (screenWidth - scaledWidth) / 2;
            float dy = (screenHeight - scaledHeight) / 2;

            // 应用平移，使图片居中显示
            imageMatrix.postTranslate(dx, dy);

            // 初始化变换参数
            currentScale = baseScale;
            offsetX = dx;
            offsetY = dy;
            // The fit-scale offset is kept for the two-finger limit checks and for
            // getImageDisplayRect.
            boundX = dx;
            boundY = dy;

            // 计算缩放后的图片尺寸（用于后续的边界检查）
            this.scaledWidth = imageWidth * baseScale;
            this.scaledHeight = imageHeight * baseScale;
            // Wakes a loader waiting for screenSize to become non-null.
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returns true even when input is ignored, so the event is always reported as handled by
        // this view.
        if (!isEnabled() || !ready ||
                screenSize == null || imageWidth <= 0 || imageHeight <= 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down point, which serves both as the origin for the slop check and
                // as the one-finger pan anchor.
                if (event.getPointerCount() == 1) {
                    downX = event.getX();
                    downY = event.getY();
                    lastTouchPoint.set(downX, downY);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // When a second finger lands, its distance from the first becomes the baseline for
                // pinch ratios.
                if (event.getPointerCount() > 1) {
                    lastPinchDistance = getPointerDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Moves within touchSlop of the down point do nothing; the comparison uses the
                // first pointer's position.
                if (Math.abs(event.getX() - downX) <= touchSlop &&
                        Math.abs(event.getY() - downY) <= touchSlop) {
                    break;
                }
                if (event.getPointerCount() > 1) {
                    float l = (event.getX(0) + event.getX(1)) / 2f;
                    float t = (event.getY(0) + event.getY(1)) / 2f;
                    // With no anchor yet, the current midpoint becomes the anchor, so this event's
                    // shift is zero.
                    if (lastTouchPoint.x == -1 && lastTouchPoint.y == -1) {
                        updateMidPoint(event);
                    }
                    shiftX = l - lastTouchPoint.x;
                    shiftY = t - lastTouchPoint.y;
                    // 检查平移边界
                    if (offsetX + shiftX > boundX) {
                        // 左边缘
                        shiftX = 0;
                    } else if (screenSize.width - boundX - (offsetX + shiftX) > scaledWidth) {
                        // 右边缘
                        shiftX = 0;
                    }

                    if (offsetY + shiftY > boundY) {
                        // 上边缘
                        shiftY = 0;
                    } else if (screenSize.height - boundY - (offsetY + shiftY) > scaledHeight) {
                        // 下边缘
                        shiftY = 0;
                    }
                    // Moves the anchor to this midpoint, so the next event measures from here.
                    updateMidPoint(event);

                    // 缩放处理
                    double distance = getPointerDistance(event);
                    float relativeScale = 1;
                    boolean scaled = false;

                    // Zooms only when spreading below the ceiling or pinching above the floor.
                    // Otherwise the step is skipped and lastPinchDistance is left unchanged.
                    if ((distance > lastPinchDistance && currentScale < maxScale * baseScale) ||
                            (distance <= lastPinchDistance && currentScale > baseScale)) {

                        // Ratio of the current to the previous finger distance; 300 px after 200
                        // px gives 1.5. currentScale is then clamped to the range baseScale to
                        // maxScale * baseScale.
                        relativeScale = (float) (distance / lastPinchDistance);
                        currentScale *= relativeScale;

                        if (currentScale > maxScale * baseScale) {
                            currentScale = maxScale * baseScale;
                        } else if (currentScale < baseScale) {//缩放不能小于适配屏幕的缩放
                            currentScale = baseScale;
                        }

                        // 更新缩放
                        imageMatrix.reset();
                        imageMatrix.postScale(currentScale, currentScale);
                        scaled = true;

                        // 计算缩放后的尺寸
                        float newScaledWidth = imageWidth * currentScale;
                        float newScaledHeight = imageHeight * currentScale;

                        // 计算缩放后的偏移量
                        float newOffsetX, newOffsetY;

                        // 如果缩放后的图片宽度小于屏幕宽度，居中显示
                        if (scaledWidth < screenSize.width) {
                            newOffsetX = (screenSize.width - newScaledWidth) / 2;
                        } else {
                            // 计算新的偏移量，保持触摸点相对位置
                            newOffsetX = MathUtils.interpolate(1, relativeScale,
                                    lastTouchPoint.x, offsetX * relativeScale);
                            // 边界检查
                            if (newOffsetX > boundX) {
                                // 左边缘
                                newOffsetX = boundX;
                            } else if (screenSize.width - boundX - newOffsetX > newScaledWidth) {
                                // 右边缘
                                newOffsetX = screenSize.width - boundX - newScaledWidth;
                            }
                        }

                        if (scaledHeight < screenSize.height) {
                            newOffsetY = (screenSize.height - newScaledHeight) / 2;
                        } else {
                            // 计算新的偏移量，保持触摸点相对位置
                            newOffsetY = MathUtils.interpolate(1, relativeScale,
                                    lastTouchPoint.y, offsetY * relativeScale);
                            // 边界检查
                            if (newOffsetY > boundY) {
                                // 上边缘
                                newOffsetY = boundY;
                            } else if (screenSize.height - boundY - newOffsetY > newScaledHeight) {
                                // 下边缘
                                newOffsetY = screenSize.height - boundY - newScaledHeight;
                            }
                        }

                        // The translation is applied after the scale, so the new offsets are the
                        // screen coordinates of the image's top-left corner.
                        imageMatrix.postTranslate(newOffsetX, newOffsetY);

                        // 更新偏移量和缩放后的尺寸
                        offsetX = newOffsetX;
                        offsetY = newOffsetY;
                        scaledWidth = newScaledWidth;
                        scaledHeight = newScaledHeight;
                    }

                    invalidate();

                    // The baseline advances only when a zoom was applied, so a skipped step is
                    // measured against the last applied distance.
                    if (scaled) {
                        lastPinchDistance = distance;
                    }
                } else if (lastTouchPoint.x != -1 || lastTouchPoint.y != -1) {
                    float x = event.getX();
                    float y = event.getY();
                    shiftX = x - lastTouchPoint.x;
                    shiftY = y - lastTouchPoint.y;
                    // An image narrower than the frame is never moved horizontally.
                    if (scaledWidth < interestArea.width()) {
                        shiftX = 0;
                        // no need to shift x
                    } else {
                        float newX = offsetX + shiftX;
                        // Keeps the image's left edge from moving right of the frame's left edge,
                        // and its right edge from moving left of the frame's right edge. Example:
                        // frame 100..500, scaledWidth 800, offsetX -200 and a shift of +350 give
                        // newX 150 > 100. The shift becomes 300, and offsetX ends at 100.
                        if (newX > interestArea.left) {
                            shiftX = interestArea.left - offsetX;
                        } else {
                            if (interestArea.right - newX > scaledWidth) {
                                shiftX = interestArea.right - scaledWidth - offsetX;
                            }
                        }
                    }
                    if (scaledHeight < interestArea.height()) {
                        shiftY = 0;
                        // no need to shift y
                    } else {
                        float newY = offsetY + shiftY;
                        if (newY > interestArea.top) {
                            shiftY = interestArea.top - offsetY;
                        } else {
                            if (interestArea.bottom - newY > scaledHeight) {
                                shiftY = interestArea.bottom - scaledHeight - offsetY;
                            }
                        }
                    }
                    // The matrix is rebuilt rather than accumulated, so it is exactly the current
                    // scale followed by the new offset.
                    imageMatrix.reset();
                    float newOffsetX = offsetX + shiftX, newOffsetY = offsetY + shiftY;
                    imageMatrix.postScale(currentScale, currentScale);
                    imageMatrix.postTranslate(newOffsetX, newOffsetY);
                    offsetX = newOffsetX;
                    offsetY = newOffsetY;
                    invalidate();
                    // The pan anchor follows the finger, so each move applies only the distance
                    // since the previous event.
                    lastTouchPoint.x = event.getX();
                    lastTouchPoint.y = event.getY();
                }
                break;
            }
        }
        // Any lift or cancel, including one of two fingers lifting, resets the anchor to (-1, -1).
        // The remaining finger then does not pan until a new first-finger down arrives.
        if (event.getActionMasked() == MotionEvent.ACTION_UP ||
                event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ||
                event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (Math.abs(event.getX() - downX) > touchSlop ||
                    Math.abs(event.getY() - downY) > touchSlop) {

            }
            invalidate();
            lastTouchPoint.set(-1, -1);
            downX = 0;
            downY = 0;
        }
        return true;
    }

    /**
     * Clearing the frame makes the next draw rebuild it at the new ratio; no redraw is requested
     * here.
     */
    public void setInterestArea(float ratio) {
        interestRatio = ratio;
        interestArea.setEmpty();
    }

    public void setListener(StateListener l) {

    }

    /**
     * Values below 1 are raised to 1, so the zoom ceiling is never below the fit scale.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = Math.max(maxScale, 1.0f);
    }

    /**
     * Blocks the calling thread while waiting for onDraw to supply the bitmap limits and for
     * onLayout to set screenSize. Both of those run on the main thread, so calling from it is
     * rejected.
     */
    public void setSrcPath(String srcPath) throws IllegalThreadStateException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("setSrcPath couldn't run on main thread!");
        }
        File file = new File(srcPath);
        // A missing file returns early, leaving the current image and ready untouched.
        if (!file.exists()) {
            LogHelper.warn(TAG, "invalid file path " + srcPath);
            return;
        }
        // ready stays false for the whole load, so touch handling cannot read half-updated fields.
        ready = false;
        this.srcPath = srcPath;
        this.srcUri = null;//这里要将Uri设置为null，重用才能生效
        try {
            releaseBitmap();
            // Requests a draw so that onDraw can record the bitmap limits if it has not yet done
            // so.
            postInvalidate();
            //检测最大图片宽高
            synchronized (lock) {
                // The condition is rechecked in a loop. The 50 ms timeout means the wait ends even
                // if no notify arrives.
                while (maxBitmapWidth < 0 || maxBitmapHeight < 0) {
                    lock.wait(50);
                }
            }
            //计算需要load的图片宽高
            int heightPixels = DeviceUtils.getDisplayHeight(getContext());
            int widthPixels = DeviceUtils.getDisplayWidth(getContext());
            int screenWidth = getWidth();//getMeasuredWidth() may return 0
            // The target height follows the display's aspect ratio, scaled from the view width. A
            // 1080 px wide view on a 1080x2340 display asks for 1080 * 2340 / 1080 = 2340, making
            // the requested pixel count 1080 * 2340. A zero display width throws, and the catch
            // below swallows it.
            int screenHeight = screenWidth * heightPixels / widthPixels;//按照屏幕高度按照比例
            LogHelper.debug(TAG, "req size (" + screenWidth + "x" + screenHeight + ")");
            bitmap = c0_2.k(screenWidth * screenHeight, maxBitmapWidth, maxBitmapHeight, this.srcPath);
            // The image size is taken from the returned bitmap, and it is what onLayout and the
            // touch limits use.
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            LogHelper.debug(TAG, "Screen size (" + heightPixels + "x" + widthPixels + ")");
            LogHelper.debug(TAG, "Image size (" + imageWidth + "x" + imageHeight + ")");
            // Clearing screenSize forces onLayout to fit the new image, and it lets the wait below
            // detect when that has happened.
            screenSize = null;
            post(new ViewRefreshTask(this, 1));
            synchronized (lock) {
                // The wait stops if the view is detached, since no layout will follow; the bitmap
                // is then released.
                while (isAttachedToWindow() && screenSize == null) {
                    lock.wait(50);
                }
            }
            if (!isAttachedToWindow()) {
                releaseBitmap();
            }
        } catch (Exception e) {
            //ignore the failure
        }
        // This runs whether loading succeeded or threw, so ready becomes true even after a
        // failure.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ready = true;
    }

    /**
     * Same sequence as setSrcPath, except that the bitmap comes from c0_2.l with the Uri and
     * ViewRefreshTask is posted with 0. A null Uri returns without changing anything.
     */
    public void setSrcUri(Uri srcUri) throws IllegalThreadStateException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("setSrcPath couldn't run on main thread!");
        }
        if (srcUri == null) {
            LogHelper.warn(TAG, "null uri");
            return;
        }
        ready = false;
        this.srcUri = srcUri;
        // Clears the path so that only the Uri identifies the current source.
        this.srcPath = null;
        try {
            releaseBitmap();
            postInvalidate();
            //检测最大图片宽高
            synchronized (lock) {
                while (maxBitmapWidth < 0 || maxBitmapHeight < 0) {
                    lock.wait(50);
                }
            }
            //计算需要load的图片宽高
            int heightPixels = DeviceUtils.getDisplayHeight(getContext());
            int widthPixels = DeviceUtils.getDisplayWidth(getContext());
            int screenWidth = getWidth();//getMeasuredWidth() may return 0
            int screenHeight = screenWidth * heightPixels / widthPixels;//按照屏幕高度按照比例
            LogHelper.debug(TAG, "req size (" + screenWidth + "x" + screenHeight + ")");
            bitmap = c0_2.l(screenWidth * screenHeight, this.srcUri, maxBitmapWidth, maxBitmapHeight);
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            LogHelper.debug(TAG, "Screen size (" + heightPixels + "x" + widthPixels + ")");
            LogHelper.debug(TAG, "Image size (" + imageWidth + "x" + imageHeight + ")");
            screenSize = null;
            post(new ViewRefreshTask(this, 0));
            synchronized (lock) {
                while (isAttachedToWindow() && screenSize == null) {
                    lock.wait(50);
                }
            }
            if (!isAttachedToWindow()) {
                releaseBitmap();
            }
        } catch (Exception e) {
            //ignore the failure
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ready = true;
    }

    /**
     * Returns the visible crop as fractions of the bitmap (0 to 1 on each axis), using the whole
     * view when no frame is set. Example: an image mapped to 0..1000 x 500..1000 with a frame of
     * 250..750 x 500..1000 gives x 0.25, y 0, w 0.5 and h 1.
     */
    public RectF getPartRegion() {
        if (bitmap == null || screenSize == null) {
            // Null when there is no image or when layout has not yet run.
            return null;
        }
        RectF srcRegion = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(srcRegion);
        RectF _interestArea = interestArea;
        if (_interestArea.isEmpty()) {
            _interestArea = new RectF(0, 0, screenSize.width, screenSize.height);
        }
        RectF targetRegion = new RectF();
        // If the two rectangles do not overlap, targetRegion keeps its empty default and the check
        // below returns null.
        targetRegion.setIntersect(srcRegion, _interestArea);
        if (targetRegion.isEmpty()) {
            return null;
        }
        // 需要注意的是第一像素取第0点，第二像素取第1点,所以，最后一部分应该只取未被裁剪的部分
        // 因为起始坐标可能会不一致，需要先使用intersect得到起始坐标的交集
        // 此时，需要再使用bitmap坐标系比例去还原对应

        // 重新以bitmap的坐标比例(0.0-1.0)来还原
        targetRegion.offset(-srcRegion.left, -srcRegion.top);
        float x = targetRegion.left / srcRegion.width();
        float y = targetRegion.top / srcRegion.height();
        float w = targetRegion.width() / srcRegion.width();
        float h = targetRegion.height() / srcRegion.height();
        // Caps the width and height so the region never runs past the bitmap's far edge because of
        // float rounding.
        w = Math.min(w, 1 - x);
        h = Math.min(h, 1 - y);
        //x:0-1,y:0-1,w:0-1, h:0-1
        return new RectF(x, y, x + w, y + h);
    }

    /**
     * Converts the fractional region to whole pixels of the decoded bitmap and copies them into a
     * new bitmap with the same config. For example, fractions 0.25 to 0.75 on a 1000 px wide
     * bitmap give x 250 and w 500.
     */
    public Bitmap getPartBitmap() {
        RectF partRegion = getPartRegion();
        if (partRegion == null) return null;
        int x = (int) (partRegion.left * bitmap.getWidth());
        int y = (int) (partRegion.top * bitmap.getHeight());
        int w = (int) (partRegion.width() * bitmap.getWidth());
        int h = (int) (partRegion.height() * bitmap.getHeight());
        // Clamps again after truncation so getPixels never reads outside the bitmap; a region that
        // rounds to nothing returns null.
        w = Math.min(w, bitmap.getWidth() - x);
        h = Math.min(h, bitmap.getHeight() - y);
        if (w <= 0 || h <= 0) return null;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, x, y, w, h);
        return Bitmap.createBitmap(pixels, 0, w, w, h, bitmap.getConfig());
    }

    /**
     * The rectangle the image occupies at fit scale, built from onLayout's values; it ignores the
     * current zoom and pan.
     */
    public Rect getImageDisplayRect() {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        return new Rect((int) boundX, (int) boundY,
                (int) (boundX + imageWidth * baseScale),
                (int) (boundY + imageHeight * baseScale));
    }
}
