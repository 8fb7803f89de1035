/*
 * A custom Android view that draws a progress indicator by handing a shared ProgressAttrs object
 * to a ProgressRenderer picked by an integer view type. The constructor fills the attrs from
 * styled XML attributes, and the public setters later change them and call invalidate to schedule
 * a redraw. Renderers are built on first use and kept in a map keyed by view type, so each type's
 * renderer is reused across calls. Size changes, aggregated visibility changes and draws all go
 * through getLayer and pass the same attrs to the current renderer; onDraw first copies the view's
 * width and height into the attrs.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.me.ProgressDefaults;

import app.progress.PercentScaleView;
import app.progress.BitmapProgressView;
import app.progress.WaveView;
import app.progress.ShapeProgressDrawable;
import app.progress.TickDialView;

import app.progress.render.ProgressAttrs;
import app.progress.render.ProgressInvalidator;
import app.progress.render.ProgressRenderer;

import com.jaltatia.themeiconchanger.R;

import ui.gradient.ColorManager;
import ui.gradient.Gradient;

import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import kotlin.Lazy;

import java.util.Map;

public final class MWProgressView extends View {
    /**
     * Defaults to 1, which getLayer handles in its default branch (ShapeProgressDrawable with 6);
     * it is public, and a later change makes getLayer build or fetch the entry for the new type
     * while earlier entries stay in the map.
     */
    public int viewType = 1;
    /**
     * The Kotlin lazy runs the factory once, on the first getViewAttrs call; that is inside the
     * attribute block when attributeSet is non-null, otherwise at the invalidator assignment.
     */
    public final Lazy viewAttrs$delegate = LazyKt.lazy(ProgressDefaults.VIEW_ATTRS_FACTORY);
    /**
     * Created on the first getLayer call and then holds one renderer per view type that has been
     * used.
     */
    public final Lazy viewTypeLayerMap$delegate = LazyKt.lazy(ProgressDefaults.LAYER_MAP_FACTORY);

    /**
     * Attributes are read only when attributeSet is non-null; without it the attrs keep whatever
     * the factory produced, but the invalidator is still attached.
     */
    public MWProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (attributeSet != null) {
            int[] iArr = R.styleable.MWProgressView;
            // With no default style attribute and no default style resource, any attribute that is
            // not set falls back to the default value passed to each getter below.
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, iArr, 0, 0);
            Intrinsics.checkExpressionValueIsNotNull(obtainStyledAttributes2, "context.obtainStyledAttr…essView, defStyleAttr, 0)");
            this.viewType = obtainStyledAttributes2.getInt(R.styleable.MWProgressView_pv_viewType, 1);
            ProgressAttrs viewAttrs2 = this.getViewAttrs();
            viewAttrs2.getClass();
            Gradient gradient = null;
            int i2 = obtainStyledAttributes2.getInt(R.styleable.MWProgressView_pv_borderGradientColor, -1);
            // A value of -1 means the attribute is absent, which leaves borderGradientColor null; any
            // value of 0 or more is looked up through ColorManager.
            if (i2 > -1) {
                ColorManager.getInstance().getClass();
                gradient = ColorManager.findPalette(i2);
            }
            viewAttrs2.borderGradientColor = gradient;
            // Always stored as an Integer (0 when absent), even when a border gradient was found
            // above, so after construction both border fields can be non-null; only the setters
            // below keep one of them.
            viewAttrs2.borderColor = Integer.valueOf(obtainStyledAttributes2.getColor(R.styleable.MWProgressView_pv_borderColor, 0));
            viewAttrs2.bgColor = Integer.valueOf(obtainStyledAttributes2.getColor(R.styleable.MWProgressView_pv_bgColor, 0));
            viewAttrs2.borderShining = obtainStyledAttributes2.getBoolean(R.styleable.MWProgressView_pv_borderShining, false);
            viewAttrs2.borderWidthPerc = obtainStyledAttributes2.getFloat(R.styleable.MWProgressView_pv_borderWidthPerc, 0.0f);
            viewAttrs2.borderWidth = obtainStyledAttributes2.getDimension(R.styleable.MWProgressView_pv_borderWidth, 0.0f);
            viewAttrs2.borderOpacity = obtainStyledAttributes2.getFloat(R.styleable.MWProgressView_pv_borderOpacity, 1.0f);
            viewAttrs2.spacingPerc = obtainStyledAttributes2.getFloat(R.styleable.MWProgressView_pv_spacingPerc, 0.0f);
            viewAttrs2.roundRadiusPerc = obtainStyledAttributes2.getFloat(R.styleable.MWProgressView_pv_roundRadiusPerc, 0.0f);
            viewAttrs2.cornerRadius = obtainStyledAttributes2.getDimension(R.styleable.MWProgressView_pv_roundRadius, 0.0f);
            viewAttrs2.divideCount = obtainStyledAttributes2.getInt(R.styleable.MWProgressView_pv_divideCount, 1);
            // Read before the progress so the clamp below can use it; when absent, max is 100 and
            // the progress default is 1.
            int i4 = obtainStyledAttributes2.getInt(R.styleable.MWProgressView_pv_progressMax, 100);
            viewAttrs2.max = i4;
            // The styled progress is clamped to [0, max] the same
            // way setProgress clamps it. For example, max 100 with 150 gives 100, and -5 gives 0.
            int i5 = obtainStyledAttributes2.getInt(R.styleable.MWProgressView_pv_progress, 1);
            if (i5 <= 0) {
                i5 = 0;
            }
            // clamp to [0, max]
            viewAttrs2.progress = i4 > i5 ? i5 : i4;
            viewAttrs2.direction = obtainStyledAttributes2.getInt(R.styleable.MWProgressView_pv_direction, 0);
            // Unlike the border gradient, this id is always looked up (default 1), and the
            // non-null check on the result throws if no palette matches.
            int colorId = obtainStyledAttributes2.getInt(R.styleable.MWProgressView_pv_progressColor, 1);
            viewAttrs2.lineCount = obtainStyledAttributes2.getInt(R.styleable.MWProgressView_pv_lineCount, 1);
            ColorManager.getInstance().getClass();
            Gradient gradient2 = ColorManager.findPalette(colorId);
            Intrinsics.checkExpressionValueIsNotNull(gradient2, "getsInstance().findColorById(colorId)");
            viewAttrs2.colorScheme = gradient2;
            viewAttrs2.autoRefresh = obtainStyledAttributes2.getBoolean(R.styleable.MWProgressView_pv_autoRefresh, false);
            viewAttrs2.thumbDrawable = obtainStyledAttributes2.getDrawable(R.styleable.MWProgressView_pv_thumbDrawable);
            viewAttrs2.bgImage = obtainStyledAttributes2.getDrawable(R.styleable.MWProgressView_pv_bgImage);
            viewAttrs2.progressImage = obtainStyledAttributes2.getDrawable(R.styleable.MWProgressView_pv_progressImage);
            viewAttrs2.progressHeightPrec = obtainStyledAttributes2.getFloat(R.styleable.MWProgressView_pv_progressHeightPrec, 1.0f);
            viewAttrs2.thumbOffsetPrec = obtainStyledAttributes2.getFloat(R.styleable.MWProgressView_pv_thumbOffsetPrec, 0.0f);
            // Placed after every read, because the TypedArray cannot be used once it has been
            // recycled.
            obtainStyledAttributes2.recycle();
        }
        // Set outside the attribute block so that a view built without attributes also gets an
        // invalidator.
        getViewAttrs().invalidator = new ProgressInvalidator(this);
    }

    // returns the cached renderer for the current view type, creating it on first use
    private final ProgressRenderer getLayer() {
        // For example, the first call with viewType 6 finds nothing, builds a WaveView and stores
        // it under 6; later calls with type 6 return that same instance.
        if (getViewTypeLayerMap().get(Integer.valueOf(this.viewType)) != null) {
            Object obj = getViewTypeLayerMap().get(Integer.valueOf(this.viewType));
            Intrinsics.checkNotNull(obj);
            return (ProgressRenderer) obj;
        }
        ProgressRenderer progressRenderer;
        // Types 2 to 5, 8, 9, 11, 12 and 14 all use ShapeProgressDrawable with a different second
        // argument; 6, 7, 10 and 13 use their own renderer classes; every other value, including
        // the default 1, gets ShapeProgressDrawable with 6.
        switch (this.viewType) {
            case 2:
                Context context2 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                progressRenderer = new ShapeProgressDrawable(context2, 2);
                break;
            case 3:
                Context context3 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                progressRenderer = new ShapeProgressDrawable(context3, 0);
                break;
            case 4:
                Context context4 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "context");
                progressRenderer = new ShapeProgressDrawable(context4, 1);
                break;
            case 5:
                Context context5 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                progressRenderer = new ShapeProgressDrawable(context5, 5);
                break;
            case 6:
                Context context6 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                progressRenderer = new WaveView(context6);
                break;
            case 7:
                Context context7 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context7, "context");
                progressRenderer = new PercentScaleView(context7);
                break;
            case 8:
                Context context8 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                progressRenderer = new ShapeProgressDrawable(context8, 7);
                break;
            case 9:
                Context context9 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context9, "context");
                progressRenderer = new ShapeProgressDrawable(context9, 4);
                break;
            case 10:
                Context context10 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context10, "context");
                progressRenderer = new TickDialView(context10);
                break;
            case 11:
                Context context11 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context11, "context");
                progressRenderer = new ShapeProgressDrawable(context11, 9);
                break;
            case 12:
                Context context12 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context12, "context");
                progressRenderer = new ShapeProgressDrawable(context12, 3);
                break;
            case 13:
                Context context13 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context13, "context");
                progressRenderer = new BitmapProgressView(context13);
                break;
            case 14:
                Context context14 = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context14, "context");
                progressRenderer = new ShapeProgressDrawable(context14, 8);
                break;
            default:
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                progressRenderer = new ShapeProgressDrawable(context, 6);
                break;
        }
        // Caching here means later calls for this type skip the switch and keep the renderer's
        // state.
        getViewTypeLayerMap().put(Integer.valueOf(this.viewType), progressRenderer);
        return progressRenderer;
    }

    private final Map<Integer, ProgressRenderer> getViewTypeLayerMap() {
        return (Map) this.viewTypeLayerMap$delegate.getValue();
    }

    private final ProgressAttrs getViewAttrs() {
        return (ProgressAttrs) this.viewAttrs$delegate.getValue();
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Logged at error level on every size change.
        LogHelper.e("ProgressView", "width=" + getWidth() + ",height=" + getHeight());
        ProgressRenderer progressRenderer = getLayer();
        if (progressRenderer != null) {
            progressRenderer.onSizeChanged(getViewAttrs(), i, i2);
        }
    }

    @Override // android.view.View
    public final void onVisibilityAggregated(boolean z) {
        super.onVisibilityAggregated(z);
        ProgressRenderer progressRenderer = getLayer();
        if (progressRenderer != null) {
            progressRenderer.onStyleChanged(getViewAttrs(), z);
        }
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        super.onDraw(canvas);
        // Copied on every draw so the renderer reads the current size from the attrs instead of
        // relying on the last onSizeChanged call.
        getViewAttrs().width = getWidth();
        getViewAttrs().height = getHeight();
        LogHelper.e("ProgressView", "width=" + getWidth() + ",height=" + getHeight());
        LogHelper.e("ProgressView", "canvas width=" + canvas.getWidth() + ",height=" + canvas.getHeight());
        ProgressRenderer progressRenderer = getLayer();
        if (progressRenderer != null) {
            // The renderer does all painting onto the canvas using the attrs; this view draws
            // nothing itself beyond the base View.
            progressRenderer.resetPaint(getViewAttrs(), canvas);
        }
    }

    /**
     * The solid border color and the gradient exclude each other; clearing borderColor lets
     * the gradient take effect.
     */
    public final void setBorderGradientColor(Gradient gradient) {
        Intrinsics.checkParameterIsNotNull(gradient, "color");
        getViewAttrs().borderColor = null;
        getViewAttrs().borderGradientColor = gradient;
        invalidate();
    }

    /**
     * This is the counterpart of setBorderGradientColor; clearing borderGradientColor lets the solid
     * color be used.
     */
    public final void setBorderColor(int i) {
        getViewAttrs().borderColor = Integer.valueOf(i);
        getViewAttrs().borderGradientColor = null;
        invalidate();
    }

    /**
     * Stored in the attrs and followed by a redraw; any periodic refresh is up to the renderer.
     */
    public final void setAutoRefresh(boolean z) {
        getViewAttrs().autoRefresh = z;
        invalidate();
    }

    /**
     * Only view type 7 (PercentScaleView) triggers a redraw here; other types pick up the typeface
     * on their next redraw.
     */
    public final void setTextTypeface(Typeface typeface) {
        getViewAttrs().typeface = typeface;
        if (this.viewType == 7) {
            invalidate();
        }
    }

    /**
     * Values below 0 become 0 and values above the current max become max; the result is stored in
     * the progress field.
     */
    public final void setProgress(int i) {
        ProgressAttrs viewAttrs = getViewAttrs();
        // The current max is read on each call; setProgressMax does not re-clamp, so progress 80
        // stays 80 after setProgressMax(50) until setProgress is called again.
        int max = getViewAttrs().max;
        if (i <= 0) {
            i = 0;
        }
        // clamp to [0, max]
        viewAttrs.progress = max > i ? i : max;
        invalidate();
    }

    /**
     * No check is made here, so a max of 0 or below makes the next setProgress store that max as
     * the progress.
     */
    public final void setProgressMax(int i) {
        getViewAttrs().max = i;
        invalidate();
    }

    /**
     * Replaces the scheme set from pv_progressColor in the constructor; the null check throws on a
     * null gradient before anything changes.
     */
    public final void setProgressColor(Gradient gradient) {
        Intrinsics.checkParameterIsNotNull(gradient, "color");
        ProgressAttrs viewAttrs = getViewAttrs();
        viewAttrs.getClass();
        viewAttrs.colorScheme = gradient;
        invalidate();
    }
}
