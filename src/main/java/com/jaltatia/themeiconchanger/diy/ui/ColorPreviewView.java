/*
 * A colour swatch view that paints a GradientColor as a solid or gradient fill in one of three
 * shapes: rectangle, rounded rectangle or circle. onSizeChanged stores the padded content
 * rectangle in the bounds field, and onDraw draws in three passes: a selection stroke over the
 * whole view, the fill inside the padded bounds, then a thin border on the fill. setColor and
 * setChecked change the state and call invalidate so the next draw shows it.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.common.DeviceUtils;

import com.jaltatia.themeiconchanger.R;

import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import com.jaltatia.themeiconchanger.diy.data.GradientType;
import com.jaltatia.themeiconchanger.diy.data.RadialGradientDirection;

public class ColorPreviewView extends View {

    /**
     * Padded content rectangle, kept in step with the view size by onSizeChanged; the fill and
     * thin border use it, leaving the padding free for the selection stroke.
     */
    public final RectF bounds = new RectF();
    /**
     * 1 is a rectangle, 2 a rounded rectangle and 3 a circle, mapped in the constructor from the
     * attribute at index 3.
     */
    public int shapeType;

    public GradientColor colorModel;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int strokeColor;
    public float strokeWidth;
    public boolean checked;
    /**
     * A negative value, the default -1, makes onDraw use one fifth of the larger side as the
     * corner radius.
     */
    public float cornerRadius;

    public ColorPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint.setAntiAlias(true);

        if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorPreviewView,0,0);
            // Attribute value 1 gives the rounded rectangle and 2 the circle; 0 or any other value
            // gives the rectangle.
            int t = ta.getInt(3, 0);
            if(t == 1){
                shapeType = 2;
            } else if(t == 2){
                shapeType = 3;
            } else {
                shapeType = 1;
            }
            // Color.WHITE is the int -1, which onDraw takes to mean "take the stroke colour from
            // the model", so a swatch without this attribute gets a stroke in its own colour.
            strokeColor = ta.getColor(0, Color.WHITE);
            strokeWidth = ta.getDimension(1, DeviceUtils.dpToPx(getContext(), 1));
            cornerRadius = ta.getDimension(8, -1);

            ta.recycle();
        }
    }

    public void setColor(GradientColor mode) {
        colorModel = mode;
        invalidate();
    }

    /**
     * Returns null for a null model or fewer than two colours, so the caller falls back to a solid
     * fill; the gradient's end points come from the direction's rectangle for the given size.
     */
    public static LinearGradient createLinearGradient(GradientColor c, float width, float height){
        if(c == null || c.getColors() == null || c.getColors().length < 2){
            return null;
        }
        RectF area = c.getDirection().getRect(width, height);
        return new LinearGradient(area.left, area.top, area.right, area.bottom,
                c.getColors(), null, Shader.TileMode.CLAMP);
    }

    public final RadialGradient createRadialGradient(GradientColor c, RectF bounds){
        // A colour without a radial direction also returns null, so the swatch is filled with the
        // first colour instead.
        RadialGradientDirection direction = colorModel.getRadialGradientDirection();
        if(c == null || c.getColors() == null || c.getColors().length < 2 || direction == null){
            return null;
        }
        // The direction turns these edge sums and the smaller side into the shader's centre and
        // radius.
        float centerX = (bounds.left + bounds.right);
        float centerY = (bounds.top + bounds.bottom);
        float radius = Math.min(bounds.width(), bounds.height());

        float centerXRate = direction.getCenterX(centerX);
        float centerYRate = direction.getCenterY(centerY);
        float radiusRate = direction.getRadius(radius);

        return new RadialGradient(centerXRate, centerYRate, radiusRate, colorModel.getColors(), null, Shader.TileMode.CLAMP);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This local rectangle covers the whole view and ignores padding, so the selection stroke
        // lies in the padding around the fill.
        RectF bounds = new RectF();
        bounds.right = getMeasuredWidth();
        bounds.bottom = getMeasuredHeight();


        // draw stroke
        canvas.save();
        drawStroke:
        if(checked && strokeColor != 0 && strokeWidth > 0 && (getPaddingLeft() > 0 || getPaddingRight() > 0)){
            paint.setStyle(Paint.Style.STROKE);
            paint.setShader(null);
            // The stroke colour is chosen in this order: the model's border colour, then its
            // single colour, then a gradient; a model with a null or empty colour array gets no
            // stroke.
            if(strokeColor == -1){
                if(colorModel != null && colorModel.getBorderColor() != 0){
                    paint.setShader(null);
                    paint.setColor(colorModel.getBorderColor());
                } else if(colorModel != null && colorModel.getColors() != null && colorModel.getColors().length == 1){
                    paint.setShader(null);
                    paint.setColor(colorModel.getColors()[0]);
                } else {
                    if(colorModel == null || colorModel.getColors() == null || colorModel.getColors().length < 2){
                        // no usable color: skip the stroke
                        break drawStroke;
                    } else if(colorModel.getGradientType() == GradientType.LINEAR) {
                        Shader m = createLinearGradient(colorModel, bounds.width(), bounds.height());
                        paint.setShader(m);
                    } else if(colorModel.getGradientType() == GradientType.CIRCLE){
                        Shader m2 = createRadialGradient(colorModel, bounds);
                        paint.setShader(m2);
                    }
                }
            } else {
                paint.setShader(null);
                paint.setColor(strokeColor);
            }

            paint.setStrokeWidth(strokeWidth);

            // Strokes are centred on the path, so the rectangle is inset by half the width; a 4 px
            // stroke on a 100x100 view traces from 2 to 98 and stays inside the view.
            float offset = strokeWidth / 2f;

            bounds.left += offset;
            bounds.top += offset;
            bounds.right -= offset;
            bounds.bottom -= offset;

            if(shapeType == 3){
                canvas.drawCircle((bounds.left + bounds.right) / 2f,
                        (bounds.top + bounds.bottom) / 2f,
                        Math.min(bounds.width(), bounds.height()) / 2f, paint);
            } else if(shapeType == 2){
                // For a 100x60 rectangle with no corner radius set, the corner is 100 / 5 = 20.
                float corner = cornerRadius < 0 ? Math.max(bounds.width(), bounds.height()) / 5 : cornerRadius;
                canvas.drawRoundRect(bounds, corner, corner, paint);
            } else {
                canvas.drawRect(bounds, paint);
            }
        }

        // draw background
        bounds = this.bounds;

        canvas.save();
        if(colorModel != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);


            Shader m = null;

            if (colorModel.getGradientType() == GradientType.LINEAR) {
                m = createLinearGradient(colorModel, bounds.width(), bounds.height());
            } else if (colorModel.getGradientType() == GradientType.CIRCLE) {
                m = createRadialGradient(colorModel, bounds);
            }
            // With no shader, the fill uses the first colour, or white when the colour array is
            // null or empty.
            if (m != null) {
                paint.setShader(m);
            } else {

                paint.setShader(null);
                paint.setColor(colorModel != null && colorModel.getColors() != null && colorModel.getColors().length >= 1 ? colorModel.getColors()[0] : Color.WHITE);
            }
            if (shapeType == 3) {
                canvas.drawCircle((bounds.left + bounds.right) / 2f,
                        (bounds.top + bounds.bottom) / 2f,
                        Math.min(bounds.width(), bounds.height()) / 2f, paint);
            } else if (shapeType == 2) {
                float corner = cornerRadius < 0 ? Math.max(bounds.width(), bounds.height()) / 5 : cornerRadius;
                canvas.drawRoundRect(new RectF(bounds), corner, corner, paint);
            } else {
                canvas.drawRect(bounds, paint);
            }
        }

        // draw a thin border in the model's border color
        canvas.save();
        // Drawn last so it sits on top of the fill, with a fixed width of 0.5 dp, and only when
        // the model's border colour is non-zero.
        if(colorModel != null && colorModel.getBorderColor() != 0){
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(colorModel.getBorderColor());
            float strokeWidth2 = DeviceUtils.dpToPx(getContext(), 0.5f);
            paint.setStrokeWidth(strokeWidth2);
            paint.setShader(null);

            if(shapeType == 3){
                canvas.drawCircle((bounds.left + bounds.right) / 2f,
                        (bounds.top + bounds.bottom) / 2f,
                        Math.min(bounds.width(), bounds.height()) / 2f, paint);
            } else if(shapeType == 2){
                float corner = cornerRadius < 0 ? Math.max(bounds.width(), bounds.height()) / 5 : cornerRadius;
                canvas.drawRoundRect(bounds, corner, corner, paint);
            } else {
                canvas.drawRect(bounds, paint);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on each size change; a 48x48 view with 4 px padding on all sides gives the
        // rectangle (4, 4, 44, 44).
        bounds.left = getPaddingLeft();
        bounds.top = getPaddingTop();
        bounds.right = w - getPaddingRight();
        bounds.bottom = h - getPaddingBottom();
    }

    /**
     * Only a checked swatch can draw the selection stroke in onDraw.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }
}
