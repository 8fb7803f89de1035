/*
 * Draws one collage cell: the image, optionally turned by rotation, is drawn into an offscreen
 * mask bitmap and cut to the shape of sourceBitmap, then outlines are painted on top according to
 * the state flags. maskBitmap, maskCanvas, maskPaint and drawPaint are created only by the
 * three-argument constructor, and onDraw uses them only when both bitmap and sourceBitmap are
 * non-null; without them it falls back to ImageView drawing. setClipPath, setEditModel,
 * setMouseOver and setSelected call invalidate, but the other setters do not, so the caller must
 * request a redraw after them.
 */
package app.collage.picker;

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
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import com.jaltatia.themeiconchanger.widget.tools.MyPaint;

public final class CollageImageView extends ImageView
{
    public boolean selected = false;
    public float rotation;
    public boolean mouseOver = false;
    public boolean editModel = false;
    public final Context context;
    public boolean freeMode = false;
    public int frameWidth;
    public int frameHeight;
    public float scaleRate;
    public boolean showBorder = false;
    public Path clipPath = null;
    public Bitmap sourceBitmap = null;
    public Bitmap maskBitmap = null;
    public Canvas maskCanvas = null;
    public MyPaint maskPaint = null;
    public MyPaint drawPaint = null;
    public Bitmap borderEditMask = null;
    public Bitmap selectEditMask = null;
    public Bitmap bitmap = null;
    public boolean visible = true;
    /**
     * Rotate handle icon, drawn at the frame's bottom-right corner when the cell is selected in
     * free mode.
     */
    public final Bitmap rotateBitmap;
    public int alpha = 255;
    public boolean colorFilterEnabled;

    public CollageImageView(CollageEditorActivity aty) {
        super(aty);
        rotation = 0f;
        borderEditMask = null;
        selectEditMask = null;
        bitmap = null;
        visible = true;

        context = aty;
        Drawable rotateDrawable = aty.getResources().getDrawable(R.drawable.flag_rotate_n);
        // The cast requires flag_rotate_n to be a bitmap drawable; any other drawable type makes
        // the constructor throw ClassCastException.
        rotateBitmap =  ((BitmapDrawable) rotateDrawable).getBitmap();

        // MATRIX scale type makes getImageMatrix the full transform, which onDraw copies both for
        // rotation and for the free-mode frame.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Both locals stay null unless the three-argument constructor ran; that constructor is the
        // only place in this class that also sets sourceBitmap, which guards their use below.
        MyPaint p = drawPaint;
        Canvas c = maskCanvas;
        try {
            if (clipPath != null) {
                // The clip applies to everything drawn later, including the outline strokes, so
                // only the part of each stroke inside the path shows.
                canvas.clipPath(clipPath);
            }
            if (bitmap != null && sourceBitmap != null) {
                Matrix matrix = new Matrix(getImageMatrix());
                // preRotate turns the image about its own centre before the view matrix applies; a
                // 400x300 bitmap turns about (200, 150), and odd sizes round down through integer
                // division.
                matrix.preRotate(rotation, bitmap.getWidth()/2, bitmap.getHeight()/2);

                // Clears the previous frame's pixels, because the mask canvas is reused on every
                // draw.
                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if(visible) {
                    c.drawBitmap(bitmap, matrix, null);
                } else {
                    // A hidden image is replaced by white, so the cell shape still shows after
                    // masking.
                    c.drawColor(Color.WHITE);
                }
                // DST_IN keeps what is already drawn only where sourceBitmap has alpha and scales
                // it by that alpha, so the image takes the mask's shape.
                c.drawBitmap(sourceBitmap, 0f, 0f, maskPaint);
                p.setAlpha(alpha);
                // The alpha stored by setAlpha is applied here to the finished masked result.
                canvas.drawBitmap(maskBitmap, 0f, 0f, p);
            } else {
                super.onDraw(canvas);
                if(!visible) {
                    canvas.drawColor(Color.WHITE);
                }
            }

            int width = getWidth();
            int height = getHeight();
            Paint paint = new MyPaint();
            float StrokeWidth = 15;
            paint.setStrokeWidth(StrokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            Bitmap maskEdit = null;
            // The white border is drawn only when free mode is off.
            if ((showBorder)&&(freeMode == false)) {
                paint.setColor(Color.WHITE);
                if (clipPath != null) {
                    canvas.drawPath(clipPath, paint);
                } else if (borderEditMask != null) {
                    // The mask is copied as mutable ARGB_8888, then SRC_IN with white recolours
                    // its opaque pixels while keeping their alpha, which gives a white outline of
                    // the shape.
                    maskEdit = borderEditMask.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas1 = new Canvas(maskEdit);
                    canvas1.drawColor(Color.WHITE,PorterDuff.Mode.SRC_IN);
                    canvas.drawBitmap(maskEdit, 0f, 0f, paint);
                } else {
                    canvas.drawRect(new RectF(0f, 0f, width, height), paint);
                }
            }
            // mouseOver wins over editModel, so only one of the two highlights is drawn at a time.
            if (mouseOver) {
                paint.setColor(context.getResources().getColor(R.color.jigsaw_choose));
                if (clipPath != null) {
                    canvas.drawPath(clipPath, paint);
                } else if (selectEditMask != null) {
                    canvas.drawBitmap(selectEditMask, 0f, 0f, null);
                } else {
                    canvas.drawRect(new RectF(0f, 0f, width, height), paint);
                }
            } else if (editModel) {
                paint.setColor(context.getResources().getColor(R.color.jigsaw_edit));
                if (clipPath != null) {
                    canvas.drawPath(clipPath, paint);
                } else if (borderEditMask != null) {
                    canvas.drawBitmap(borderEditMask, 0f, 0f, null);
                } else {
                    canvas.drawRect(new RectF(0f, 0f, width, height), paint);
                }
            }
            if(freeMode) {
                Matrix freeMatrix = new Matrix();
                float[] f = new float[9];
                Matrix temp = getImageMatrix();
                temp.getValues(f);
                freeMatrix.setValues(f);
                // The canvas is concatenated with the image matrix below, so dividing by scaleRate
                // keeps the line close to 6 screen pixels. For example, scaleRate 2 gives a stroke
                // of 3 units.
                float realLineWidth = 6 / scaleRate;
                paint.setStrokeWidth(realLineWidth);
                paint.setColor(Color.WHITE);
                // Keeping the save count lets restoreToCount undo both the save and the concat,
                // even though the paint state changes in between.
                int countPoint = canvas.getSaveCount();
                canvas.save();
                canvas.concat(freeMatrix);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeMiter(90);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // Each side gets its own shadow offset, so the shadow falls outward from that
                // edge.
                paint.setShadowLayer(5,0,5,0xff888888);
                canvas.drawLine(frameWidth, frameHeight, 0, frameHeight, paint);
                paint.setShadowLayer(2,2,0,0xff888888);
                canvas.drawLine(frameWidth, 0, frameWidth, frameHeight, paint);
                paint.setShadowLayer(2,-2,0,0xff888888);
                canvas.drawLine(0, frameHeight, 0, 0, paint);
                paint.setShadowLayer(1,0,-1, 0xff0000);
                canvas.drawLine(0, 0, frameWidth, 0, paint);
                paint.setShadowLayer(0,0,0, 0xff0000);
                canvas.drawRect(0, 0, frameWidth, frameHeight, paint);
                if(selected) {
                    Matrix matrix1 = new Matrix();
                    float reScale = 1 / scaleRate;
                    matrix1.setScale(reScale, reScale);
                    // The handle is scaled by 1/scaleRate and centred on the frame corner. With
                    // scaleRate 2, icWidth is 45, x is 45, x / 2 is 22 by integer division, and
                    // the icon's top-left lands at (frameWidth-22, frameHeight-22).
                    float icWidth = 90 / scaleRate;
                    int x = (int) icWidth;
                    matrix1.postTranslate(frameWidth - x / 2, frameHeight - x / 2);
                    paint.setColor(context.getResources().getColor(R.color.jigsaw_free_frame));
                    // The highlight rectangle is enlarged by one line width on each side, so it
                    // surrounds the white frame.
                    canvas.drawRect(-realLineWidth, -realLineWidth, frameWidth + realLineWidth, frameHeight + realLineWidth, paint);
                    canvas.drawBitmap(rotateBitmap, matrix1, paint);
                }
                canvas.restoreToCount(countPoint);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setAlpha(int value) {
        super.setAlpha(value);
        alpha = value;
    }

    public void setClipPath(Path clipPath) {
        // A null path is ignored, so this setter cannot remove a clip; passing the same Path
        // instance again does not redraw.
        if(clipPath != null && this.clipPath != clipPath)
        {
            this.clipPath = clipPath;
            invalidate();
        }
    }

    public Path getClipPath() {
        return clipPath;
    }

    public void setColorFilterEnabled(boolean enabled) {
        colorFilterEnabled = enabled;
    }

    public Boolean getColorFilterEnabled() {
        return colorFilterEnabled;
    }

    public void setEditModel(boolean value) {
        editModel = value;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
    }

    /**
     * This setter and the free-mode, border and scale-rate setters only store the value; the
     * change shows at the next invalidate.
     */
    public void setImageVisible(boolean value) {
        visible = value;
    }

    public void setIsFreeMode(boolean isFreeMode) {
        freeMode = isFreeMode;
    }

    public void setIsShowBorder(boolean isShowBorder) {
        showBorder = isShowBorder;
    }

    public void setMouseOver(boolean value) {
        if(value!= mouseOver)
        {
            mouseOver = value;
            invalidate();
        }
    }

    public void setScaleRate(float rate) {
        scaleRate = rate;
    }

    @Override
    public void setSelected(boolean value) {
        if(value != selected)
        {
            selected = value;
            invalidate();
        }
    }

    public float getScaleRate() {
        return scaleRate;
    }

    public boolean getSelected() {
        return selected;
    }

    public Bitmap getBorderEdit() {
        return borderEditMask;
    }

    /**
     * A clip-path cell has no mask bitmaps, so onDraw draws it through super.onDraw and clips it
     * to the path.
     */
    public CollageImageView(CollageEditorActivity aty, Path clipPath) {
        this(aty);
        this.clipPath = clipPath;
    }

    public CollageImageView(CollageEditorActivity aty, Bitmap m, Bitmap borderEdit) {
        this(aty);
        sourceBitmap = m;
        // The mask buffer matches the size of m and is drawn at (0, 0). A null m makes this
        // constructor throw NullPointerException.
        maskBitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        maskPaint = new MyPaint();
        maskPaint.setXfermode(mode);
        drawPaint =new MyPaint();
        rotation = 0f;
        rotation = 0f;
        borderEditMask = borderEdit;
        selectEditMask = null;
    }
}
