/*
 * Draws a progress indicator onto a Canvas in one of several shapes, chosen by the integer style
 * fixed at construction. resetPaint is the entry point. For styles 0, 1, 2 and 4 it draws the
 * shape inline. For other styles it hands off to drawRounded, drawBars or drawDrawableBar, and
 * each of those switches on style again to pick a variant. Every path reads sizes, progress, max,
 * colours and direction from the ProgressAttrs. Every path also reuses three paints held there:
 * strokePaint for the unfilled part or border, fillPaint for the progress, and textPaint for the
 * bgColor background. Those paints keep whatever an earlier draw set, so each branch resets the
 * style, width, alpha, mask filter or colour it relies on before drawing. Gradients come from the
 * base class's applyGradient and applySweepGradient.
 */
package app.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import kotlin.jvm.internal.Intrinsics;
import app.progress.render.ProgressAttrs;
import app.progress.render.ProgressRenderer;
import math.MathUtils;

/**
 * Style pairs share a helper but draw different layouts: 3 and 6 both go to drawRounded, 5 and 7
 * to drawBars, and 8 and every unmatched value to drawDrawableBar.
 */
public final class ShapeProgressDrawable extends ProgressRenderer {
    /**
     * Shape selector, read by resetPaint and again by each helper. 0 draws an open arc, 1 a
     * segmented ring and 2 a continuous ring. 3 draws a hollowed rounded bar and 4 a dot grid. 5
     * draws evenly split bars, 6 a solid rounded bar and 7 bars with a partly filled last bar. 8
     * draws a track with margins and a thumb. Any other value ends in drawDrawableBar's default
     * branch, the full-height track, not the style 8 layout.
     */
    public final int style;

    /**
     * style is stored as given with no range check, so out-of-range values simply take the default
     * branches.
     */
    public ShapeProgressDrawable(final Context context, final int style) {
        super(context);

        this.style = style;
    }

    /**
     * Each branch first passes both arguments to Intrinsics.checkNotNull, which throws on null,
     * and then runs the base resetPaint before any drawing of its own.
     */
    @Override
    public final void resetPaint(final ProgressAttrs viewAttrs, final Canvas canvas) {
        switch (style) {
            // Style 0 draws an open 60° arc anchored on one edge of the centred square: a hollow
            // outline in the border paint, an optional bgColor circle, and the progress arc on
            // top.
            case 0: {
                Intrinsics.checkNotNull(viewAttrs, "viewAttrs");
                Intrinsics.checkNotNull(canvas, "canvas");

                super.resetPaint(viewAttrs, canvas);

                // 辅助参数
                float efficiency;                       // 进度系数
                int min, width, height, measureLength;  // 控件基本尺寸: 最小长度/宽/高/测量值
                float angle;                            // 坐标转换角度
                float progressWidth;                    // 条状宽度
                RectF rectF;                            // 辅助变量
                float swipe;                            // 圆弧扫过的角度
                float midX, midY, midValue, circleSwipe; // 圆心坐标/半径/起始角度

                // 控件基本尺寸
                width = viewAttrs.width;
                height = viewAttrs.height;
                // The short side sizes everything below, so the shape fits a square centred in the
                // view.
                min = Math.min(width, height);
                measureLength = min;

                // 计算基本参数
                efficiency = viewAttrs.spacingPerc * measureLength;
                // A positive borderWidthPerc is a fraction of the short side; otherwise borderWidth
                // is used as an absolute width. With measureLength 200 and borderWidthPerc 0.05, the
                // width is 10.
                progressWidth = viewAttrs.borderWidthPerc > 0f ? (viewAttrs.borderWidthPerc * measureLength) : viewAttrs.borderWidth;
                // The centred square is pulled in by half the bar width per side, so a stroke
                // centred on it stays inside the square. A 300×200 view with width 10 gives
                // 55..245 by 5..195.
                rectF = new RectF();
                rectF.left = (width - measureLength) / 2f;
                rectF.top = (height - measureLength) / 2f;
                rectF.right = rectF.left + measureLength;
                rectF.bottom = rectF.top + measureLength;
                rectF.left += progressWidth / 2f;
                rectF.top += progressWidth / 2f;
                rectF.right -= progressWidth / 2f;
                rectF.bottom -= progressWidth / 2f;
                // This equals rectF's side, measureLength − progressWidth, which the acos calls
                // below rely on.
                midValue = measureLength - progressWidth;

                // 计算起始角度及圆心, 方向: 1=左, 2=上, 3=右, 其他=下
                switch (viewAttrs.direction) {
                    case 1:
                        // rectF's side equals midValue, so the acos argument is 0.5 and angle is
                        // 60° whatever the view size; swipe is then 60°. Android angles start at 3
                        // o'clock and grow clockwise. For direction 1 the start is 330°, so the
                        // arc runs 330°–30° around the line pointing right, towards the view
                        // centre.
                        angle = (float) (Math.acos(rectF.height() / 2.0 / midValue) * 180 / Math.PI);
                        swipe = 180f - angle - angle;
                        circleSwipe = (int) (270f + angle) % 361;
                        // The arc's centre is the midpoint of rectF's left edge, so the arc bows
                        // across the square towards the right.
                        midX = rectF.left;
                        midY = (rectF.top + rectF.bottom) / 2f;

                        break;
                    case 2:
                        // Direction 2 centres on the top edge and starts at 60°, so the arc spans
                        // 60°–120° around 6 o'clock, facing down into the view.
                        angle = (float) (Math.acos(rectF.width() / 2.0 / midValue) * 180 / Math.PI);
                        swipe = 180f - angle - angle;
                        circleSwipe = (int) (0f + angle) % 361;
                        midX = (rectF.left + rectF.right) / 2f;
                        midY = rectF.top;

                        break;
                    case 3:
                        // Direction 3 centres on the right edge and starts at 150°, so the arc
                        // spans 150°–210° around 9 o'clock.
                        angle = (float) (Math.acos(rectF.height() / 2.0 / midValue) * 180 / Math.PI);
                        swipe = 180f - angle - angle;
                        circleSwipe = (int) (90f + angle) % 361;
                        midX = rectF.right;
                        midY = (rectF.top + rectF.bottom) / 2f;

                        break;
                    default:
                        // Any other direction centres on the bottom edge and starts at 240°, so
                        // the arc spans 240°–300° around 12 o'clock.
                        angle = (float) (Math.acos(rectF.width() / 2.0 / midValue) * 180 / Math.PI);
                        swipe = 180f - angle - angle;
                        circleSwipe = (int) (180f + angle) % 361;
                        midX = (rectF.left + rectF.right) / 2f;
                        midY = rectF.bottom;

                        break;
                }

                // 背景画笔
                if (viewAttrs.borderShining) {
                    // A SOLID blur with radius progressWidth keeps the stroke opaque and adds a
                    // glow of that width outside it. The else branch removes a filter that an
                    // earlier draw left on the shared paint.
                    viewAttrs.strokePaint.setMaskFilter(new BlurMaskFilter(progressWidth, BlurMaskFilter.Blur.SOLID));
                } else {
                    viewAttrs.strokePaint.setMaskFilter(null);
                }
                viewAttrs.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                // Alpha is reset to full first because the borderOpacity branch below may have lowered it
                // on an earlier draw.
                viewAttrs.strokePaint.setAlpha(0xFF);
                // Border colour priority: a border gradient wins. Next, an opacity strictly
                // between 0 and 1 uses the colour-scheme gradient at that alpha; 0.5 gives 127.
                // Otherwise a flat borderColor is used.
                if (viewAttrs.borderGradientColor != null) {
                    applyGradient(viewAttrs.strokePaint, viewAttrs.borderGradientColor, rectF, circleSwipe, true);
                } else if (viewAttrs.borderOpacity > 0f && viewAttrs.borderOpacity < 1f) {
                    applyGradient(viewAttrs.strokePaint, viewAttrs.colorScheme, rectF, circleSwipe, true);
                    viewAttrs.strokePaint.setAlpha((int) (0xFF * viewAttrs.borderOpacity));
                } else {
                    // A null borderColor gives colour 0, which is fully transparent.
                    viewAttrs.strokePaint.setColor(viewAttrs.borderColor != null ? viewAttrs.borderColor : 0);
                }

                // 计算圆弧半径
                float midL;
                // Radius of the arc drawn around the edge midpoint: the side less one and a half
                // bar widths. A side of 200 with width 10 gives 185.
                midL = measureLength - progressWidth - progressWidth / 2f;

                // arcRectF is the square of half-side midL around that midpoint, which drawArc
                // needs as the arc's bounds.
                RectF arcRectF = new RectF();
                arcRectF.left = midX - midL;
                arcRectF.top = midY - midL;
                arcRectF.right = midX + midL;
                arcRectF.bottom = midY + midL;

                // The background arc is stroked at twice the bar width, so that the erase below
                // can hollow it into an outline.
                viewAttrs.strokePaint.setStrokeWidth(progressWidth * 2f);
                // The offscreen layer makes the SRC_OUT erase act only on this arc, not on what is
                // already on the canvas. restoreToCount then composites the result back.
                int layerId = canvas.saveLayer(0, 0, width, height, new Paint());
                canvas.drawArc(arcRectF, circleSwipe, swipe, false, viewAttrs.strokePaint);
                Paint outTemp = new Paint(viewAttrs.strokePaint);
                outTemp.setColor(Color.TRANSPARENT);
                // A transparent source under SRC_OUT zeroes every pixel it covers. This stroke is
                // 4/3 of the bar width plus the spacing, so width 10 with no spacing clears the
                // middle 13.3 px of the 20-px stroke. That leaves an edge about 3.3 px thick on
                // each side, and round ends copied from the stroke paint.
                outTemp.setStrokeWidth((progressWidth * 2f) * 2 / 3f + efficiency);
                outTemp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                canvas.drawArc(arcRectF, circleSwipe, swipe, false, outTemp);
                outTemp.setXfermode(null);
                canvas.restoreToCount(layerId);

                /**
                 * 边框颜色
                 */
                if (viewAttrs.bgColor != 0) {
                    // bgColor is stroked over a full 360° of arcRectF, a complete circle around
                    // the edge midpoint, not only the open arc.
                    viewAttrs.textPaint.setStyle(Paint.Style.STROKE);
                    viewAttrs.textPaint.setStrokeCap(Paint.Cap.ROUND);
                    viewAttrs.textPaint.setStrokeWidth(progressWidth);
                    viewAttrs.textPaint.setColor(viewAttrs.bgColor);
                    canvas.drawArc(arcRectF, circleSwipe, 360f, false, viewAttrs.textPaint);
                }

                /**
                 * 进度颜色
                 */
                viewAttrs.fillPaint.setStyle(Paint.Style.STROKE);
                // Round caps make the ends of the progress arc semicircular.
                viewAttrs.fillPaint.setStrokeCap(Paint.Cap.ROUND);
                viewAttrs.fillPaint.setStrokeWidth(progressWidth);
                // The sweep gradient gets the start angle and the whole opening, not the progress
                // sweep, so its arguments do not change as progress grows.
                applySweepGradient(viewAttrs.fillPaint, viewAttrs.colorScheme, arcRectF, circleSwipe, swipe);

                // The sweep is swipe scaled by progress/max, so progress equal to max fills the whole
                // opening. A max of zero gives a non-finite sweep.
                canvas.drawArc(arcRectF, circleSwipe, viewAttrs.progress * swipe / viewAttrs.max, false, viewAttrs.fillPaint);

                Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(progressWidth * 1.5F);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (viewAttrs.borderGradientColor != null) {
                    applyGradient(paint, viewAttrs.borderGradientColor, rectF, 0, false);
                } else {
                    paint.setColor((viewAttrs.borderColor != null) ? viewAttrs.borderColor : Color.WHITE);
                }
            }
            break;
            // Style 1 draws a segmented ring. It draws a full ring in the border paint and a
            // progress arc snapped to whole segments. Transparent spokes are then cut through
            // everything drawn inside the layer.
            case 1: {
                Intrinsics.checkNotNull(viewAttrs, "viewAttrs");
                Intrinsics.checkNotNull(canvas, "canvas");

                super.resetPaint(viewAttrs, canvas);

                // 辅助参数
                int min, width, height, measureLength;  // 控件基本尺寸: 最小长度/宽/高/测量值
                float progressWidth;                    // 条状宽度
                RectF rectF;                            // 辅助变量
                float swipe;                            // 起始角度

                // 控件基本尺寸
                width = viewAttrs.width;
                height = viewAttrs.height;
                min = Math.min(width, height);
                measureLength = min;

                progressWidth = viewAttrs.borderWidthPerc > 0f ? (measureLength * viewAttrs.borderWidthPerc) : viewAttrs.borderWidth;

                // 计算基本参数
                rectF = new RectF();
                rectF.left = (width - measureLength) / 2f;
                rectF.top = (height - measureLength) / 2f;
                rectF.right = rectF.left + measureLength;
                rectF.bottom = rectF.top + measureLength;
                rectF.left += progressWidth / 2f;
                rectF.top += progressWidth / 2f;
                rectF.bottom -= progressWidth / 2f;
                rectF.right -= progressWidth / 2f;

                // 起始角度, 方向: 1=左, 2=上, 3=右, 其他=下
                switch (viewAttrs.direction) {
                    // 0° is 3 o'clock and angles grow clockwise, so 90° is 6 o'clock and 270° is
                    // 12 o'clock.
                    case 1: {
                        swipe = 0f;
                        break;
                    }
                    case 2: {
                        swipe = 90f;
                        break;
                    }
                    case 3: {
                        swipe = 180f;
                        break;
                    }
                    default: {
                        swipe = 270f;
                        break;
                    }
                }

                // 背景画笔
                if (viewAttrs.borderShining) {
                    viewAttrs.strokePaint.setMaskFilter(new BlurMaskFilter(progressWidth, BlurMaskFilter.Blur.SOLID));
                } else {
                    viewAttrs.strokePaint.setMaskFilter(null);
                }
                viewAttrs.strokePaint.setStrokeWidth(progressWidth);
                viewAttrs.strokePaint.setAlpha(0xFF);
                if (viewAttrs.borderGradientColor != null) {
                    applyGradient(viewAttrs.strokePaint, viewAttrs.borderGradientColor, rectF, swipe, true);
                } else if (viewAttrs.borderOpacity > 0f && viewAttrs.borderOpacity < 1f) {
                    applyGradient(viewAttrs.strokePaint, viewAttrs.colorScheme, rectF, swipe, true);
                    viewAttrs.strokePaint.setAlpha((int) (0xFF * viewAttrs.borderOpacity));
                } else {
                    viewAttrs.strokePaint.setColor(viewAttrs.borderColor != null ? viewAttrs.borderColor : 0);
                }

                // 计算中心点及半径
                float circleSwipe = rectF.width() / 2f;
                // The layer stays open until after the spokes, so the SRC_IN cuts also pass
                // through the bgColor ring and the progress arc drawn inside it. Pixels drawn
                // before the layer are untouched.
                int layerId = canvas.saveLayer(0, 0, width, height, new Paint());
                float halfWidth = rectF.width() / 2;
                float midX = rectF.left + halfWidth, midY = rectF.top + halfWidth;
                canvas.drawCircle(midX, midY, circleSwipe, viewAttrs.strokePaint);

                // Clamping to at least 1 keeps a zero or negative divideCount from making sepSwipe
                // infinite or negative.
                int sepCount = Math.max(1, viewAttrs.divideCount);
                float sepSwipe = 360f / sepCount;
                // This counts the segments left unfilled, truncated. With max 100, progress 25 and 8
                // segments, 0.75 × 8 gives 6, sepIndex gives 2 and the filled sweep gives 90°.
                int allCount = (int) ((viewAttrs.max - viewAttrs.progress) / (float) viewAttrs.max * sepCount);
                // The unfilled count is truncated, so a partly reached segment shows as filled.
                // Progress 1 of 100 with 8 segments gives 7.92 → 7 unfilled and 1 filled.
                int sepIndex = sepCount - allCount;

                /**
                 * 边框颜色
                 */
                if (viewAttrs.bgColor != 0) {
                    // This is stroked at the bar width on rectF from the start angle through 360°,
                    // so it lies over the same circle as the border ring.
                    viewAttrs.textPaint.setStyle(Paint.Style.STROKE);
                    viewAttrs.textPaint.setStrokeCap(Paint.Cap.ROUND);
                    viewAttrs.textPaint.setStrokeWidth(progressWidth);
                    viewAttrs.textPaint.setColor(viewAttrs.bgColor);
                    canvas.drawArc(rectF, swipe, 360f, false, viewAttrs.textPaint);
                }

                /**
                 * 进度颜色
                 */
                float modelSwipe = sepSwipe * sepIndex;
                viewAttrs.fillPaint.setStyle(Paint.Style.STROKE);
                viewAttrs.fillPaint.setStrokeWidth(progressWidth);
                applyGradient(viewAttrs.fillPaint, viewAttrs.colorScheme, rectF, swipe, true);
                // The arc starts at the direction's start angle and covers modelSwipe degrees,
                // always a whole number of segments.
                canvas.drawArc(rectF, swipe, modelSwipe, false, viewAttrs.fillPaint);

                // 绘制分隔线
                Paint silvery = new Paint(Paint.ANTI_ALIAS_FLAG);
                // A transparent colour under SRC_IN gives zero alpha wherever a spoke passes,
                // which opens a gap. The stroke width, 5% of the short side, is the gap width: 10
                // px for a side of 200.
                silvery.setColor(Color.TRANSPARENT);
                silvery.setStrokeWidth(measureLength * 0.05f);
                silvery.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // Spokes reach halfWidth + progressWidth from the centre, past the ring's outer
                // edge at halfWidth + progressWidth/2, so each cut crosses the whole stroke.
                double circleRadius = halfWidth + progressWidth;
                for (int i = 0; i < sepCount; i++) {
                    // x uses sin and y uses cos, so spoke 0 points straight down from the centre
                    // and each next spoke turns by sepSwipe. Spoke placement does not depend on
                    // direction.
                    final double alpha = (i * sepSwipe) * Math.PI / 180;
                    final float leftX = (float) (midX + circleRadius * Math.sin(alpha) + 1);
                    final float leftY = (float) (midY + circleRadius * Math.cos(alpha) + 1);
                    canvas.drawLine(midX, midY, leftX, leftY, silvery);
                }

                canvas.restoreToCount(layerId);
            }
            break;
            // Style 2 draws a continuous ring: a full circle in the border paint, an optional
            // bgColor ring on the same path, then the progress arc from the direction's start
            // angle.
            case 2: {
                Intrinsics.checkNotNull(viewAttrs, "viewAttrs");
                Intrinsics.checkNotNull(canvas, "canvas");

                super.resetPaint(viewAttrs, canvas);

                // 辅助参数
                int min, width, height, measureLength;  // 控件基本尺寸: 最小长度/宽/高/测量值
                float progressWidth;                    // 条状宽度
                RectF rectF;                            // 辅助变量
                float swipe;                            // 起始角度

                // 控件基本尺寸
                width = viewAttrs.width;
                height = viewAttrs.height;
                min = Math.min(width, height);
                measureLength = min;

                progressWidth = viewAttrs.borderWidthPerc > 0f ? (viewAttrs.borderWidthPerc * measureLength) : viewAttrs.borderWidth;

                // 计算基本参数
                rectF = new RectF();
                rectF.left = (width - measureLength) / 2f;
                rectF.top = (height - measureLength) / 2f;
                rectF.right = rectF.left + measureLength;
                rectF.bottom = rectF.top + measureLength;
                rectF.left += progressWidth / 2f;
                rectF.top += progressWidth / 2f;
                rectF.bottom -= progressWidth / 2f;
                rectF.right -= progressWidth / 2f;

                // 起始角度, 方向: 1=左, 2=上, 3=右, 其他=下
                switch (viewAttrs.direction) {
                    case 1: {
                        swipe = 0f;
                        break;
                    }
                    case 2: {
                        swipe = 90f;
                        break;
                    }
                    case 3: {
                        swipe = 180f;
                        break;
                    }
                    default: {
                        swipe = 270f;
                        break;
                    }
                }

                // 背景画笔
                if (viewAttrs.borderShining) {
                    viewAttrs.strokePaint.setMaskFilter(new BlurMaskFilter(progressWidth, BlurMaskFilter.Blur.SOLID));
                } else {
                    viewAttrs.strokePaint.setMaskFilter(null);
                }
                float radius = rectF.width() / 2f;
                viewAttrs.strokePaint.setStrokeWidth(progressWidth);
                viewAttrs.strokePaint.setAlpha(0xFF);
                if (viewAttrs.borderGradientColor != null) {
                    applyGradient(viewAttrs.strokePaint, viewAttrs.borderGradientColor, rectF, swipe, true);
                } else if (viewAttrs.borderOpacity > 0f && viewAttrs.borderOpacity < 1f) {
                    applyGradient(viewAttrs.strokePaint, viewAttrs.colorScheme, rectF, swipe, true);
                    viewAttrs.strokePaint.setAlpha((int) (0xFF * viewAttrs.borderOpacity));
                } else {
                    viewAttrs.strokePaint.setColor(viewAttrs.borderColor != null ? viewAttrs.borderColor : 0);
                }
                // The circle uses rectF's centre and half its side, the same path that drawArc
                // over rectF through 360° traces, so the bgColor ring below lies exactly on it.
                canvas.drawCircle(rectF.left + rectF.width() / 2, rectF.top + rectF.height() / 2f, radius, viewAttrs.strokePaint);

                // Progress is a fraction of a full turn. progress 30 over max 120 gives 90°.
                float circleSwipe = viewAttrs.progress / (float) viewAttrs.max * 360f;

                /**
                 * 进度颜色
                 */
                viewAttrs.fillPaint.setStyle(Paint.Style.STROKE);
                // Round caps make both ends of the progress arc semicircular.
                viewAttrs.fillPaint.setStrokeCap(Paint.Cap.ROUND);
                viewAttrs.fillPaint.setStrokeWidth(progressWidth);
                applyGradient(viewAttrs.fillPaint, viewAttrs.colorScheme, rectF, swipe, true);

                /**
                 * 边框颜色
                 */
                if (viewAttrs.bgColor != 0) {
                    viewAttrs.textPaint.setStyle(Paint.Style.STROKE);
                    viewAttrs.textPaint.setStrokeCap(Paint.Cap.ROUND);
                    viewAttrs.textPaint.setStrokeWidth(progressWidth);
                    viewAttrs.textPaint.setColor(viewAttrs.bgColor);
                    canvas.drawArc(rectF, swipe, 360f, false, viewAttrs.textPaint);
                }

                // Drawn last so the progress arc sits above the bgColor ring.
                canvas.drawArc(rectF, swipe, circleSwipe, false, viewAttrs.fillPaint);
            }
            break;
            // Styles 3 and 6 both go to drawRounded. There, style 3 takes the hollowed branch and
            // 6 takes the plain filled bar.
            case 3: {
                Intrinsics.checkNotNull(viewAttrs, "viewAttrs");
                Intrinsics.checkNotNull(canvas, "canvas");

                super.resetPaint(viewAttrs, canvas);

                drawRounded(viewAttrs, canvas);
            }
            break;
            // Style 4 draws a grid of dots, fully filled up to the progress count. The next dot is
            // filled from its left side by the leftover fraction.
            case 4: {
                Intrinsics.checkNotNull(viewAttrs, "viewAttrs");
                Intrinsics.checkNotNull(canvas, "canvas");

                super.resetPaint(viewAttrs, canvas);

                float cellWidth = 1f, cellHeight = 1f;

                // The row count comes from viewAttrs.lineCount, not from this drawable's style.
                int colCount = viewAttrs.lineCount;
                // A single row takes the whole height, with no gap.
                if (colCount == 1) {
                    cellHeight = viewAttrs.height;
                } else {
                    // Cells are separated by half-cell gaps, so n cells take n + (n−1)/2 units.
                    // With 3 rows and height 100, each cell is 100 / 4 = 25 tall.
                    cellHeight = viewAttrs.height / (colCount + (colCount - 1) / 2f);
                }
                // Dots per row is divideCount over the row count, rounded up, so 10 dots in 3 rows
                // give 4 per row. A lineCount of 0 makes these int operations throw
                // ArithmeticException.
                int rowCount = viewAttrs.divideCount % colCount == 0 ? (viewAttrs.divideCount / colCount) : (viewAttrs.divideCount / colCount + 1);
                // Columns follow the same half-cell-gap rule across the width: width 110 with 4
                // per row gives 110 / 5.5 = 20.
                cellWidth = (1f * viewAttrs.width) / (rowCount + (rowCount - 1) / 2f);

                // The radius is half the smaller cell side, so the dot fits its cell either way.
                float radius = cellHeight > cellWidth ? cellWidth / 2f : cellHeight / 2f;

                // 背景画笔
                viewAttrs.strokePaint.setStyle(Paint.Style.FILL);
                viewAttrs.strokePaint.setAlpha(0xFF);
                if (viewAttrs.borderGradientColor != null) {
                    // The gradient is fitted to one cell's box rather than to the whole grid.
                    RectF rectF = new RectF(0, 0, cellWidth, cellHeight);
                    applyGradient(viewAttrs.strokePaint, viewAttrs.borderGradientColor, rectF, 0, false);
                } else if (viewAttrs.borderOpacity > 0f && viewAttrs.borderOpacity < 1f) {
                    RectF rectF = new RectF(0, 0, cellWidth, cellHeight);
                    applyGradient(viewAttrs.strokePaint, viewAttrs.colorScheme, rectF, 0, false);
                    viewAttrs.strokePaint.setAlpha((int) (0xFF * viewAttrs.borderOpacity));
                } else {
                    int color = (viewAttrs.borderColor != null) ? (viewAttrs.borderColor) : 0;
                    viewAttrs.strokePaint.setColor(color);
                }

                viewAttrs.fillPaint.setStyle(Paint.Style.FILL);
                // Fully filled dots, truncated. With progress 45, max 100 and 10 dots it gives 4.
                int allCount = (int) (((viewAttrs.progress * 1F) / viewAttrs.max) * viewAttrs.divideCount);
                rowCount = viewAttrs.divideCount % colCount == 0 ? (viewAttrs.divideCount / colCount) : (viewAttrs.divideCount / colCount + 1);

                int count = 0;
                RectF rectF = new RectF();
                // The outer loop walks rows (colCount of them) and the inner loop walks dots
                // across a row. count numbers dots in reading order and stops at divideCount, so
                // the last row can be short: 10 dots as 3×4 leave the third row with 2.
                for (int col = 0; col < colCount; col++) {
                    for (int row = 0; row < rowCount; row++) {
                        if (count >= viewAttrs.divideCount) {
                            break;
                        }
                        // Each step is one and a half cells, a cell plus a half-cell gap, so row 2
                        // starts at 3 × cellHeight.
                        float top = (cellHeight / 2f + cellHeight) * col;
                        float left = (cellWidth / 2f + cellWidth) * row;
                        float bottom = top + cellHeight;
                        float right = left + cellWidth;
                        float midY = (top + bottom) / 2f, midX = (left + right) / 2f;

                        // Each filled dot gets a gradient fitted to its own box. Dots past
                        // allCount use the border paint.
                        if (count < allCount) {
                            RectF rectTemp = new RectF(midX - radius, midY - radius, midX + radius, midY + radius);
                            applyGradient(viewAttrs.fillPaint, viewAttrs.colorScheme, rectTemp, 0, false);
                            canvas.drawCircle(midX, midY, radius, viewAttrs.fillPaint);
                        } else {
                            canvas.drawCircle(midX, midY, radius, viewAttrs.strokePaint);
                        }

                        // Keeps the box of the first unfilled dot, index allCount, for the partial
                        // fill below. When every dot is filled it stays empty at 0,0.
                        if (count == allCount) {
                            rectF.left = midX - radius;
                            rectF.top = midY - radius;
                            rectF.right = midX + radius;
                            rectF.bottom = midY + radius;
                        }
                        count++;
                    }
                }

                // 部分填充的圆点
                float red = (viewAttrs.progress / (float) viewAttrs.max) * viewAttrs.divideCount - allCount;
                // The clip width is the dot's diameter times the leftover fraction. Progress 45 of
                // 100 over 10 dots leaves 0.5, so with radius 10 the left 10 px of the next dot
                // are filled. Below 0.01 px nothing is drawn, which covers full progress, where
                // the fraction is 0.
                float startSwipe = 2f * radius * red;
                if (!(startSwipe < 0.01)) {
                    // Intersecting the dot's circle with a rectangle that starts at the dot's left
                    // edge gives the left slice of the disc.
                    Path clip = new Path();
                    clip.addCircle(rectF.centerX(), rectF.centerY(), radius, Path.Direction.CW);

                    Path newClip = new Path();
                    newClip.moveTo(rectF.left, rectF.top);
                    newClip.lineTo(rectF.left + startSwipe, rectF.top);
                    newClip.lineTo(rectF.left + startSwipe, rectF.bottom);
                    newClip.lineTo(rectF.left, rectF.bottom);
                    newClip.lineTo(rectF.left, rectF.top);
                    newClip.close();

                    newClip.op(clip, Path.Op.INTERSECT);
                    // The gradient is refitted to the partial dot's box, so the slice matches the
                    // full dots' colours at the same relative spot.
                    applyGradient(viewAttrs.fillPaint, viewAttrs.colorScheme, rectF, 0, false);
                    canvas.drawPath(newClip, viewAttrs.fillPaint);
                }
            }
            break;
            // Styles 5 and 7 both go to drawBars. There, 5 takes the whole-bar branch and 7 the
            // branch with a partly filled bar.
            case 5: {
                Intrinsics.checkNotNull(viewAttrs, "viewAttrs");
                Intrinsics.checkNotNull(canvas, "canvas");

                super.resetPaint(viewAttrs, canvas);

                drawBars(viewAttrs, canvas);
            }
            break;
            case 6: {
                Intrinsics.checkNotNull(viewAttrs, "viewAttrs");
                Intrinsics.checkNotNull(canvas, "canvas");

                super.resetPaint(viewAttrs, canvas);

                drawRounded(viewAttrs, canvas);
            }
            break;
            case 7: {
                Intrinsics.checkNotNull(viewAttrs, "viewAttrs");
                Intrinsics.checkNotNull(canvas, "canvas");

                super.resetPaint(viewAttrs, canvas);

                drawBars(viewAttrs, canvas);
            }
            break;
            // Style 8 and every unmatched style go to drawDrawableBar. Its own switch sends only 8
            // to the margin layout and all others to the full-height track.
            case 8: {
                Intrinsics.checkNotNull(viewAttrs, "viewAttrs");
                Intrinsics.checkNotNull(canvas, "canvas");

                super.resetPaint(viewAttrs, canvas);

                drawDrawableBar(viewAttrs, canvas);
            }
            break;
            default: {
                Intrinsics.checkNotNull(viewAttrs, "viewAttrs");
                Intrinsics.checkNotNull(canvas, "canvas");

                super.resetPaint(viewAttrs, canvas);

                drawDrawableBar(viewAttrs, canvas);
            }
        }
    }

    /**
     * Draws a rounded-rectangle bar for styles 3 and 6, as called from resetPaint. Both branches
     * first shrink the bar box for a border and for the spacing. Style 3 then paints the whole bar
     * and erases the unfilled end. Any other style paints only the filled part, plus a border
     * stroke.
     */
    public final void drawRounded(final ProgressAttrs viewAttrs, final Canvas canvas) {
        switch (style) {
            // Style 3 draws the bar in the scheme's first colour inside a layer, then clears the
            // unfilled share, so bgColor drawn earlier shows through.
            case 3: {
                // 辅助参数
                float efficiency;                       // 进度系数
                int min, width, height, measureLength;  // 控件基本尺寸: 最小长度/宽/高/测量值
                float maxRadius;                        // 圆角半径
                float progressWidth;                    // 条状宽度
                RectF rectF, subRectF;                  // 辅助变量

                // 控件基本尺寸
                width = viewAttrs.width;
                height = viewAttrs.height;
                min = Math.min(width, height);
                measureLength = min;

                // 计算基本参数
                efficiency = viewAttrs.spacingPerc * measureLength;
                // A positive roundRadiusPerc makes the corner radius a fraction of the short side;
                // otherwise cornerRadius is used as is.
                maxRadius = viewAttrs.roundRadiusPerc > 0f ? (viewAttrs.roundRadiusPerc * measureLength) : viewAttrs.cornerRadius;
                progressWidth = viewAttrs.borderWidthPerc > 0f ? (measureLength * viewAttrs.borderWidthPerc) : viewAttrs.borderWidth;
                rectF = new RectF(0, 0, width, height);
                // subRectF starts as the whole view and is replaced only when a border inset
                // applies.
                subRectF = new RectF(rectF);
                // The bar is pulled in for a border only when a border colour or gradient exists
                // and the width is positive. When borderShining is true the inset is doubled to leave
                // room for the blur.
                if (viewAttrs.borderColor != null || viewAttrs.borderGradientColor != null) {
                    if (progressWidth > 0f) {
                        subRectF = new RectF(rectF);
                        progressWidth = (viewAttrs.borderShining ? (progressWidth * 2f) : progressWidth);
                        subRectF.left += progressWidth;
                        subRectF.top += progressWidth;
                        subRectF.bottom -= progressWidth;
                        subRectF.right -= progressWidth;
                    }
                }
                // efficiency, spacingPerc times the short side, is an extra inset on every edge,
                // applied even without a border.
                subRectF.left += efficiency;
                subRectF.top += efficiency;
                subRectF.bottom -= efficiency;
                subRectF.right -= efficiency;

                /**
                 * 绘制矩形框
                 */
                if (viewAttrs.bgColor != 0) {
                    // bgColor is drawn before the layer opens, so it remains visible where the
                    // layer is later cleared.
                    setSolidColor(viewAttrs.bgColor, viewAttrs.textPaint);
                    canvas.drawRoundRect(subRectF, maxRadius, maxRadius, viewAttrs.textPaint);
                }

                // The layer spans the canvas size, not the view size. The CLEAR rect erases only
                // pixels in this layer.
                int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), new Paint());
                // This branch uses a flat first colour of the scheme, with no gradient.
                viewAttrs.fillPaint.setColor(viewAttrs.colorScheme.getFirstColor());
                canvas.drawRoundRect(subRectF, maxRadius, maxRadius, viewAttrs.fillPaint);

                /**
                 * 镂空进度条
                 */
                switch (viewAttrs.direction) {
                    case 1: {
                        // This is the unfilled share of the bar. For direction 1 it is kept at the
                        // bottom, so progress shows from the top. With height 80, progress 20 and max
                        // 100, the cleared band is 64 tall.
                        float swipe = subRectF.height() * (viewAttrs.max - viewAttrs.progress) / viewAttrs.max;
                        subRectF.top = subRectF.bottom - swipe;
                        break;
                    }
                    // Direction 2 clears from the left edge, so the visible bar sits at the right.
                    // Direction 3 clears from the top, so it sits at the bottom. Any other
                    // direction clears from the right, so the bar grows from the left.
                    case 2: {
                        float swipe = subRectF.width() * (viewAttrs.max - viewAttrs.progress) / viewAttrs.max;
                        subRectF.right = subRectF.left + swipe;
                        break;
                    }
                    case 3: {
                        float swipe = subRectF.height() * (viewAttrs.max - viewAttrs.progress) / viewAttrs.max;
                        subRectF.bottom = subRectF.top + swipe;
                        break;
                    }
                    default: {
                        float swipe = subRectF.width() * (viewAttrs.max - viewAttrs.progress) / viewAttrs.max;
                        subRectF.left = subRectF.right - swipe;
                        break;
                    }
                }

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The colour has no effect, because CLEAR zeroes every covered pixel regardless of
                // source.
                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                // A plain rect is erased, so the cut edge is straight while the far end keeps its
                // rounded corners.
                canvas.drawRect(subRectF, paint);
                canvas.restoreToCount(layerId);

                paint.setXfermode(null);
            }
            break;
            // Style 6 path. rectF becomes the bar itself. When a border applies, subRectF keeps
            // the full view box for the border stroke drawn last.
            default: {
                // 辅助参数
                float efficiency;                       // 进度系数
                int min, width, height, measureLength;  // 控件基本尺寸: 最小长度/宽/高/测量值
                float maxRadius;                        // 圆角半径
                float progressWidth;                    // 条状宽度
                RectF rectF, subRectF;                  // 辅助变量

                // 控件基本尺寸
                width = viewAttrs.width;
                height = viewAttrs.height;
                min = Math.min(width, height);
                measureLength = min;

                // 计算基本参数
                efficiency = viewAttrs.spacingPerc * measureLength;
                maxRadius = viewAttrs.roundRadiusPerc > 0f ? (viewAttrs.roundRadiusPerc * measureLength) : viewAttrs.cornerRadius;
                progressWidth = viewAttrs.borderWidthPerc > 0f ? (measureLength * viewAttrs.borderWidthPerc) : viewAttrs.borderWidth;
                rectF = new RectF(0, 0, width, height);
                // A null here means no border is drawn at the end.
                subRectF = null;
                if ((viewAttrs.borderColor != null || viewAttrs.borderGradientColor != null)) {
                    if (progressWidth > 0f) {
                        subRectF = new RectF(rectF);
                        // The doubled inset moves only the bar. subRectF is later pulled in by the
                        // undoubled width.
                        float borderInset = (viewAttrs.borderShining ? (2f * progressWidth) : progressWidth);
                        rectF.left += borderInset;
                        rectF.top += borderInset;
                        rectF.bottom -= borderInset;
                        rectF.right -= borderInset;
                    }
                }
                rectF.left += efficiency;
                rectF.top += efficiency;
                rectF.bottom -= efficiency;
                rectF.right -= efficiency;

                /**
                 * 绘制矩形框
                 */
                if (viewAttrs.bgColor != 0) {
                    setSolidColor(viewAttrs.bgColor, viewAttrs.textPaint);
                    canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.textPaint);
                }

                /**
                 * 进度条
                 */
                switch (viewAttrs.direction) {
                    // Direction 1 grows down from the top, 2 leftward from the right, 3 up from
                    // the bottom, and others rightward from the left. Progress 50 of 100 on an
                    // 80-px height gives a 40-px bar.
                    case 1: {
                        float swipe = rectF.height() * viewAttrs.progress / viewAttrs.max;
                        rectF.bottom = rectF.top + swipe;
                        break;
                    }

                    case 2: {
                        float swipe = rectF.width() * viewAttrs.progress / viewAttrs.max;
                        rectF.left = rectF.right - swipe;
                        break;
                    }

                    case 3: {
                        float swipe = rectF.height() * viewAttrs.progress / viewAttrs.max;
                        rectF.top = rectF.bottom - swipe;
                        break;
                    }

                    default: {
                        float swipe = rectF.width() * viewAttrs.progress / viewAttrs.max;
                        rectF.right = rectF.left + swipe;
                        break;
                    }
                }
                // The gradient is fitted to the already shrunk bar, so it stretches to whatever
                // length the progress gives.
                applyGradient(viewAttrs.fillPaint, viewAttrs.colorScheme, rectF, 0, false);
                canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.fillPaint);

                /**
                 * 边框颜色
                 */
                if (subRectF != null) {
                    // The border path lies one width in from the view edge and is stroked at that
                    // width, covering 0.5 to 1.5 widths from the edge. With width 8 that is 4 to
                    // 12 px, while the bar starts at 8, or 16 with borderShining, plus the
                    // spacing.
                    subRectF.left += progressWidth;
                    subRectF.top += progressWidth;
                    subRectF.bottom -= progressWidth;
                    subRectF.right -= progressWidth;

                    if (viewAttrs.borderShining) {
                        viewAttrs.strokePaint.setMaskFilter(new BlurMaskFilter(progressWidth, BlurMaskFilter.Blur.SOLID));
                    } else {
                        viewAttrs.strokePaint.setMaskFilter(null);
                    }

                    viewAttrs.strokePaint.setStrokeWidth(progressWidth);
                    if (viewAttrs.borderGradientColor != null) {
                        applyGradient(viewAttrs.strokePaint, viewAttrs.borderGradientColor, subRectF, 0, false);
                    } else {
                        viewAttrs.strokePaint.setColor((viewAttrs.borderColor != null) ? viewAttrs.borderColor : 0);
                    }
                    canvas.drawRoundRect(subRectF, maxRadius, maxRadius, viewAttrs.strokePaint);
                }
            }
        }
    }

    /**
     * Draws a row or column of separate bars for styles 5 and 7. Both set the border paint for
     * unfilled bars and a gradient fill paint the same way. Style 5 fills whole bars with a fixed
     * half-bar gap. The default branch adds a partly filled bar, adjustable spacing, rounded
     * corners and bottom-up filling for direction 3.
     */
    public final void drawBars(final ProgressAttrs viewAttrs, final Canvas canvas) {
        switch (style) {
            case 5: {
                int width, height;                       // 控件宽/高
                boolean isHorizontal;                    // 是否横向排列

                // 控件基本尺寸
                width = viewAttrs.width;
                height = viewAttrs.height;

                // Directions 1 and 3 stack the bars vertically. Every other value lays them out
                // across the width.
                isHorizontal = (viewAttrs.direction != 1) && (viewAttrs.direction != 3);

                viewAttrs.strokePaint.setStyle(Paint.Style.FILL);
                viewAttrs.strokePaint.setAlpha(0xFF);
                if (viewAttrs.borderGradientColor != null) {
                    RectF rectF = new RectF(0, 0, width, height);
                    applyGradient(viewAttrs.strokePaint, viewAttrs.borderGradientColor, rectF, 0, false);
                } else if (viewAttrs.borderOpacity > 0f && viewAttrs.borderOpacity < 1f) {
                    RectF rectF = new RectF(0, 0, width, height);
                    applyGradient(viewAttrs.strokePaint, viewAttrs.colorScheme, rectF, 0, false);
                    viewAttrs.strokePaint.setAlpha((int) (0xFF * viewAttrs.borderOpacity));
                } else {
                    int color = viewAttrs.borderColor != null ? viewAttrs.borderColor : 0;
                    viewAttrs.strokePaint.setColor(color);
                }

                viewAttrs.fillPaint.setStyle(Paint.Style.FILL);
                // The fill gradient is fitted to the whole view, not to each bar.
                applyGradient(viewAttrs.fillPaint, viewAttrs.colorScheme, new RectF(0, 0, width, height), 0, false);

                // allCount is the unfilled bars, truncated, so the filled count rounds up. With 10
                // bars, progress 30 and max 100, 7 are unfilled and 3 are filled.
                int allCount = (int) (((viewAttrs.max - viewAttrs.progress) / (float) viewAttrs.max) * viewAttrs.divideCount);
                // 已填充的条数
                int hideCount = viewAttrs.divideCount - allCount;

                if (isHorizontal) {
                    // Bar width for n bars and n−1 half-bar gaps: width 100 with 5 bars gives 100
                    // / 7 ≈ 14.3, with a gap of ≈ 7.1. Filled bars come first, from the left.
                    float heightPer = width / ((float) viewAttrs.divideCount + ((float) (viewAttrs.divideCount - 1)) / 2f);
                    float circleSwipe = heightPer / 2;
                    for (int i = 0; i < viewAttrs.divideCount; i++) {
                        float top = i * (heightPer + circleSwipe);
                        RectF rectF = new RectF(top, 0, top + heightPer, height);
                        if (i < hideCount) {
                            canvas.drawRect(rectF, viewAttrs.fillPaint);
                        } else {
                            canvas.drawRect(rectF, viewAttrs.strokePaint);
                        }
                    }
                } else {
                    // The vertical layout fills from the top for both direction 1 and direction 3.
                    float heightPer = height / ((float) viewAttrs.divideCount + ((float) (viewAttrs.divideCount - 1)) / 2f);
                    float circleSwipe = heightPer / 2;
                    for (int i = 0; i < viewAttrs.divideCount; i++) {
                        float top = i * (heightPer + circleSwipe);
                        RectF rectF = new RectF(0, top, width, top + heightPer);
                        if (i < hideCount) {
                            canvas.drawRect(rectF, viewAttrs.fillPaint);
                        } else {
                            canvas.drawRect(rectF, viewAttrs.strokePaint);
                        }
                    }
                }
            }
            break;
            // Style 7 path, also used by any other style that reaches drawBars.
            default: {
                int width, height, size;                // 控件宽/高/最小边长
                float efficiency;                       // 间隔系数
                float maxRadius;                        // 圆角半径
                boolean isHorizontal;                   // 是否横向排列

                // 控件基本尺寸
                width = viewAttrs.width;
                height = viewAttrs.height;
                size = width > height ? height : width;
                // A spacingPerc of 0 selects a default gap of half a bar; otherwise it is the
                // gap as a fraction of the whole length.
                efficiency = viewAttrs.spacingPerc == 0f ? 0.5f : viewAttrs.spacingPerc;
                // A positive roundRadiusPerc scales the corner radius by the short side. Otherwise
                // cornerRadius is used, and 0 gives square bars.
                maxRadius = viewAttrs.roundRadiusPerc > 0f ? (size * viewAttrs.roundRadiusPerc) : viewAttrs.cornerRadius;
                isHorizontal = (viewAttrs.direction != 1) && (viewAttrs.direction != 3);

                viewAttrs.strokePaint.setStyle(Paint.Style.FILL);
                viewAttrs.strokePaint.setAlpha(0xFF);
                if (viewAttrs.borderGradientColor != null) {
                    RectF rectF = new RectF(0, 0, width, height);
                    applyGradient(viewAttrs.strokePaint, viewAttrs.borderGradientColor, rectF, 0, false);
                } else if (viewAttrs.borderOpacity > 0f && viewAttrs.borderOpacity < 1f) {
                    RectF rectF = new RectF(0, 0, width, height);
                    applyGradient(viewAttrs.strokePaint, viewAttrs.colorScheme, rectF, 0, false);
                    viewAttrs.strokePaint.setAlpha((int) (0xFF * viewAttrs.borderOpacity));
                } else {
                    int color = viewAttrs.borderColor != null ? viewAttrs.borderColor : 0;
                    viewAttrs.strokePaint.setColor(color);
                }

                viewAttrs.fillPaint.setStyle(Paint.Style.FILL);
                applyGradient(viewAttrs.fillPaint, viewAttrs.colorScheme, new RectF(0, 0, width, height), 0, false);

                // 已填充的条数及最后一条的填充比例
                float newAlpha = viewAttrs.progress / (float) viewAttrs.max * viewAttrs.divideCount;
                // Whole bars filled and the fraction of the next: progress 45 of 100 over 10 bars
                // gives 4 and 0.5.
                int roundAlpha = (int) newAlpha;
                float excessAlpha = newAlpha - roundAlpha;

                if (isHorizontal) {
                    float heightPer, circleSwipe;
                    // A spacingPerc of 0 repeats the style 5 layout: efficiency is 0.5, so the gap
                    // is half a bar.
                    if (viewAttrs.spacingPerc == 0f) {
                        heightPer = width / ((float) viewAttrs.divideCount + ((float) (viewAttrs.divideCount - 1)) / 2f);
                        circleSwipe = efficiency * heightPer;
                    } else {
                        // The gap is a fraction of the width and the bars share what is left. With
                        // width 100, 5 bars and spacingPerc 0.05, the gap is 5 and each bar is
                        // (100 − 20) / 5 = 16.
                        circleSwipe = efficiency * width;
                        heightPer = (width - (viewAttrs.divideCount - 1) * circleSwipe) / (float) viewAttrs.divideCount;
                    }
                    for (int i = 0; i < viewAttrs.divideCount; i++) {
                        float top = i * (heightPer + circleSwipe);
                        RectF rectF = new RectF(top, 0, top + heightPer, height);
                        // Corners are rounded only when maxRadius is positive. Otherwise plain
                        // rects are drawn.
                        if (i < roundAlpha) {
                            if (maxRadius > 0f) {
                                canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.fillPaint);
                            } else {
                                canvas.drawRect(rectF, viewAttrs.fillPaint);
                            }
                        } else if (maxRadius > 0f) {
                            canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.strokePaint);
                        } else {
                            canvas.drawRect(rectF, viewAttrs.strokePaint);
                        }
                    }
                    // The partial bar starts at index roundAlpha and is excessAlpha of a bar wide.
                    // At full progress roundAlpha is divideCount and excessAlpha is 0, so this
                    // rect has zero width.
                    float top = roundAlpha * (heightPer + circleSwipe);
                    RectF rectF = new RectF(top, 0, top + excessAlpha * heightPer, height);
                    if (maxRadius > 0f) {
                        canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.fillPaint);
                    } else {
                        canvas.drawRect(rectF, viewAttrs.fillPaint);
                    }
                } else {
                    float heightPer, circleSwipe;
                    if (viewAttrs.spacingPerc == 0f) {
                        heightPer = height / ((float) viewAttrs.divideCount + ((float) (viewAttrs.divideCount - 1)) / 2f);
                        // Vertical bars with the default setting use a half-bar gap, like the
                        // horizontal case.
                        circleSwipe = efficiency * heightPer;
                    } else {
                        circleSwipe = efficiency * height;
                        heightPer = (height - (viewAttrs.divideCount - 1) * circleSwipe) / (float) viewAttrs.divideCount;
                    }
                    // Direction 1 fills from the top, as the horizontal layout fills from the
                    // left.
                    if (viewAttrs.direction == 1) {
                        for (int i = 0; i < viewAttrs.divideCount; i++) {
                            float top = i * (heightPer + circleSwipe);
                            RectF rectF = new RectF(0, top, width, top + heightPer);
                            if (i < roundAlpha) {
                                if (maxRadius > 0f) {
                                    canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.fillPaint);
                                } else {
                                    canvas.drawRect(rectF, viewAttrs.fillPaint);
                                }
                            } else if (maxRadius > 0f) {
                                canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.strokePaint);
                            } else {
                                canvas.drawRect(rectF, viewAttrs.strokePaint);
                            }
                        }
                        float top = roundAlpha * (heightPer + circleSwipe);
                        RectF rectF = new RectF(0, top, width, top + excessAlpha * heightPer);
                        if (maxRadius > 0f) {
                            canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.fillPaint);
                        } else {
                            canvas.drawRect(rectF, viewAttrs.fillPaint);
                        }
                    } else {
                        // 自下而上填充
                        int count = viewAttrs.divideCount - roundAlpha - 1;
                        // count is the index of the partly filled bar, and bars with a higher
                        // index are full. With 10 bars and 4 full, count is 5 and bars 6–9 are
                        // filled.
                        for (int i = viewAttrs.divideCount - 1; i > -1; i--) {
                            float top = i * (heightPer + circleSwipe);
                            RectF rectF = new RectF(0, top, width, top + heightPer);
                            if (i > count) {
                                if (maxRadius > 0f) {
                                    canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.fillPaint);
                                } else {
                                    canvas.drawRect(rectF, viewAttrs.fillPaint);
                                }
                            } else if (maxRadius > 0f) {
                                canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.strokePaint);
                            } else {
                                canvas.drawRect(rectF, viewAttrs.strokePaint);
                            }
                        }
                        float top = count * (heightPer + circleSwipe);
                        // The partial rect ends at the bottom of bar count. Its top is supplied by
                        // MathUtils.interpolate from excessAlpha, heightPer and that bar's top.
                        float fillTop = MathUtils.interpolate(1, excessAlpha, heightPer, top);
                        RectF rectF = new RectF(0, fillTop, width, top + heightPer);
                        if (maxRadius > 0f) {
                            canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.fillPaint);
                        } else {
                            canvas.drawRect(rectF, viewAttrs.fillPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a horizontal track with a progress fill and an optional thumb bitmap near the fill's
     * end. Style 8 uses the layout with margins; every other style uses the full-height default.
     * The thumb's width, scaled to the view height, is held out of the track so that the thumb
     * stays within the view.
     */
    public final void drawDrawableBar(final ProgressAttrs viewAttrs, final Canvas canvas) {
        switch (style) {
            case 8: {
                int width, height;                      // 控件宽/高
                float progressHeight;                   // 进度高度
                float margin;                           // 上下边距
                float size;                             // 最小边长
                float maxRadius;                        // 圆角半径

                // 控件基本尺寸
                width = viewAttrs.width;
                height = viewAttrs.height;
                // The track height is progressHeightPrec times the view height, centred by equal top and bottom
                // margins.
                progressHeight = viewAttrs.progressHeightPrec * height;
                // With progressHeightPrec 0.5 and height 40, the track is 20 tall with 10-px
                // margins above and below.
                margin = (height - progressHeight) / 2F;
                size = width > progressHeight ? progressHeight : width;
                maxRadius = viewAttrs.roundRadiusPerc > 0f ? (viewAttrs.roundRadiusPerc * size) : viewAttrs.cornerRadius;

                // textPaint carries bgColor as the track's fill. The stroke paint then outlines
                // the same rect.
                viewAttrs.textPaint.setStyle(Paint.Style.FILL);
                viewAttrs.textPaint.setAlpha(0xFF);
                viewAttrs.textPaint.setColor(viewAttrs.bgColor);

                viewAttrs.strokePaint.setStyle(Paint.Style.STROKE);
                viewAttrs.strokePaint.setAlpha(0xFF);
                if (viewAttrs.borderGradientColor != null) {
                    RectF rectF = new RectF(0, margin, width, margin + progressHeight);
                    applyGradient(viewAttrs.strokePaint, viewAttrs.borderGradientColor, rectF, 0, false);
                } else if (viewAttrs.borderOpacity > 0f && viewAttrs.borderOpacity < 1f) {
                    RectF rectF = new RectF(0, margin, width, margin + progressHeight);
                    applyGradient(viewAttrs.strokePaint, viewAttrs.colorScheme, rectF, 0, false);
                    viewAttrs.strokePaint.setAlpha((int) (0xFF * viewAttrs.borderOpacity));
                } else {
                    int color = viewAttrs.borderColor != null ? viewAttrs.borderColor : 0;
                    viewAttrs.strokePaint.setColor(color);
                }
                // A positive borderWidthPerc makes the outline width a fraction of the track's short
                // side.
                float strokeWidth = viewAttrs.borderWidthPerc > 0f ? (viewAttrs.borderWidthPerc * size) : viewAttrs.borderWidth;
                viewAttrs.strokePaint.setStrokeWidth(strokeWidth);

                viewAttrs.fillPaint.setStyle(Paint.Style.FILL);
                float bottom = progressHeight + margin;
                applyGradient(viewAttrs.fillPaint, viewAttrs.colorScheme, new RectF(0, margin, width, bottom), 0, false);

                // 按控件高度缩放后的图片宽度
                int amount = height * (viewAttrs.thumbDrawable != null ? viewAttrs.thumbDrawable.getIntrinsicWidth() : 0)
                        / (viewAttrs.thumbDrawable != null ? viewAttrs.thumbDrawable.getIntrinsicHeight() : 1);
                // amount is the thumb width: view height × intrinsic width / intrinsic height in
                // int math, truncated. A 60×30 thumb in a 40-px-tall view gives 80, and no thumb
                // gives 0 through the 0 and 1 fallbacks.
                float progress = (float) viewAttrs.progress / viewAttrs.max;
                // The track loses one thumb width. Width 400 with an 80-px thumb leaves 320, and
                // progress 25 of 100 fills 80 of it.
                float trackLength = width - amount;
                float fillLength = progress * trackLength;
                float markerWidth = amount;
                float halfMarker = markerWidth / 2F;

                // 画进度轨道
                RectF rectSecondary = new RectF(halfMarker, margin, width - halfMarker, bottom);
                // thumbOffsetPrec (the marker offset) shifts the fill end by marker widths; the result is clamped to [0,
                // trackLength].
                float fillRight = viewAttrs.thumbOffsetPrec * markerWidth + fillLength;
                if (fillRight < 0f) {
                    fillRight = 0f;
                }
                // Clamping keeps the fill's end between the track start and its right end, at
                // halfMarker + trackLength.
                float clampedRight = !(fillRight > trackLength) ? fillRight : trackLength;
                RectF rectFill = new RectF(halfMarker, margin, clampedRight + halfMarker, bottom);

                // The track is filled with the bgColor first, then outlined with the stroke
                // paint on top.
                canvas.drawRoundRect(rectSecondary, maxRadius, maxRadius, viewAttrs.textPaint);
                canvas.drawRoundRect(rectSecondary, maxRadius, maxRadius, viewAttrs.strokePaint);
                // 画进度条
                if (fillLength > height) {
                    // The fill is drawn only once fillLength exceeds the view height: with height
                    // 40 and a 320-px track, that is progress above 12.5%. The test uses the
                    // unshifted fillLength, while the drawn end is the clamped, offset one.
                    canvas.drawRoundRect(rectFill, maxRadius, maxRadius, viewAttrs.fillPaint);
                }

                /**
                 * 绘制Marker
                 */
                if (viewAttrs.thumbDrawable != null) {
                    viewAttrs.thumbDrawable.setBounds(0, 0, viewAttrs.thumbDrawable.getIntrinsicWidth(), viewAttrs.thumbDrawable.getIntrinsicHeight());

                    // The thumb box ends at halfMarker + fillLength and spans one thumb width over
                    // the full view height. With the example numbers it runs from 40 to 120.
                    float markerRight = halfMarker + fillLength;
                    RectF rectSrc = new RectF(markerRight - markerWidth, 0, markerRight, height);

                    // A box left of the track start is pulled to it. One past the right limit is
                    // moved so that it ends at the view's right edge.
                    if (rectSrc.left < rectSecondary.left) {
                        rectSrc.left = rectSecondary.left;
                    }
                    if (rectSrc.left > rectSecondary.right - markerWidth) {
                        rectSrc.left = width - markerWidth;
                    }

                    float curWidth = rectSrc.left;
                    float offset = (amount - amount) / 2F;
                    rectSrc.left = curWidth - offset;
                    rectSrc.right = markerWidth + curWidth + offset;

                    // Only a BitmapDrawable is painted, scaled from its full bitmap into rectSrc.
                    // Other drawable types still take width from the track but draw nothing.
                    if (viewAttrs.thumbDrawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) viewAttrs.thumbDrawable).getBitmap();
                        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        canvas.drawBitmap(bitmap, rect, rectSrc, new Paint());
                    }
                }
            }
            break;
            // Default path: a full-height track with no margins and no bgColor fill. The stroke
            // paint is set to FILL, so the track is a solid rounded rect in the border colour.
            default: {
                int width, height, size;                // 控件宽/高/最小边长
                float maxRadius;                        // 圆角半径

                // 控件基本尺寸
                width = viewAttrs.width;
                height = viewAttrs.height;
                size = width > height ? height : width;
                maxRadius = viewAttrs.roundRadiusPerc > 0f ? (size * viewAttrs.roundRadiusPerc) : viewAttrs.cornerRadius;

                viewAttrs.strokePaint.setStyle(Paint.Style.FILL);
                viewAttrs.strokePaint.setAlpha(0xFF);
                if (viewAttrs.borderGradientColor != null) {
                    RectF rectF = new RectF(0, 0, width, height);
                    applyGradient(viewAttrs.strokePaint, viewAttrs.borderGradientColor, rectF, 0, false);
                } else if (viewAttrs.borderOpacity > 0f && viewAttrs.borderOpacity < 1f) {
                    RectF rectF = new RectF(0, 0, width, height);
                    applyGradient(viewAttrs.strokePaint, viewAttrs.colorScheme, rectF, 0, false);
                    viewAttrs.strokePaint.setAlpha((int) (0xFF * viewAttrs.borderOpacity));
                } else {
                    int color = viewAttrs.borderColor != null ? viewAttrs.borderColor : 0;
                    viewAttrs.strokePaint.setColor(color);
                }

                viewAttrs.fillPaint.setStyle(Paint.Style.FILL);
                applyGradient(viewAttrs.fillPaint, viewAttrs.colorScheme, new RectF(0, 0, width, height), 0, false);

                // 按控件高度缩放后的图片宽度
                int amount = height * (viewAttrs.thumbDrawable != null ? viewAttrs.thumbDrawable.getIntrinsicWidth() : 0)
                        / (viewAttrs.thumbDrawable != null ? viewAttrs.thumbDrawable.getIntrinsicHeight() : 1);
                // The fill runs over the width less the marker width, scaled by progress/max.
                float fillLength = (float) viewAttrs.progress / viewAttrs.max * (width - amount);
                float markerWidth = amount;
                float halfMarker = markerWidth / 2F;

                // 画进度轨道
                RectF rectF = new RectF(halfMarker, 0, width - halfMarker, height);
                // Unlike style 8, there is no offset or clamp: the fill simply ends fillLength
                // past the half-thumb inset.
                float fillRight = halfMarker + fillLength;
                RectF rectFill = new RectF(halfMarker, 0, fillRight, height);
                canvas.drawRoundRect(rectF, maxRadius, maxRadius, viewAttrs.strokePaint);

                // 画进度条
                if (fillLength > height) {
                    // Same gate as style 8: there is no fill until its length exceeds the view
                    // height.
                    canvas.drawRoundRect(rectFill, maxRadius, maxRadius, viewAttrs.fillPaint);
                }

                /**
                 * 绘制Marker
                 */
                if (viewAttrs.thumbDrawable != null) {
                    viewAttrs.thumbDrawable.setBounds(0, 0, viewAttrs.thumbDrawable.getIntrinsicWidth(), viewAttrs.thumbDrawable.getIntrinsicHeight());

                    // This is the exact float thumb width. markerWidth is its truncated int form,
                    // less than 1 px smaller.
                    float newMarkerWidth = viewAttrs.thumbDrawable.getIntrinsicWidth() * 1F / viewAttrs.thumbDrawable.getIntrinsicHeight() * height;

                    RectF rectSrc = new RectF(fillRight - newMarkerWidth, 0, fillRight, height);

                    // A box left of the track start is pulled to it. One past the right limit is
                    // moved to end at the view's right edge.
                    if (rectSrc.left < rectF.left) {
                        rectSrc.left = rectF.left;
                    }
                    if (rectSrc.left > rectF.right - newMarkerWidth) {
                        rectSrc.left = width - newMarkerWidth;
                    }

                    float curWidth = rectSrc.left;
                    // offset is 0 or a small negative. left grows and right shrinks by it, so the
                    // drawn width ends up as markerWidth. A 45×20 thumb at height 30 gives 67.5
                    // exact, 67 truncated, offset −0.25 and a 67-px box.
                    float offset = (markerWidth - newMarkerWidth) / 2F;
                    rectSrc.left = curWidth - offset;
                    rectSrc.right = curWidth + newMarkerWidth + offset;

                    // As in style 8, only a BitmapDrawable is drawn, scaled from its full bitmap
                    // into the thumb box.
                    if (viewAttrs.thumbDrawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) viewAttrs.thumbDrawable).getBitmap();
                        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        canvas.drawBitmap(bitmap, rect, rectSrc, new Paint());
                    }
                }
            }
        }
    }
}
