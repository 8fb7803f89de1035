/*
 * Fills a circle up to a level set by progress with two translucent wave surfaces that scroll
 * sideways. onSizeChanged precomputes one sine sample per pixel column and derives the speeds from
 * the width. resetPaint builds both wave outlines from those samples at two moving offsets, clips
 * them to the circle, draws them and advances the offsets, while full progress draws a solid
 * circle instead. Animation is a chain of redraws: onStyleChanged requests the first one, and each
 * draw ends in scheduleFrame, which asks for another after 30 ms while autoRefresh and
 * animationEnabled both hold.
 */
package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;

import app.common.DeviceUtils;
import app.me.ProgressDefaults;
import app.progress.render.ProgressAttrs;
import app.progress.render.ProgressInvalidator;
import app.progress.render.ProgressRenderer;

import kotlin.Lazy;

import kotlin.LazyKt;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import java.util.ArrayList;
import java.util.List;

import util2.Converters;

public final class WaveView extends ProgressRenderer {
    public final Lazy pathOne$delegate;
    public final Lazy pathTwo$delegate;
    public final Lazy clipPath$delegate;
    public final Lazy samplesOne$delegate;
    public final Lazy samplesTwo$delegate;
    /**
     * Set only in onStyleChanged; while it is false, scheduleFrame requests no frames.
     */
    public boolean animationEnabled;
    /**
     * Column offsets into the samples, one per wave; offsetTwo starts 50dp ahead so the two waves
     * are out of phase.
     */
    public int offsetOne;
    public int offsetTwo;
    /**
     * Pixels each offset advances per draw; onSizeChanged replaces the dp values set in the
     * constructor.
     */
    public int offsetSpeedOne;
    public int offsetSpeedTwo;
    public float amplitude = 20.0f;

    public WaveView(Context context) {
        super(context);
        this.pathOne$delegate = LazyKt.lazy(ProgressDefaults.PATH_ONE);
        this.pathTwo$delegate = LazyKt.lazy(ProgressDefaults.PATH_TWO);
        this.clipPath$delegate = LazyKt.lazy(ProgressDefaults.CLIP_PATH);
        this.offsetSpeedOne = DeviceUtils.dpToPx(context, 3.0f);
        this.offsetSpeedTwo = DeviceUtils.dpToPx(context, 2.0f);
        this.offsetTwo = DeviceUtils.dpToPx(context, 50.0f);
        this.samplesOne$delegate = LazyKt.lazy(ProgressDefaults.SAMPLES_ONE);
        this.samplesTwo$delegate = LazyKt.lazy(ProgressDefaults.SAMPLES_TWO);
    }

    public Path getPathOne() {
        return (Path) this.pathOne$delegate.getValue();
    }

    public Path getPathTwo() {
        return (Path) this.pathTwo$delegate.getValue();
    }


    @Override
    public void onSizeChanged(ProgressAttrs viewAttrs, int width, int height) {
        double twoPI = 6.283185307179586d;
        // width/2 is an integer division, so the main wave repeats twice across the width; for
        // example, width 450 gives a step of 2π/225.
        double angleXinc = 6.283185307179586d / (width / 2);
        ArrayList<Float> samples = new ArrayList<>();
        ArrayList<Float> samples2 = new ArrayList<>();
        // Amplitude and speeds scale with width. For example, width 450 at 3 px per dp gives
        // amplitude 450/45 = 10 and speeds 450/63 = 7 and 8, the division truncated.
        this.amplitude = (float) width / DeviceUtils.dpToPx(this.context, 15.0f);
        int dpToPx = (int) (width / DeviceUtils.dpToPx(this.context, 21.0f));
        this.offsetSpeedOne = dpToPx;
        this.offsetSpeedTwo = dpToPx + 1;
        float amplitude2 = 5.0f;
        // The second amplitude is 0.9% of the height, capped at 5.
        float f = height * 0.009f;
        if (5.0f > f) {
            amplitude2 = f;
        }
        double angleYinc = (2 * twoPI) / width;
        // Samples are taken for i from 0 to width inclusive, giving width + 1 values per list; the
        // lazily created lists are then emptied and refilled for resetPaint.
        if (width >= 0) {
            int i = 0;
            while (true) {
                double y2 = (amplitude2 * Math.sin(angleYinc * i));
                double y = (this.amplitude * Math.sin(angleXinc * i) + 0.0d);
                samples.add(Float.valueOf((float) y));
                samples2.add(Float.valueOf((float) y2));
                if (i == width) {
                    break;
                }
                i++;
            }
        }
        ((List) this.samplesOne$delegate.getValue()).clear();
        ((List) this.samplesOne$delegate.getValue()).addAll(samples);
        ((List) this.samplesTwo$delegate.getValue()).clear();
        ((List) this.samplesTwo$delegate.getValue()).addAll(samples2);
        LogHelper.e("progressView", "mXOffsetSpeedOne = " + this.offsetSpeedOne + " , mXOffsetSpeedTwo = " + this.offsetSpeedTwo + " ");
    }


    @Override
    public void onStyleChanged(ProgressAttrs viewAttrs, boolean animationSupported) {
        // Animation only runs when supported and the autoRefresh flag is set.
        this.animationEnabled = animationSupported && viewAttrs.autoRefresh;
        if (this.animationEnabled) {
            final ProgressInvalidator invalidator = viewAttrs.invalidator;
            if (invalidator != null) {
                // A delay of 0 asks for a redraw at once, which starts the frame chain that
                // resetPaint keeps going.
                invalidator.invalidateAfter(0L);
            }
        }
    }


    public void scheduleFrame(ProgressAttrs viewAttrs) {
        if (viewAttrs.autoRefresh && this.animationEnabled) {
            final ProgressInvalidator invalidator = viewAttrs.invalidator;
            if (invalidator != null) {
                // A 30 ms gap between redraws, about 33 per second.
                invalidator.invalidateAfter(30L);
            }
        }
    }


    @Override
    public void resetPaint(ProgressAttrs viewAttrs, Canvas canvas) {
        super.resetPaint(viewAttrs, canvas);
        // The samples stay empty until onSizeChanged fills them; a frame is still requested so
        // drawing resumes once they exist.
        if (((List) this.samplesOne$delegate.getValue()).isEmpty()) {
            scheduleFrame(viewAttrs);
            return;
        }
        float width = viewAttrs.width;
        float height = viewAttrs.height;
        Paint paint = viewAttrs.fillPaint;
        paint.setStrokeWidth(1.0f);
        // Zero or negative progress draws nothing and returns before scheduleFrame, so this draw
        // requests no further frame.
        if (viewAttrs.progress <= 0) {
            return;
        }
        // At or above max, a solid circle with radius half the shorter side is drawn, and the
        // offsets do not move.
        if (viewAttrs.progress >= viewAttrs.max) {
            applyGradient(paint, viewAttrs.colorScheme, new RectF(0.0f, 0.0f, viewAttrs.width, viewAttrs.height), 0.0f, false);
            canvas.drawCircle(viewAttrs.width / 2.0f, viewAttrs.height / 2.0f, ((viewAttrs.width > viewAttrs.height ? viewAttrs.height : viewAttrs.width) / 2.0f), paint);
        } else {
            // progress - 1 keeps the wave just below full until progress reaches max, and a full circle is
            // drawn once it does.
            float f = (float) (viewAttrs.progress - 1) / viewAttrs.max;
            int i = viewAttrs.height;
            // proVal is the fill height in pixels. For example, progress 41 of 100 with height 500
            // gives 0.4*500 = 200, so the wave rests around y = 300.
            float proVal = f * i;
            // The gradient runs from half an amplitude above that rest line down to the bottom.
            RectF rectF = new RectF(0.0f, (i - proVal) - (this.amplitude / 2), viewAttrs.width, viewAttrs.height);
            applyGradient(paint, viewAttrs.colorScheme, rectF, 0.0f, false);
            // Both wave shapes are later intersected with a circle of this radius about the
            // centre, which keeps them inside the round dial.
            float maxRad = (viewAttrs.width > viewAttrs.height ? viewAttrs.height : viewAttrs.width) / 2.0f;
            getPathOne().reset();
            getPathTwo().reset();
            ((Path) this.clipPath$delegate.getValue()).reset();
            ((Path) this.clipPath$delegate.getValue()).addCircle(viewAttrs.width / 2.0f, viewAttrs.height / 2.0f, maxRad, Path.Direction.CW);
            List<Float> samplesOne = (List<Float>) this.samplesOne$delegate.getValue();
            if (samplesOne.isEmpty()) {
                scheduleFrame(viewAttrs);
                return;
            }
            int startX = 0;
            // Indices wrap modulo width and never reach the final sample. Both paths read
            // samplesOne; samplesTwo is not used here.
            float startY = viewAttrs.height - samplesOne.get((startX + this.offsetOne) % viewAttrs.width).floatValue() - proVal;
            float startY2 = viewAttrs.height - samplesOne.get((startX + this.offsetTwo) % viewAttrs.width).floatValue() - proVal;
            getPathOne().moveTo(startX, startY);
            getPathTwo().moveTo(startX, startY2);
            // the point at x = 0 is already placed by moveTo
            startX++;
            if (startX <= viewAttrs.width) {
                while (true) {
                    // Each column x reads the sample at (x + offset) % width and raises the
                    // surface by it. Because the offsets grow every frame, the waves scroll left.
                    getPathOne().lineTo(startX, viewAttrs.height - samplesOne.get((startX + this.offsetOne) % viewAttrs.width).floatValue() - proVal);
                    getPathTwo().lineTo(startX, viewAttrs.height - samplesOne.get((startX + this.offsetTwo) % viewAttrs.width).floatValue() - proVal);
                    if (startX == viewAttrs.width) {
                        break;
                    }
                    startX++;
                }
            }
            // The outline runs to the bottom corners and back to the starting height, closing the
            // region under the wave before it is cut to the circle.
            getPathOne().lineTo(width, height);
            getPathOne().lineTo(0.0f, height);
            getPathOne().lineTo(0.0f, startY);
            getPathOne().close();
            getPathOne().op((Path) this.clipPath$delegate.getValue(), Path.Op.INTERSECT);
            getPathTwo().lineTo(width, height);
            getPathTwo().lineTo(0.0f, height);
            getPathTwo().lineTo(0.0f, startY2);
            getPathTwo().close();
            getPathTwo().op((Path) this.clipPath$delegate.getValue(), Path.Op.INTERSECT);
            paint.setAlpha(120);
            // Each wave is drawn in its own layer, clipped to its own path: the back one at alpha
            // 120, then the front at 155, so the overlap is more opaque.
            int tagCountOne = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), new Paint());
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.clipPath(getPathOne());
            canvas.drawPath(getPathOne(), paint);
            canvas.restoreToCount(tagCountOne);
            int tagCountTwo = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), new Paint());
            paint.setAlpha(155);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.clipPath(getPathTwo());
            canvas.drawPath(getPathTwo(), paint);
            canvas.restoreToCount(tagCountTwo);
            // Offsets advance by their speeds and wrap modulo width + 1 once past width; for
            // example, width 450, offsetOne 447 and speed 7 give 454 % 451 = 3.
            int i4 = this.offsetOne + this.offsetSpeedOne;
            this.offsetOne = i4;
            int i5 = this.offsetTwo + this.offsetSpeedTwo;
            this.offsetTwo = i5;
            if (i4 > viewAttrs.width) {
                this.offsetOne = i4 % (viewAttrs.width + 1);
            }
            if (i5 > viewAttrs.width) {
                this.offsetTwo = i5 % (viewAttrs.width + 1);
            }
            // paint is the shared fillPaint from the attrs, so the stroke width, alpha and
            // transfer mode set here stay on it after the draw.
            paint.setXfermode(null);
        }
        // Reached after either a wave draw or a full-circle draw, so both keep the frame chain
        // going.
        scheduleFrame(viewAttrs);
    }
}
