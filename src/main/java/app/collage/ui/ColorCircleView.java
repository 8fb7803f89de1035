/*
 * Draws one round color swatch for the background editor: a filled circle in the view's color and,
 * when the editor's selectedColor equals that color, an inner ring in the panel color. The ring
 * follows the selection on each redraw, because selectedColor is read inside onDraw and changed by
 * ColorSwatchClickListener.
 */
package app.collage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import app.common.DeviceUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.BackgroundEditorWidget;

// 颜色圆形视图
public final class ColorCircleView extends ImageView {

    // 背景编辑器
    public final BackgroundEditorWidget widget;
    public int color;
    public Paint fillPaint;
    public Paint strokePaint;

    public ColorCircleView( BackgroundEditorWidget widget, Context context) {
        super(context, null, 0);
        this.widget = widget;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A swatch holding -16711936, the value ColorSwatchClickListener treats as the
        // blurred-background choice, draws neither circle nor ring. Only the ImageView's own image
        // is left.
        if (this.color == -16711936) {
            return;
        }

        // Create the fill paint with this view's color
        if (this.fillPaint == null) {
            // Built on the first draw only, so later changes to color do not reach the fill.
            this.fillPaint = new Paint();
            this.fillPaint.setAntiAlias(true);
            this.fillPaint.setColor(this.color);
            this.fillPaint.setStyle(Paint.Style.FILL);
        }
        // Draw a circle on the Canvas
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) (getHeight() / 2),
                this.fillPaint);

        // Create a paint object for the stroke
        if (this.strokePaint == null) {
            this.strokePaint = new Paint();
            this.strokePaint.setAntiAlias(true);
            this.strokePaint.setColor(this.widget.context.getResources().getColor(R.color.collage_panel_color));
            this.strokePaint.setStyle(Paint.Style.STROKE);
            // All of this is integer math: height 90 px with 3 dp at 9 px gives a ring radius of
            // 36 and a width of (45 - 9) / 5 = 7 px.
            this.strokePaint.setStrokeWidth((float) (((getHeight() / 2) - DeviceUtils.dpToPx(getContext(), 3.0f)) / 5));
        }
        if (this.widget.selectedColor == this.color) {
            // Draw the selection ring on the Canvas
            canvas.drawCircle((float) (getWidth() / 2),
                    (float) (getHeight() / 2),
                    (float) ((getHeight() / 2) - DeviceUtils.dpToPx(getContext(), 3.0f)),
                    this.strokePaint);
        }
    }
}
