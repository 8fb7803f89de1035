/*
 * Collects per-view-id render settings for a home-screen widget in maps keyed by view id, then
 * replays them onto a RemoteViews for the launcher or onto an inflated View for an in-app preview.
 * The put and set methods only record values; createRemoteViews and bindView read the maps and
 * push the values out. Each map stays null until its first write, and each apply method skips a
 * null map. Subclasses hook in through onApplyRemote and onBindView, which run before texts,
 * colors and sizes are applied, so values they record there still take effect. Image galleries
 * take a separate path: for RemoteViews each image is drawn off-screen into a bitmap, possibly
 * deferred until PhotoFrameRegistry is initialized, while for live views an AutoFlipView inside
 * the ViewFlipper cycles the paths.
 */
package app.widget.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Pair;
import android.util.Size;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.collage.picker.AutoFlipView;
import app.collage.picker.TextViewMeasurer;
import app.common.DeviceUtils;
import app.widget.ClockWidgetProvider;
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;
import app.util2.ConfigInitializer;
import ui.gradient.Gradient;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jaltatia.themeiconchanger.widget.BgImageLoadedListener;
import flip.FlipListener;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFrameRegistry;
import com.jaltatia.themeiconchanger.widget.view.CropPartWithUserEdit;
import com.jaltatia.themeiconchanger.widget.view.GradientColorTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** @noinspection all*/
public abstract class BaseWidgetRenderer {
    /**
     * Supplies the layout resource ids used by inflateSmall (layout) and inflateWide
     * (layoutMiddle); while it is null both of those return null.
     */
    public WidgetLayout layouts;
    public long timestamp;

    /**
     * Maps a container view id to a layout resource that replaces the container's children in both
     * the remote and the live paths.
     */
    public HashMap<Integer, Integer> childLayouts; // 子layout
    public HashMap<Integer, Gradient> textColors;
    public HashMap<Integer, ShadowLayer> shadowLayers;
    public HashMap<Integer, Float> textSizes; // 单位: sp
    /**
     * Values are View visibility constants such as View.VISIBLE or View.GONE, passed to
     * setViewVisibility or setVisibility.
     */
    public HashMap<Integer, Integer> visibilities;
    public HashMap<Integer, String> texts;
    /**
     * Each value is set as both the 12-hour and the 24-hour format of a TextClock, so the clock
     * shows the same pattern whatever the system time setting.
     */
    public HashMap<Integer, CharSequence> clockFormats;
    /**
     * Negative intervals are skipped by both the remote and the live apply paths.
     */
    public HashMap<Integer, Integer> flipIntervals; // 单位ms
    /**
     * Maps a gallery container id to its ordered image paths; a non-empty map is what makes
     * createRemoteViews build the gallery.
     */
    public HashMap<Integer, List<String>> imagePaths;
    /**
     * Looked up per gallery id and passed to PhotoFrameRegistry.findByName; a non-null result
     * switches frame sizing and frame config on.
     */
    public HashMap<Integer, String> framePackageNames;
    /**
     * Per-image frame packages, matched to the image paths by index; a list whose size differs
     * from the path list is ignored.
     */
    public HashMap<Integer, List<PhotoFramePackage>> framePackages;
    /**
     * Each entry names a method and an argument to call on the view with that id; only Integer
     * arguments are ever applied.
     */
    public HashMap<Integer, ReflectiveAction> reflectiveActions; // 反射执行方法

    public BaseWidgetRenderer() {
        ConfigInitializer.init();
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void reset() {
        // do nothing
    }

    /**
     * Reads the text size a laid-out TextView ended up with and stores it in sp under the view's
     * id, so the RemoteViews path can replay it. Views with no measured width or height are
     * skipped.
     */
    public final void recordTextSize(TextView textView) {
        if (textView == null) {
            return;
        }
        if (textView.getMeasuredWidth() <= 0 || textView.getMeasuredHeight() <= 0) {
            return;
        }
        TextViewMeasurer textViewMeasurer = new TextViewMeasurer(textView);
        // 测量文本大小
        textViewMeasurer.measure();
        Context context = textView.getContext();
        // Converts px to sp, rounded to the nearest whole number: for example, 42 px at density
        // 2.625 and font scale 1 gives 16 sp.
        int newSizeInSP = (int) (textView.getTextSize() / (context.getResources().getDisplayMetrics().density * context.getResources().getConfiguration().fontScale) + 0.5f);
        // set text size in sp
        int id = textView.getId();
        // The rounded int is stored as a float.
        putTextSize(id, newSizeInSP);
    }

    /**
     * Measures the whole view at exactly the given pixel size first, because recordTextSize
     * ignores views that have not been measured. Does nothing when the view has no mw_time
     * TextView.
     */
    public final void measureWithClock(View view, Size size) {
        View time = view.findViewById(R.id.mw_time);
        if (time != null && time instanceof TextView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(size.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.getHeight(), View.MeasureSpec.EXACTLY));
            TextView timeTextView = (TextView) time;
            recordTextSize(timeTextView);
        }
    }

    /**
     * A later call for the same container id replaces the earlier layout.
     */
    public final void putChildLayout(int id, int child) {
        if (childLayouts == null) {
            childLayouts = new HashMap<>();
        }
        this.childLayouts.put(id, child);
    }

    /**
     * Always stored under R.id.mw_bgs, so a second call replaces the first list.
     */
    public final void putImagePaths(List<String> paths) {
        if (imagePaths == null) {
            imagePaths = new HashMap<>();
        }
        this.imagePaths.put(R.id.mw_bgs, paths);
    }

    /**
     * Stores the same interval for mw_bgs and for mw_bgs_with_frame. The second is the id given to
     * the AutoFlipView that applyPhotoFrames creates, so the remote flipper and the in-app flipper
     * both use the interval.
     */
    public final void setFlipInterval2(int interval) {
        if (flipIntervals == null) {
            flipIntervals = new HashMap<>();
        }
        this.flipIntervals.put(R.id.mw_bgs, interval);
        if (flipIntervals == null) {
            flipIntervals = new HashMap<>();
        }
        this.flipIntervals.put(R.id.mw_bgs_with_frame, interval);
    }

    /**
     * The list is matched to the mw_bgs image paths by index; it is used only when both lists have
     * the same length.
     */
    public final void setFramePackages(List<PhotoFramePackage> framePackages) {
        if (this.framePackages == null) {
            this.framePackages = new HashMap<>();
        }
        this.framePackages.put(R.id.mw_bgs, framePackages);
    }

    /**
     * Records a setProgress(int) call on mw_power_progress. A null value is still stored but never
     * applied, because the instanceof Integer checks fail.
     */
    public final void setPowerProgress(Integer value) {
        if (reflectiveActions == null) {
            reflectiveActions = new HashMap<>();
        }
        ReflectiveAction action = new ReflectiveAction();
        action.methodName = "setProgress";
        action.argument = value;
        reflectiveActions.put(R.id.mw_power_progress, action);
    }

    public final void putTextColor(int viewId, Gradient color) {
        if (textColors == null) {
            textColors = new HashMap<>();
        }
        this.textColors.put(viewId, color);
    }

    /**
     * Applies one gradient to the text, time, date and week views; overridable so a subclass can
     * change that set.
     */
    public void setTextColorAll(Gradient color) {
        putTextColor(R.id.mw_text, color);
        putTextColor(R.id.mw_time, color);
        putTextColor(R.id.mw_date, color);
        putTextColor(R.id.mw_week, color);
    }

    /**
     * A null layer is allowed; applyShadows turns it into a cleared shadow.
     */
    public final void putShadow(int viewId, ShadowLayer color) {
        if (shadowLayers == null) {
            shadowLayers = new HashMap<>();
        }
        this.shadowLayers.put(viewId, color);
    }

    public void setShadowAll(ShadowLayer color) {
        putShadow(R.id.mw_text, color);
        putShadow(R.id.mw_time, color);
        putShadow(R.id.mw_date, color);
        putShadow(R.id.mw_week, color);
    }

    public final void putTextSize(int viewId, float sizeInSp) {
        if (textSizes == null) {
            textSizes = new HashMap<>();
        }
        this.textSizes.put(viewId, sizeInSp);
    }

    public final void putText(int viewId, String text) {
        if (texts == null) {
            texts = new HashMap<>();
        }
        this.texts.put(viewId, text);
    }

    public final void putVisibility(int viewId, int visibility) {
        if (visibilities == null) {
            visibilities = new HashMap<>();
        }
        this.visibilities.put(viewId, visibility);
    }

    /**
     * Builds the remote widget in a fixed order: child layouts, visibilities, gallery, flip
     * intervals, the subclass hook, then clock formats, sizes, texts, colors and reflective calls.
     * Settings recorded before each step are applied in it.
     */
    public RemoteViews createRemoteViews(Context context, WidgetSize widgetSize, int layoutId, int... appWidgetIds) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        applyChildLayouts(remoteViews);
        applyVisibilities(remoteViews);
        Size s = null;
        // For a ClockWidgetProvider the reserved area is half the widget's width at full height;
        // for example an 800x400 widget gives 400x400. applyImageGallery subtracts this area from
        // its image budget; other renderers pass null, which counts as 0.
        if (this instanceof ClockWidgetProvider) {
            Size widgetSizeSize = WidgetProviderManager.getSize(context, widgetSize);
            s = new Size(widgetSizeSize.getWidth() / 2, widgetSizeSize.getHeight());
        } else {
            s = null;
        }

        // If the registry is not initialized yet, the gallery is not added during this call;
        // instead a DeferredImageApply holding this same RemoteViews, size and widget ids is
        // queued on the registry's listeners.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            PhotoFrameRegistry registry = PhotoFrameRegistry.instance;
            if (registry.initialized) {
                Size finalS = s;
                applyImageGallery(context, remoteViews, finalS, widgetSize, appWidgetIds);
            } else {
                DeferredImageApply deferredImageApply = new DeferredImageApply(this, context, remoteViews, s, widgetSize, appWidgetIds);
                registry.listeners.add(deferredImageApply);
            }
        }

        // Sent as setFlipInterval(int) calls on the remote flippers; negative values are skipped.
        if (flipIntervals != null) {
            for (Map.Entry<Integer, Integer> entry : flipIntervals.entrySet()) {
                if (entry.getValue() < 0) {
                    continue;
                }
                remoteViews.setInt(entry.getKey(), "setFlipInterval", entry.getValue());
            }
        }

        // Runs before clock formats, sizes, texts and colors are applied, so any values a subclass
        // records here with putText and the like still reach the RemoteViews.
        onApplyRemote(context, remoteViews, widgetSize, layoutId);

        applyClockFormats(remoteViews);
        applyTextSizes(remoteViews);
        applyTexts(remoteViews);
        applyTextColors(remoteViews);

        // Only Integer arguments are sent, as setInt calls; a failure for one entry is swallowed
        // and the rest still run.
        if (reflectiveActions != null) {
            for (Map.Entry<Integer, ReflectiveAction> entry : reflectiveActions.entrySet()) {
                ReflectiveAction action = entry.getValue();
                try {
                    if (action.argument instanceof Integer) {
                        remoteViews.setInt(entry.getKey(), action.methodName, (int) action.argument);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Runs after every remote action has been recorded, just before returning.
        onRendered();

        return remoteViews;
    }

    /**
     * Inflates and binds the 2x2 layout for preview; returns null until layouts is set.
     */
    public final View inflateSmall(Context context, ViewGroup parent) {
        if (layouts == null) {
            return null;
        }
        return inflateLayout(context, WidgetSize.SIZE_2X2, layouts.layout, parent);
    }

    /**
     * Inflates and binds the 4x2 layout (layoutMiddle); returns null until layouts is set.
     */
    public final View inflateWide(Context context, ViewGroup parent) {
        if (layouts == null) {
            return null;
        }
        return inflateLayout(context, WidgetSize.SIZE_4X2, layouts.layoutMiddle, parent);
    }

    /**
     * Each child RemoteViews gets clock formats, colors and sizes before it is added; texts and
     * visibilities are not applied to it here.
     */
    public void applyChildLayouts(RemoteViews remoteViews) {
        if (childLayouts != null) {
            for (Map.Entry<Integer, Integer> entry : childLayouts.entrySet()) {
                try {
                    RemoteViews child = new RemoteViews(remoteViews.getPackage(), entry.getValue());
                    applyClockFormats(child);
                    applyTextColors(child);
                    applyTextSizes(child);
                    // Clearing the container first means repeated renders replace the child
                    // instead of stacking copies.
                    remoteViews.removeAllViews(entry.getKey());
                    remoteViews.addView(entry.getKey(), child);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Live counterpart of applyChildLayouts: it clears each matching ViewGroup and adds one
     * freshly inflated child. The child is inflated with attachToRoot false so it can be added
     * explicitly.
     */
    public void inflateChildLayouts(View... views) {
        if (childLayouts != null) {
            for (View view : views) {
                for (Map.Entry<Integer, Integer> entry : this.childLayouts.entrySet()) {
                    try {
                        View v = view.findViewById(entry.getKey());
                        if (v != null && v instanceof ViewGroup) {
                            ((ViewGroup) v).removeAllViews();
                            View inflate = LayoutInflater.from(v.getContext()).inflate(entry.getValue(), (ViewGroup) v, false);
                            ((ViewGroup) v).addView(inflate);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Empty hook, called at the end of createRemoteViews.
     */
    public void onRendered() {
        // override
    }

    /**
     * Empty hook, called as the last step of bindView.
     */
    public void onViewBound(View view, WidgetSize size) {
        // override
    }

    /**
     * Applies the recorded settings to a live view. Child layouts come first so that later id
     * lookups find the inflated children, and visibilities come before onBindView.
     */
    public final void bindView(View view, WidgetSize size) {
        inflateChildLayouts(view);

        applyVisibilitiesToViews(view);

        onBindView(view, size);

        // The battery text is set only when mw_power has no recorded visibility or is VISIBLE; a
        // recorded GONE skips it. A level of 57 gives "57%". This runs before applyTextsToViews,
        // so the text is shown.
        if (visibilities == null || visibilities.get(R.id.mw_power) == null || visibilities.get(R.id.mw_power) == View.VISIBLE) {
            this.putText(R.id.mw_power, BatteryUtils.getBatteryLevel(view.getContext()) + "%");
        }

        applyClockFormatsToViews(view);

        // Photo frames are applied before flip intervals, so applyFlipIntervals can reach the
        // mw_bgs_with_frame AutoFlipView created here.
        applyPhotoFrames(size, view);

        applyFlipIntervals(view);

        applyTextColorsToViews(view);

        applyTextSizesToViews(view);

        applyTextsToViews(view);

        applyShadows(view);

        // Looks up a public method with that name taking an int on the view's runtime class and
        // invokes it. Missing views and failed calls are skipped.
        if (reflectiveActions != null) {
            for (Map.Entry<Integer, ReflectiveAction> entry : reflectiveActions.entrySet()) {
                ReflectiveAction action = entry.getValue();
                try {
                    View v = view.findViewById(entry.getKey());
                    if (v == null) {
                        continue;
                    }
                    java.lang.Class<? extends View> aClass = v.getClass();
                    if (action.argument instanceof Integer) {
                        aClass.getMethod(action.methodName, int.class).invoke(v, (int) action.argument);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        onViewBound(view, size);
    }

    /**
     * For each root view and gallery id, fills the ViewFlipper with one AutoFlipView holding one
     * CropPartWithUserEdit. Both are reused from an earlier bind when found, then resized, given a
     * frame and handed the image list.
     */
    public final void applyPhotoFrames(WidgetSize widgetSize, View... views) {
        if (imagePaths == null) {
            return;
        }

        for (View rootView : views) {
            if (rootView == null) {
                continue;
            }
            Size widgetSizeSize = WidgetProviderManager.getSize(rootView.getContext(), widgetSize);
            for (Map.Entry<Integer, List<String>> holder : imagePaths.entrySet()) {
                View view = rootView.findViewById(holder.getKey());
                if (view instanceof ViewFlipper) {
                    ViewFlipper viewFlipper = (ViewFlipper) view;
                    AutoFlipView autoFlipView = null;
                    // Reuse only when the flipper's single child is an AutoFlipView; any other
                    // contents are replaced below.
                    if (viewFlipper.getChildCount() == 1) {
                        View firstView = viewFlipper.getChildAt(0);
                        if (firstView instanceof AutoFlipView) {
                            autoFlipView = (AutoFlipView) firstView;
                        }
                    }

                    CropPartWithUserEdit cropPartWithUserEdit = null;
                    if (autoFlipView == null) {
                        autoFlipView = new AutoFlipView(viewFlipper.getContext());
                        // Falls back to 1000 ms when there is no interval map or no entry for this
                        // gallery id.
                        Integer interval = flipIntervals == null ? 1000 : flipIntervals.get(holder.getKey());
                        autoFlipView.setFlipInterval(interval == null ? 1000 : interval);
                        autoFlipView.setAutoStart(true);
                        autoFlipView.setId(R.id.mw_bgs_with_frame);
                        autoFlipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewFlipper.removeAllViews();
                        viewFlipper.addView(autoFlipView);

                    } else {
                        // The crop view is reused only when it is the AutoFlipView's single child.
                        if (autoFlipView.getChildCount() == 1) {
                            View cutPart = autoFlipView.getChildAt(0);
                            if (cutPart instanceof CropPartWithUserEdit) {
                                cropPartWithUserEdit = (CropPartWithUserEdit) cutPart;
                            } else {
                                cropPartWithUserEdit = null;
                            }
                        }
                    }

                    String frameName = framePackageNames == null ? null : framePackageNames.get(holder.getKey());
                    PhotoFramePackage photoFrame = PhotoFrameRegistry.instance.findByName(frameName);

                    // With a frame, the 4x2 and 4x4 sizes use a height derived from the full width
                    // by a fixed factor; other sizes, or no frame, use the widget size unchanged.
                    Size frameMeasureSize = null;
                    if (photoFrame != null) {
                        if (widgetSize == WidgetSize.SIZE_4X2) {
                            frameMeasureSize = new Size(widgetSizeSize.getWidth(), (int) (widgetSizeSize.getWidth() * 0.47112462F));
                        } else if (widgetSize == WidgetSize.SIZE_4X4) {
                            frameMeasureSize = new Size(widgetSizeSize.getWidth(), (int) (widgetSizeSize.getWidth() * 1.0486323F));
                        }
                    }
                    if (frameMeasureSize == null) {
                        frameMeasureSize = widgetSizeSize;
                    }

                    // Created disabled and transparent, so the preview shows the image and frame
                    // without highlight or background.
                    if (cropPartWithUserEdit == null) {
                        cropPartWithUserEdit = new CropPartWithUserEdit(viewFlipper.getContext(), null);
                        cropPartWithUserEdit.setEnabled(false);
                        cropPartWithUserEdit.setBackgroundColor(Color.TRANSPARENT);
                        cropPartWithUserEdit.setDefaultHighlightColor(Color.TRANSPARENT);
                        autoFlipView.addView(cropPartWithUserEdit);
                    }
                    // A height of 0 with a ratio lets ConstraintLayout derive the height from
                    // the full width.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    // An 800x376 measure size gives "800:376", so the crop view always spans the
                    // full width at that ratio.
                    layoutParams.dimensionRatio = frameMeasureSize.getWidth() + ":" + frameMeasureSize.getHeight();
                    cropPartWithUserEdit.setLayoutParams(layoutParams);
                    // Config is chosen by size: 4x4 uses largeConfig, 4x2 uses mediumConfig, and
                    // any other size uses smallConfig.
                    if (photoFrame != null) {
                        if (widgetSize == WidgetSize.SIZE_4X4) {
                            cropPartWithUserEdit.setPhotoFrame(photoFrame.largeConfig);
                        } else if (widgetSize == WidgetSize.SIZE_4X2) {
                            cropPartWithUserEdit.setPhotoFrame(photoFrame.mediumConfig);
                        } else {
                            cropPartWithUserEdit.setPhotoFrame(photoFrame.smallConfig);
                        }
                    } else {
                        cropPartWithUserEdit.setPhotoFrame(null);
                        // Without a frame the crop ratio is width over height; for example 800x376
                        // gives about 2.13.
                        cropPartWithUserEdit.setDefaultRatioWH(frameMeasureSize.getWidth() * 1.f / frameMeasureSize.getHeight());
                    }

                    List<PhotoFramePackage> framePackages = this.framePackages == null ? null : this.framePackages.get(holder.getKey());

                    List<String> paths = holder.getValue();
                    // When the lengths differ, every path is paired with null instead of a
                    // mismatched package.
                    if (framePackages != null && paths.size() != framePackages.size()) {
                        framePackages = null;
                    }
                    ArrayList<Pair<String, PhotoFramePackage>> pairs = new ArrayList<>(paths.size());
                    for (int i = 0; i < paths.size(); i++) {
                        pairs.add(Pair.create(paths.get(i), framePackages == null ? null : framePackages.get(i)));
                    }

                    // The listener and items are set before restartFlipping, so flipping restarts
                    // with the new images.
                    autoFlipView.listener = new FlipListener(9, photoFrame, widgetSize);
                    autoFlipView.items = pairs;
                    autoFlipView.restartFlipping();
                }
            }
        }
    }

    /**
     * Expects imagePaths to be non-null, as createRemoteViews checks. For each gallery id it
     * clears the remote container, derives one image size from the display and widget sizes, then
     * renders each path off-screen into a bitmap inside its own item RemoteViews.
     */
    public final void applyImageGallery(Context context, RemoteViews remoteViews, Size size, WidgetSize widgetSize, int... appWidgetIds) {
        for (Map.Entry<Integer, List<String>> holder : imagePaths.entrySet()) {
            remoteViews.removeAllViews(holder.getKey());

            String frameName = framePackageNames == null ? null : framePackageNames.get(holder.getKey());
            PhotoFramePackage photoFrame = PhotoFrameRegistry.instance.findByName(frameName);

            List<String> paths = holder.getValue();
            int count = paths.size();
            // A null size counts as no reserved area.
            long sizeArea = size == null ? 0 : size.getWidth() * size.getHeight();
            Size widgetSizeSize = WidgetProviderManager.getSize(context, widgetSize);
            Point displaySize = DeviceUtils.getDisplaySize(context);

            // Splits the pixel budget over the images. On API level 33 each image gets half as
            // much; with an empty list no item is added.
            int divisor = count;
            if (Build.VERSION.SDK_INT == 33) { // android 13
                divisor *= 2;
            }
            // Example: a 1080x2400 display gives 3,888,000; with no reserved area and 2 images on
            // a level other than 33 that is 1,944,000, doubled to 3,888,000 for an 800x400 widget.
            // Its square root, about 1971, is capped to the widget width, 800, and the height
            // keeps the widget ratio, 400.
            double size2 = ((displaySize.x * displaySize.y * 1.5 - sizeArea) / divisor);
            if (widgetSizeSize.getWidth() != widgetSizeSize.getHeight()) {
                // 宽高不同时放大基准面积
                size2 = size2 * 2;
            }
            int side = Math.min((int) Math.sqrt(size2), widgetSizeSize.getWidth());
            Size s2 = new Size(side, side * widgetSizeSize.getHeight() / widgetSizeSize.getWidth());

            // With a frame, 4x2 keeps the width and derives the height, while 4x4 keeps the height
            // and derives the width, both by fixed factors.
            if (photoFrame != null) {
                if (widgetSize == WidgetSize.SIZE_4X2) {
                    s2 = new Size(s2.getWidth(), (int) (s2.getWidth() * 0.47112462F));
                } else if (widgetSize == WidgetSize.SIZE_4X4) {
                    s2 = new Size((int) (s2.getHeight() / 1.0486323F), s2.getHeight());
                }
            }

            // 留一些空白
            Size imageSize = new Size((int) (s2.getWidth() * 0.9f), (int) (s2.getHeight() * 0.9f));

            // imageSize is 90% of s2 on each side; an 800x376 s2 gives 720x338.
            for (int i = 0; i < count; i++) {
                try {
                    // Each image gets its own item RemoteViews, which is added to the gallery
                    // container below.
                    RemoteViews remoteViews1 = new RemoteViews(remoteViews.getPackage(), R.layout.mw_widget_layout_image_item);
                    CropPartWithUserEdit c = new CropPartWithUserEdit(context, null);
                    c.setBackgroundColor(Color.TRANSPARENT);
                    c.setDefaultHighlightColor(Color.TRANSPARENT);
                    // The view is never attached to a window, so it is measured and laid out by
                    // hand; the bitmap size then comes from its measured size.
                    c.setLayoutParams(new ViewGroup.LayoutParams(imageSize.getWidth(), imageSize.getHeight()));
                    c.measure(View.MeasureSpec.makeMeasureSpec(imageSize.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(imageSize.getHeight(), View.MeasureSpec.EXACTLY));
                    c.layout(0, 0, c.getMeasuredWidth(), c.getMeasuredHeight());

                    if (photoFrame != null) {
                        if (widgetSize == WidgetSize.SIZE_4X4) {
                            c.setPhotoFrame(photoFrame.largeConfig);
                        } else if (widgetSize == WidgetSize.SIZE_4X2) {
                            c.setPhotoFrame(photoFrame.mediumConfig);
                        } else {
                            c.setPhotoFrame(photoFrame.smallConfig);
                        }
                    } else {
                        c.setPhotoFrame(null);
                        c.setDefaultRatioWH(imageSize.getWidth() * 1.f / imageSize.getHeight());
                    }

                    // Same rule as the live path: a per-image package list whose length differs
                    // from the paths is ignored.
                    List<PhotoFramePackage> framePackages = this.framePackages == null ? null : this.framePackages.get(holder.getKey());
                    if (framePackages != null && paths.size() != framePackages.size()) {
                        framePackages = null;
                    }
                    PhotoFramePackage framePackage = framePackages == null ? null : framePackages.get(i);

                    // The image's saved user edits apply only when its package equals the
                    // gallery's frame, or when the package has no name and the gallery has no
                    // frame; otherwise they are cleared.
                    if (framePackage != null && (framePackage.equals(photoFrame) || (framePackage.name == null && photoFrame == null))) {
                        if (widgetSize == WidgetSize.SIZE_4X4) {
                            c.setUserEditConfig(framePackage.largeConfig);
                        } else if (widgetSize == WidgetSize.SIZE_4X2) {
                            c.setUserEditConfig(framePackage.mediumConfig);
                        } else {
                            c.setUserEditConfig(framePackage.smallConfig);
                        }
                    } else {
                        c.setUserEditConfig(null);
                    }

                    Bitmap bitmap = Bitmap.createBitmap(c.getMeasuredWidth(), c.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    c.setSrcPath(paths.get(i));

                    // The listener holds the crop view, canvas, bitmap, item and parent
                    // RemoteViews and the widget ids. It is set after setSrcPath and before the
                    // first draw into the bitmap.
                    BgImageLoadedListener listener = new BgImageLoadedListener(c, canvas, bitmap, context, remoteViews1, appWidgetIds, remoteViews);
                    c.setListener(listener);
                    c.draw(canvas);

                    // The item is added to the container right away, before any later listener
                    // callback.
                    remoteViews.addView(holder.getKey(), remoteViews1);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Empty hook; see createRemoteViews for when it runs.
     */
    public void onApplyRemote(Context context, RemoteViews remoteViews, WidgetSize widgetSize, int layoutId) {
        // override
    }

    /**
     * Empty hook, called from bindView after visibilities and before clock formats and texts are
     * applied.
     */
    public void onBindView(View view, WidgetSize size) {
        // override
    }

    /**
     * Sets the interval on any matching ViewFlipper or AutoFlipView in each view; negative values
     * and null views are skipped.
     */
    public final void applyFlipIntervals(View... views) {
        if (flipIntervals != null) {
            for (View view : views) {
                if (view == null) {
                    continue;
                }
                for (Map.Entry<Integer, Integer> entry : flipIntervals.entrySet()) {
                    if (entry.getValue() < 0) {
                        continue;
                    }
                    View childView = view.findViewById(entry.getKey());
                    if (childView instanceof ViewFlipper) {
                        ((ViewFlipper) childView).setFlipInterval(entry.getValue());
                    } else if (childView instanceof AutoFlipView) {
                        ((AutoFlipView) childView).setFlipInterval(entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * RemoteViews takes only a single color here, so each gradient is reduced to its first color;
     * null or empty gradients are skipped.
     */
    public void applyTextColors(RemoteViews remoteViews) {
        if (textColors == null) {
            return;
        }
        for (Map.Entry<Integer, Gradient> textColor : textColors.entrySet()) {
            Gradient color = textColor.getValue();
            if (color == null || color.isEmpty()) continue;
            remoteViews.setTextColor(textColor.getKey(), color.getFirstColor());
        }
    }

    /**
     * Unlike the remote path, this goes through applyTextColor, so a GradientColorTextView keeps
     * the full gradient.
     */
    public void applyTextColorsToViews(View... views) {
        if (textColors == null) {
            return;
        }
        for (View view : views) {
            for (Map.Entry<Integer, Gradient> entry : textColors.entrySet()) {
                try {
                    View targetView = view.findViewById(entry.getKey());
                    applyTextColor(targetView, textColors.get(entry.getKey()));
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Both formats get the same pattern; an id whose view lacks these methods fails only its own
     * entry.
     */
    public final void applyClockFormats(RemoteViews remoteViews) {
        if (clockFormats != null) {
            for (Map.Entry<Integer, CharSequence> entry : clockFormats.entrySet()) {
                try {
                    remoteViews.setCharSequence(entry.getKey(), "setFormat12Hour", entry.getValue());
                    remoteViews.setCharSequence(entry.getKey(), "setFormat24Hour", entry.getValue());
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Only TextClock views are changed; other views with a matching id are left alone.
     */
    public void applyClockFormatsToViews(View... views) {
        if (clockFormats == null) {
            return;
        }
        for (View view : views) {
            for (Map.Entry<Integer, CharSequence> entry : clockFormats.entrySet()) {
                try {
                    View targetView = view.findViewById(entry.getKey());
                    if (targetView != null && targetView instanceof TextClock) {
                        ((TextClock) targetView).setFormat12Hour(entry.getValue());
                        ((TextClock) targetView).setFormat24Hour(entry.getValue());
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A null layer clears the shadow with a zero radius and a transparent color; non-TextView
     * matches are ignored.
     */
    public void applyShadows(View... views) {
        if (shadowLayers == null || views == null) {
            return;
        }
        for (View target : views) {
            for (Map.Entry<Integer, ShadowLayer> colorLayer : shadowLayers.entrySet()) {
                try {
                    View view = target.findViewById(colorLayer.getKey());
                    ShadowLayer colorInfo = colorLayer.getValue();
                    if (view != null && view instanceof TextView) {
                        if (colorInfo == null) {
                            ((TextView) view).setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                        } else {
                            ((TextView) view).setShadowLayer(colorInfo.getRadius(), colorInfo.getDx(), colorInfo.getDy(), colorInfo.getColor());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Sizes are sent in sp, the unit recordTextSize stores.
     */
    public final void applyTextSizes(RemoteViews remoteViews) {
        if (textSizes == null) {
            return;
        }
        for (Map.Entry<Integer, Float> textSize : textSizes.entrySet()) {
            remoteViews.setTextViewTextSize(textSize.getKey(), TypedValue.COMPLEX_UNIT_SP, textSize.getValue());
        }
    }

    /**
     * Live counterpart of applyTextSizes; it affects only TextViews.
     */
    public final void applyTextSizesToViews(View... views) {
        if (textSizes == null) {
            return;
        }
        for (View view : views) {
            for (Map.Entry<Integer, Float> entry : textSizes.entrySet()) {
                try {
                    View targetView = view.findViewById(entry.getKey());
                    if (targetView != null && targetView instanceof TextView) {
                        ((TextView) targetView).setTextSize(TypedValue.COMPLEX_UNIT_SP, entry.getValue());
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Every recorded text is sent, including the battery text added during bindView.
     */
    public void applyTexts(RemoteViews remoteViews) {
        if (texts == null) {
            return;
        }
        for (Map.Entry<Integer, String> text : texts.entrySet()) {
            remoteViews.setTextViewText(text.getKey(), text.getValue());
        }
    }

    /**
     * Only TextViews get their text set; other matches are skipped.
     */
    public void applyTextsToViews(View... views) {
        if (texts == null || views == null) {
            return;
        }
        for (View view : views) {
            for (Map.Entry<Integer, String> entry : texts.entrySet()) {
                try {
                    View view1 = view.findViewById(entry.getKey());
                    if (view1 != null) {
                        if (view1 instanceof TextView) {
                            ((TextView) view1).setText(entry.getValue());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Inflates against the parent for layout params without attaching it, then binds all recorded
     * settings before returning.
     */
    public View inflateLayout(Context context, WidgetSize widgetSize, int layoutId, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        bindView(view, widgetSize);

        return view;
    }

    /**
     * A GradientColorTextView gets the whole gradient, a plain TextView its first color; null
     * views, null gradients and empty gradients change nothing.
     */
    public void applyTextColor(View view, Gradient color) {
        if (view == null || color == null || color.isEmpty()) return;
        if (view instanceof GradientColorTextView) {
            ((GradientColorTextView) view).setTextColor(color);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color.getFirstColor());
        }
    }

    /**
     * Applied early in createRemoteViews, before the gallery and subclass hook.
     */
    public void applyVisibilities(RemoteViews remoteViews) {
        if (visibilities == null) {
            return;
        }
        for (Map.Entry<Integer, Integer> visibility : visibilities.entrySet()) {
            remoteViews.setViewVisibility(visibility.getKey(), visibility.getValue());
        }
    }

    /**
     * Null views in the array and ids that are not found are skipped.
     */
    public void applyVisibilitiesToViews(View... views) {
        if (visibilities == null) {
            return;
        }
        for (View targetView : views) {
            if (targetView != null) {
                for (Map.Entry<Integer, Integer> entry : visibilities.entrySet()) {
                    View view = targetView.findViewById(entry.getKey());
                    if (view != null) {
                        view.setVisibility(entry.getValue());
                    }
                }
            }
        }
    }
}
