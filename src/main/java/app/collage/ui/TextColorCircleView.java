/*
 * Draws one round text-color swatch for the text editor: a filled circle in its color and, when
 * the editor's defaultColor equals that color, an inner ring in the panel color. Unlike the
 * background swatch, every color is drawn, including -16711936.
 */
package app.collage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.common.DeviceUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.TextEditorWidget;

// 文本颜色圆视图
public final class TextColorCircleView extends View {

    // 颜色
    public int color;
    // 填充画笔
    public Paint fillPaint;
    // 描边画笔
    public Paint strokePaint;
    // 文本编辑部件
    public final TextEditorWidget widget;

    public TextColorCircleView( TextEditorWidget textEditorWidget, Context context) {
        super(context, null, 0);
        this.widget = textEditorWidget;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 填充画笔
        if (this.fillPaint == null) {
            // Created on the first draw only, so the fill keeps the color held at that moment;
            // assign color before the view is first drawn.
            this.fillPaint = new Paint();

            this.fillPaint.setAntiAlias(true);
            this.fillPaint.setColor(this.color);
            this.fillPaint.setStyle(Paint.Style.FILL);
        }
        // 画圆
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2),
                (float) (getHeight() / 2), this.fillPaint);

        if (this.strokePaint == null) {
            this.strokePaint = new Paint();

            // 描边画笔
            this.strokePaint.setAntiAlias(true);
            this.strokePaint.setColor(widget.context.getResources().getColor(R.color.collage_panel_color));
            this.strokePaint.setStyle(Paint.Style.STROKE);
            // The stroke width is a fifth of the ring radius, in integer math: height 60 px with 3
            // dp at 6 px gives a radius of 24 and a width of 24 / 5 = 4 px. The width is fixed at
            // the first draw, so a later size change keeps the old width.
            this.strokePaint.setStrokeWidth((float) (((getHeight() / 2)
                    - DeviceUtils.dpToPx(getContext(), 3.0f)) / 5));
        }

        // 选中文字颜色时画出选中圈
        if (widget.defaultColor == this.color) {
            canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2),
                    (float) ((getHeight() / 2) - DeviceUtils.dpToPx(getContext(), 3.0f)), this.strokePaint);
        }
    }
}
