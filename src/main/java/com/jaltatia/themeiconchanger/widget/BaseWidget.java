/*
 * Keeps display settings for a home-screen widget, each keyed by a view id, and replays them onto
 * a layout. The setters fill maps that are created lazily, and a map that was never set makes its
 * apply step do nothing. apply and the applyNxN methods record the settings as RemoteViews
 * actions. applyView and applyAllSets write them directly onto an inflated View tree. Background
 * images are drawn through CropPartWithUserEdit with an optional photo frame package, and the
 * RemoteViews path waits until PhotoFramePackManager reports its packages loaded.
 */
package com.jaltatia.themeiconchanger.widget;

import app.widget.template.WidgetLayout;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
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

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.edit.ViewType;
import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;
import com.jaltatia.themeiconchanger.widget.module.calendar.CalendarWidget;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackManager;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.tools.BatterUtils;
import com.jaltatia.themeiconchanger.widget.view.CropPartWithUserEdit;
import com.jaltatia.themeiconchanger.widget.view.GradientColorTextView;
import com.jaltatia.themeiconchanger.widget.view.MWViewFlipper;
import com.jaltatia.themeiconchanger.widget.view.TextViewAutoSizeHelper;

import ui.gradient.ColorManager;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Each map below is keyed by view id, so a second setter call for the same id replaces the earlier
 * value. The hooks applyBefore, applyAfter and their View overloads are empty here and run at
 * fixed points in the apply sequences.
 */
public abstract class BaseWidget {
    /**
     * Height-to-width ratio for a framed 4x2 background: the height is the width times this value,
     * so an area 660 px wide becomes (int)(660 × 0.47112462) = 310 px high.
     */
    public static final float PHOTO_FRAME_4x2_H_W_RATIO = 0.47112462f;
    /**
     * Height-to-width ratio for a framed 4x4 background: the RemoteViews path divides the height
     * by it (700 / 1.0486323 → 667 wide), and the View path multiplies the width by it.
     */
    public static final float PHOTO_FRAME_4x4_H_W_RATIO = 1.0486323f;
    protected long relationId;
    protected WidgetType type;
    /**
     * The layout set used by the applyNxN methods; while it is null, isValid returns false and
     * every applyNxN method returns null.
     */
    protected WidgetLayout style;
    /**
     * Clock pattern per TextClock id, applied as both the 12-hour and the 24-hour format.
     */
    protected Map<Integer, String> textFormatMap;
    /**
     * Container id mapped to the layout resource that applyAddView inflates into it.
     */
    private Map<Integer, Integer> layoutMap;
    /**
     * Visibility value per id; isVisible treats an id with no entry here as visible.
     */
    private Map<Integer, Integer> visibilityMap;
    private Map<Integer, String> textTextMap;
    /**
     * Container id mapped to the list of image paths it shows, one rendered item or flipper page
     * per path.
     */
    private Map<Integer, List<String>> backgroundImagesMap;
    private Map<Integer, GradientColor> textColorMap;
    private Map<Integer, Float> textSizeMap;
    /**
     * Flip interval per flipper id; negative values are stored but skipped by both
     * applyBgLoopInterval overloads.
     */
    private Map<Integer, Integer> bgImagesLoopIntervalMap;
    /**
     * Container id mapped to the name of the photo frame package that is looked up in
     * PhotoFramePackManager.
     */
    private Map<Integer, String> photoFramePackageMap;
    /**
     * Per-image frame packages for each container, matched by index to the paths in
     * backgroundImagesMap; a list whose length differs from the path list is ignored when applied.
     */
    private Map<Integer, List<PhotoFramePackage>> bgImagesTransformForFrameMap;
    /**
     * A named single-int setter and its argument per id, replayed by applyMethod.
     */
    private Map<Integer, MethodInfo> methodMap;
    private String fontName;
    private Map<Integer, Typeface> textTypefaceMap;
    private Map<Integer, ShadowLayer> textShadowMap;
    /**
     * Returned by getFontName; the constructor sets it and setDefaultFontName can replace it.
     */
    private String defaultFontName = "";

    public BaseWidget() {
        super();
        // The default font name is chosen by the result of LanguageUtils.isChina() at construction
        // time.
        if (LanguageUtils.isChina()) {
            defaultFontName = "huangyouti";
        }else{
            defaultFontName = "Alibaba-PuHuiTi-Bold";
        }
    }

    /**
     * Configures one flipper page: it sets the image path and then the saved user edit that fits
     * the widget size. The View-path applyBackgroundBgs passes this method to MWViewFlipper as its
     * proxy, with the frame package that was installed when the proxy was made.
     */
    public static void applyFramedImagePair(PhotoFramePackage photoFramePackage, WidgetSize size, CropPartWithUserEdit cropPartWithUserEdit, Pair<String, PhotoFramePackage> pair) {
        cropPartWithUserEdit.setSrcPath(pair.first);
        // The saved edit is used only when it belongs to the installed frame, or when both sides
        // mean no frame (a package with a null name and no installed package). In every other case
        // the edit config is set to null.
        if (pair.second != null && (pair.second.equals(photoFramePackage) || pair.second.name == null && photoFramePackage == null)) {
            // 4x4 uses largeConfig, 4x2 uses mediumConfig, and any other size falls through to
            // smallConfig.
            if (size == WidgetSize.SIZE_4X4) {
                cropPartWithUserEdit.setUserEditConfig(pair.second.largeConfig);
            } else if (size == WidgetSize.SIZE_4X2) {
                cropPartWithUserEdit.setUserEditConfig(pair.second.mediumConfig);
            } else {
                cropPartWithUserEdit.setUserEditConfig(pair.second.smallConfig);
            }
        } else {
            cropPartWithUserEdit.setUserEditConfig(null);
        }
    }

    /**
     * Renders each background image off screen into a bitmap through a CropPartWithUserEdit, adds
     * one item RemoteViews per path to the image's container, and applies the frame and the saved
     * edit for the widget size.
     */
    private void applyBackgroundBgsImpl(Context context, RemoteViews remoteViews, Size maxSize, WidgetSize size, int... ids) {
        CropPartWithUserEdit cropPartWithUserEdit;
        int i;
        Iterator<Map.Entry<Integer, List<String>>> iterator = this.backgroundImagesMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<String>> entry = iterator.next();
            // The container is cleared first, so applying again replaces the items instead of
            // appending to them.
            remoteViews.removeAllViews(entry.getKey());
            String number = null;
            if (this.photoFramePackageMap != null) {
                // number stays null when no frame package was recorded for this container.
                number = this.photoFramePackageMap.get(entry.getKey());
            }
            final PhotoFramePackage installedPhotoFramePackage = PhotoFramePackManager.getInstance().getInstalledPhotoFramePackage(number);
            final List<String> paths = entry.getValue();
            int j = paths.size();
            // The size limit for each image comes from the widget size, the number of images j and
            // the given maxSize.
            Size imageMaxSize = WidgetProviderManager.getImageMaxSize(context, size, j, maxSize);
            Size imageSize = imageMaxSize;
            // A frame forces the ratio of its size class: 4x2 keeps the width and sets height =
            // width × 0.47112462, and 4x4 keeps the height and sets width = height / 1.0486323.
            // Other sizes, or no frame, keep imageMaxSize.
            if (installedPhotoFramePackage != null) {
                if (size == WidgetSize.SIZE_4X2) {
                    imageSize = new Size(imageMaxSize.getWidth(), (int) (imageMaxSize.getWidth() * PHOTO_FRAME_4x2_H_W_RATIO));
                } else {
                    if (size == WidgetSize.SIZE_4X4) {
                        imageSize = new Size((int) (imageMaxSize.getHeight() / PHOTO_FRAME_4x4_H_W_RATIO), imageMaxSize.getHeight());
                    }
                }
            }
            // Each image is rendered at 90% of the available size
            final Size itemSize = new Size((int) (imageSize.getWidth() * 0.9f), (int) (imageSize.getHeight() * 0.9f));
            // Example: a framed 4x2 bound 660 wide gives 660×310, and at 90% each item is 594×279
            // px.
            for (i = 0; i < j; ++i) {
                try {
                    // Each path gets its own item RemoteViews built from
                    // mw_widget_layout_image_item.
                    RemoteViews itemViews = new RemoteViews(remoteViews.getPackage(), R.layout.mw_widget_layout_image_item);
                    cropPartWithUserEdit = new CropPartWithUserEdit(context, null);
                    cropPartWithUserEdit.setBackgroundColor(0);
                    cropPartWithUserEdit.setDefaultHighlightColor(0);
                    // The view is never attached to a window, so it gets exact layout params, an
                    // EXACTLY measure and a manual layout. The bitmap below takes its dimensions
                    // from this measurement.
                    cropPartWithUserEdit.setLayoutParams(new ViewGroup.LayoutParams(itemSize.getWidth(), itemSize.getHeight()));
                    cropPartWithUserEdit.measure(View.MeasureSpec.makeMeasureSpec(itemSize.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(itemSize.getHeight(), View.MeasureSpec.EXACTLY));
                    cropPartWithUserEdit.layout(0, 0, cropPartWithUserEdit.getMeasuredWidth(), cropPartWithUserEdit.getMeasuredHeight());
                    // The frame config is chosen by size in the same way as in
                    // applyFramedImagePair: large for 4x4, medium for 4x2, small otherwise.
                    if (installedPhotoFramePackage != null) {
                        if (size == WidgetSize.SIZE_4X4) {
                            cropPartWithUserEdit.setPhotoFrame(installedPhotoFramePackage.largeConfig);
                        } else {
                            if (size == WidgetSize.SIZE_4X2) {
                                cropPartWithUserEdit.setPhotoFrame(installedPhotoFramePackage.mediumConfig);
                            } else {
                                cropPartWithUserEdit.setPhotoFrame(installedPhotoFramePackage.smallConfig);
                            }
                        }
                    } else {
                        cropPartWithUserEdit.setPhotoFrame(null);
                        // Without a frame, the crop keeps the item's own aspect ratio, for example
                        // 594 / 279 ≈ 2.13.
                        cropPartWithUserEdit.setDefaultRatioWH(itemSize.getWidth() * 1.0f / itemSize.getHeight());
                    }
                    List<PhotoFramePackage> photoFramePackageList = null;
                    if (this.bgImagesTransformForFrameMap != null) {
                        photoFramePackageList = this.bgImagesTransformForFrameMap.get(entry.getKey());
                    }
                    // A list whose length differs from the paths is dropped, so get(i) below
                    // cannot go out of range and no edit is paired with the wrong image.
                    if (photoFramePackageList != null && paths.size() != photoFramePackageList.size()) {
                        photoFramePackageList = null;
                    }
                    PhotoFramePackage photoFramePackage = null;
                    if (photoFramePackageList != null) {
                        photoFramePackage = photoFramePackageList.get(i);
                    }
                    // The rule is the same as in applyFramedImagePair: the saved edit applies only
                    // to the installed frame, or when both sides mean no frame. Otherwise the
                    // config is cleared.
                    if (photoFramePackage != null && (photoFramePackage.equals(installedPhotoFramePackage) || photoFramePackage.name == null && installedPhotoFramePackage == null)) {
                        if (size == WidgetSize.SIZE_4X4) {
                            cropPartWithUserEdit.setUserEditConfig(photoFramePackage.largeConfig);
                        } else {
                            if (size == WidgetSize.SIZE_4X2) {
                                cropPartWithUserEdit.setUserEditConfig(photoFramePackage.mediumConfig);
                            } else {
                                cropPartWithUserEdit.setUserEditConfig(photoFramePackage.smallConfig);
                            }
                        }
                    } else {
                        cropPartWithUserEdit.setUserEditConfig(null);
                    }
                    // ARGB_8888 keeps the transparent background that the view was given above.
                    Bitmap bitmap = Bitmap.createBitmap(cropPartWithUserEdit.getMeasuredWidth(), cropPartWithUserEdit.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    cropPartWithUserEdit.setSrcPath(paths.get(i));
                    // BgImageLoadedListener receives the view, the canvas, the bitmap, the item
                    // views, the widget ids and the parent RemoteViews. The item is added to the
                    // container right after the synchronous draw below.
                    cropPartWithUserEdit.setListener(new BgImageLoadedListener(cropPartWithUserEdit, canvas, bitmap, context, itemViews, ids, remoteViews));
                    cropPartWithUserEdit.draw(canvas);
                    remoteViews.addView(entry.getKey(), itemViews);
                    // After a successful add, the loop moves on to the next path.
                    continue;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Replays setMethod entries as RemoteViews.setInt calls by method name. Only Integer values
     * are applied, and a failing call is swallowed so the remaining entries still run.
     */
    private void applyMethod(RemoteViews remoteViews) {
        if (this.methodMap != null) {
            Set<Entry<Integer, MethodInfo>> entrys = this.methodMap.entrySet();
            Iterator entryIterator = entrys.iterator();
            while (entryIterator.hasNext()) {
                Entry<Integer, MethodInfo> entry = (Entry<Integer, MethodInfo>) entryIterator.next();
                MethodInfo methodInfo = entry.getValue();
                try {
                    if (methodInfo.value instanceof Integer) {
                        remoteViews.setInt(entry.getKey(), methodInfo.name, (Integer) methodInfo.value);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Static entry point to the private background renderer; it takes the widget explicitly and
     * runs the same code as the instance path.
     */
    public static void applyBackgroundBgsOn(BaseWidget widget, Context context, RemoteViews remoteViews, Size maxSize, WidgetSize size, int[] ids) {
        widget.applyBackgroundBgsImpl(context, remoteViews, maxSize, size, ids);
    }

    /**
     * Returns the class given as type argument number index of clazz's direct generic superclass.
     * For example, a class extending Base<String> with index 0 yields String.class.
     */
    private static Class getSuperClassGenricType(final Class clazz, final int index)
            throws IndexOutOfBoundsException {
        Class cls = Object.class;
        Type genType = clazz.getGenericSuperclass();
        if (genType instanceof ParameterizedType) {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            // An out-of-range index returns Object.class instead of throwing.
            if (index >= params.length || index < 0) {
                return Object.class;
            }

            // Arguments that are not plain classes, such as type variables or parameterized types,
            // leave the result as Object.class; a superclass that is not parameterized also yields
            // Object.class.
            if (params[index] instanceof Class) {
                cls = (Class) params[index];
            }

        }
        return cls;
    }

    /**
     * An id counts as visible when no visibility map exists, when the id has no entry, or when its
     * stored value is View.VISIBLE.
     */
    private boolean isVisible(int id) {
        return visibilityMap == null || visibilityMap.get(id) == null ||
                visibilityMap.get(id) == View.VISIBLE;
    }

    /**
     * Builds the widget RemoteViews for layoutId by recording actions in a fixed order.
     * RemoteViews replays actions in the order they are recorded, so a later step can overwrite an
     * earlier one for the same view.
     */
    public RemoteViews apply(Context context, WidgetSize size, @LayoutRes int layoutId, int... ids) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        // Child layouts are recorded first, so the actions that follow can reach ids inside the
        // added children when the actions are replayed.
        applyAddView(remoteViews);
        applyVisibility(remoteViews);
        applyBackgroundBgs(context, remoteViews, size, ids);
        applyBgLoopInterval(remoteViews);
        // applyBefore runs after the backgrounds but before the text steps. Any text format, size,
        // text or color it stores in the maps is therefore picked up by the steps below.
        applyBefore(context, remoteViews, size, layoutId, ids);
        applyTextFormat(remoteViews);
        applyTextSize(remoteViews);
        applyTextText(remoteViews);
        applyTextColor(remoteViews);
        applyTextTypeface(remoteViews);
        applyMethod(remoteViews);
        // applyAfter is recorded last, so its actions take effect over every earlier setting.
        applyAfter(context, remoteViews, size, layoutId, ids);
        return remoteViews;
    }

    /**
     * Returns null when no style is set; otherwise builds RemoteViews from style.layout at size
     * 2x2.
     */
    public RemoteViews apply2x2(Context context, int... ids) {
        if (style == null) {
            return null;
        }
        LogHelper.i(this.getClass().getSimpleName(), "apply layout 2x2");
        return apply(context, WidgetSize.SIZE_2X2, style.layout, ids);
    }

    /**
     * View counterpart of apply2x2: it inflates style.layout into an unattached View, or returns
     * null when no style is set.
     */
    public View apply2x2View(Context context, ViewGroup viewGroup) {
        if (style == null) {
            return null;
        }
        return applyView(context, WidgetSize.SIZE_2X2, style.layout, viewGroup);
    }

    /**
     * 4x2 uses style.layoutMiddle; the result is null when no style is set.
     */
    public RemoteViews apply4x2(Context context, int... ids) {
        if (style == null) {
            return null;
        }
        LogHelper.i(this.getClass().getSimpleName(), "apply layout 4x2");
        return apply(context, WidgetSize.SIZE_4X2, style.layoutMiddle, ids);
    }

    /**
     * View counterpart for 4x2, inflated from style.layoutMiddle.
     */
    public View apply4x2View(Context context, ViewGroup viewGroup) {
        if (style == null) {
            return null;
        }
        return applyView(context, WidgetSize.SIZE_4X2, style.layoutMiddle, viewGroup);
    }

    /**
     * 4x4 uses style.layoutLarge; the result is null when no style is set.
     */
    public RemoteViews apply4x4(Context context, int... ids) {
        if (style == null) {
            return null;
        }
        LogHelper.i(this.getClass().getSimpleName(), "apply layout 4x4");
        return apply(context, WidgetSize.SIZE_4X4, style.layoutLarge, ids);
    }

    /**
     * View counterpart for 4x4, inflated from style.layoutLarge.
     */
    public View apply4x4View(Context context, ViewGroup viewGroup) {
        if (style == null) {
            return null;
        }
        return applyView(context, WidgetSize.SIZE_4X4, style.layoutLarge, viewGroup);
    }

    /**
     * For each setAddView entry, builds a child RemoteViews from the layout and adds it to its
     * container. A failure for one entry is swallowed, and the other entries are still added.
     */
    public void applyAddView(RemoteViews remoteViews) {
        if (layoutMap != null && remoteViews != null) {
            Set<Entry<Integer, Integer>> entrys = this.layoutMap.entrySet();
            Iterator entryIterator = entrys.iterator();
            RemoteViews viewsChild;
            while (entryIterator.hasNext()) {
                Entry<Integer, Integer> entry = (Entry<Integer, Integer>) entryIterator.next();
                try {
                    viewsChild = new RemoteViews(remoteViews.getPackage(), entry.getValue());
                    // Text format, color and size are also recorded on the child itself before it
                    // is added; text, visibility and method entries are not.
                    applyTextFormat(viewsChild);
                    applyTextColor(viewsChild);
                    applyTextSize(viewsChild);
                    // Clearing the container first keeps repeated applies from stacking copies of
                    // the child layout.
                    remoteViews.removeAllViews(entry.getKey());
                    remoteViews.addView(entry.getKey(), viewsChild);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Empty here; apply calls it after every other step.
     */
    public void applyAfter(Context context, RemoteViews remoteViews, WidgetSize size, @LayoutRes int layoutId, int... ids) {
    }

    /**
     * Writes every stored setting directly onto an inflated View tree. The order differs from
     * apply: backgrounds come after the text format, and text shadows are included.
     */
    public void applyAllSets(View view, WidgetSize size) {
        applyAddView(view);
        applyVisibility(view);
        applyBefore(view, size);
        // When the mw_power view is visible, the battery text is stored through setTextText before
        // applyTextText runs, so it is written with the other texts. The entry stays in the map
        // afterwards.
        if (isVisible(R.id.mw_power)) {
            setTextText(R.id.mw_power, BatterUtils.getBatteryLevelText(view.getContext()));
        }
        applyTextFormat(view);
        applyBackgroundBgs(size, view);
        applyBgLoopInterval(view);
        applyTextColor(view);
        applyTextSize(view);
        applyTextTypeface(view);
        applyTextText(view);
        applyTextShadow(view);
        applyMethod(view);
        applyAfter(view, size);
    }

    /**
     * Calendar widgets limit the background to half the widget width; for example, an 800×400
     * widget gives a 400×400 bound.
     */
    public void applyBackgroundBgs(Context context, RemoteViews remoteViews, WidgetSize size, int... ids) {
        Size maxSize = null;
        if (this instanceof CalendarWidget) {
            maxSize = WidgetProviderManager.getSize(context, size);
            maxSize = new Size(maxSize.getWidth() / 2, maxSize.getHeight());
        }
        // Other widgets pass a null maxSize on to WidgetProviderManager.getImageMaxSize.
        applyBackgroundBgs(context, remoteViews, maxSize, size, ids);
    }

    /**
     * Empty here; apply calls it after the backgrounds and loop intervals and before the text
     * steps.
     */
    public void applyBefore(Context context, RemoteViews remoteViews, WidgetSize size, @LayoutRes int layoutId, int... ids) {
    }

    /**
     * Records a setFlipInterval call in milliseconds for each flipper id through
     * RemoteViews.setInt.
     */
    public void applyBgLoopInterval(RemoteViews remoteViews) {
        if (bgImagesLoopIntervalMap != null && remoteViews != null) {
            Iterator iterator = bgImagesLoopIntervalMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Negative intervals are skipped, so the flipper keeps its layout's interval.
                if (((Integer) entry.getValue()).intValue() >= 0) {
                    remoteViews.setInt(((Integer) entry.getKey()).intValue(), "setFlipInterval", ((Integer) entry.getValue()).intValue());
                }
            }
        }
    }

    /**
     * Ignores the view and both sizes and runs runnable on the calling thread when it is not null.
     */
    public void applyConfigOnPool(View view, Size size, WidgetSize widgetSize, int index, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * RemoteViews receives one solid color, the first color of the GradientColor. A null or empty
     * color is skipped and leaves the layout's own color.
     */
    public void applyTextColor(final RemoteViews remoteViews) {
        if (textColorMap != null) {
            Set<Entry<Integer, GradientColor>> entrys = textColorMap.entrySet();
            Iterator entryIterator = entrys.iterator();
            while (entryIterator.hasNext()) {
                Entry<Integer, GradientColor> entry = (Entry<Integer, GradientColor>) entryIterator.next();
                GradientColor color = entry.getValue();
                if (color != null && !color.isEmpty()) {
                    remoteViews.setTextColor(entry.getKey(), color.getFirstColor());
                }
            }
        }
    }


    /**
     * Both the 12-hour and 24-hour patterns get the same value, so the clock looks the same
     * whatever the device's time setting. A failure for one id is swallowed.
     */
    public void applyTextFormat(RemoteViews remoteViews) {
        if (textFormatMap != null && remoteViews != null) {
            Set<Entry<Integer, String>> entrys = textFormatMap.entrySet();
            Iterator entryIterator = entrys.iterator();
            while (entryIterator.hasNext()) {
                Entry<Integer, String> entry = (Entry<Integer, String>) entryIterator.next();
                try {
                    remoteViews.setCharSequence(entry.getKey(), "setFormat12Hour", entry.getValue());
                    remoteViews.setCharSequence(entry.getKey(), "setFormat24Hour", entry.getValue());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sets or clears the text shadow on every stored TextView id in each given view. Ids that are
     * not TextViews are ignored.
     */
    public void applyTextShadow(View... views) {
        if (textShadowMap != null && views != null) {
            int viewsLength = views.length;
            for (int k = 0; k < viewsLength; ++k) {
                View view = views[k];
                Set<Map.Entry<Integer, ShadowLayer>> entries = textShadowMap.entrySet();
                Iterator<Map.Entry<Integer, ShadowLayer>> iter = entries.iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, ShadowLayer> entry = iter.next();
                    try {
                        View view1 = view.findViewById(entry.getKey().intValue());
                        ShadowLayer shadowLayer = entry.getValue();
                        if (view1 != null && view1 instanceof TextView) {
                            // A null layer clears any shadow by setting a zero radius.
                            if (shadowLayer == null) {
                                ((TextView) view1).setShadowLayer(0.0f, 0, 0, 0);
                            } else {
                                ((TextView) view1).setShadowLayer(shadowLayer.getRadius(), shadowLayer.getDx(), shadowLayer.getDy(), shadowLayer.getColor());
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Sizes are stored and applied in dp (COMPLEX_UNIT_DIP), the unit autoTextSize converts into.
     */
    public void applyTextSize(RemoteViews remoteViews) {
        if (textSizeMap != null) {
            Set<Entry<Integer, Float>> entrys = textSizeMap.entrySet();
            Iterator entryIterator = entrys.iterator();
            while (entryIterator.hasNext()) {
                Entry<Integer, Float> entry = (Entry<Integer, Float>) entryIterator.next();
                remoteViews.setTextViewTextSize(entry.getKey(), TypedValue.COMPLEX_UNIT_DIP, entry.getValue());
            }
        }
    }

    /**
     * Records each stored text; a null value is passed through as it is.
     */
    public void applyTextText(RemoteViews remoteViews) {
        if (textTextMap != null) {
            Set<Entry<Integer, String>> entrys = textTextMap.entrySet();
            Iterator entryIterator = entrys.iterator();
            while (entryIterator.hasNext()) {
                Entry<Integer, String> entry = (Entry<Integer, String>) entryIterator.next();
                remoteViews.setTextViewText(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Empty here: typefaces are applied only on the View path.
     */
    public void applyTextTypeface(RemoteViews remoteViews) {
    }

    /**
     * Inflates with viewGroup as the source of layout params without attaching to it, then applies
     * every stored setting. The caller decides where to add the view.
     */
    public View applyView(Context context, WidgetSize size, int layoutId, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        applyAllSets(view, size);
        return view;
    }

    /**
     * Gradient-capable views get the whole palette matched by the color's id; plain TextViews get
     * only the first color. A null or empty color leaves the view unchanged.
     */
    public void applyViewTextColor(View view, GradientColor color) {
        if (view != null && color != null && !color.isEmpty()) {
            if (view instanceof GradientColorTextView) {
                // The view takes the palette's Gradient, which has the same id as the GradientColor.
                ((GradientColorTextView) view).setTextColor(ColorManager.findPalette(color.getId()));
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(color.getFirstColor());
            }
        }
    }

    /**
     * Only TextViews are changed; the typeface is passed through as given.
     */
    public void applyViewTextTypeface(View view, Typeface typeface) {
        if (view != null && view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }

    /**
     * Records the stored visibility value for each id.
     */
    public void applyVisibility(RemoteViews remoteViews) {
        if (visibilityMap != null && remoteViews != null) {
            Set<Entry<Integer, Integer>> entrys = visibilityMap.entrySet();
            Iterator entryIterator = entrys.iterator();
            while (entryIterator.hasNext()) {
                Entry<Integer, Integer> entry = (Entry<Integer, Integer>) entryIterator.next();
                remoteViews.setViewVisibility(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Runs the auto-size helper on an already measured TextView and stores the text size that
     * results, in dp, as the size for that view's id. Later applyTextSize calls then reuse it.
     */
    public void autoTextSize(TextView textView) {
        if (textView != null) {
            int width = textView.getMeasuredWidth();
            int height = textView.getMeasuredHeight();
            // An unmeasured view, width or height 0, has no bounds to fit the text into, so
            // nothing is stored.
            if (width <= 0 || height <= 0) {
                return;
            }
            TextViewAutoSizeHelper helper = new TextViewAutoSizeHelper(textView);
            helper.setAutoSizeTextTypeWithDefaults(1);
            // getTextSize is in pixels, so the value is converted to dp to match the
            // COMPLEX_UNIT_DIP used by both applyTextSize overloads.
            this.setTextSize(textView.getId(), DeviceUtil.px2dp(textView.getContext(), textView.getTextSize()));
        }
    }

    /**
     * Returns the default font name chosen in the constructor or by setDefaultFontName.
     */
    public String getFontName() {
        return this.defaultFontName;
    }

    public long getRelationId() {
        return this.relationId;
    }

    public WidgetLayout getStyle() {
        return this.style;
    }

    public WidgetType getType() {
        return this.type;
    }

    /**
     * Always true here.
     */
    public boolean ignoreUpdateIfNotChanged(Context context, Bundle bundle) {
        return true;
    }

    /**
     * Only the style is checked.
     */
    public boolean isValid() {
        return this.style != null;
    }

    /**
     * After the layout is requested, re-runs the auto size on textView and then applies every
     * stored size to parentView's tree, including the size just stored. Nothing happens unless
     * textView is a TextView.
     */
    public void resetTextSize(View parentView, View textView) {
        if (textView != null && textView instanceof TextView) {
            parentView.requestLayout();
            autoTextSize((TextView) textView);
            applyTextSize(parentView);
        }
    }

    /**
     * Measures the parent exactly at size first, so the mw_time view has nonzero measured bounds
     * when autoTextSize checks them.
     */
    public void resetTimeTextSize(View parentLayout, Size size) {
        View textView = parentLayout.findViewById(R.id.mw_time);
        if (textView != null && textView instanceof TextView) {
            parentLayout.measure(View.MeasureSpec.makeMeasureSpec(size.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.getHeight(), View.MeasureSpec.EXACTLY));
            autoTextSize((TextView) textView);
        }
    }

    /**
     * The map is created on first use; a later call for the same container id replaces its layout.
     */
    public void setAddView(@IdRes int id, @LayoutRes int layoutId) {
        if (layoutMap == null) {
            layoutMap = new HashMap();
        }
        layoutMap.put(Integer.valueOf(id), Integer.valueOf(layoutId));
    }

    /**
     * Stores the images for the default mw_bgs container.
     */
    public void setBackgroundImages(List<String> list) {
        setBackgroundImages(R.id.mw_bgs, list);
    }

    /**
     * The interval is stored for both mw_bgs and mw_bgs_with_frame. The second id is the one the
     * View path gives the MWViewFlipper it creates, so applyBgLoopInterval(View) also reaches the
     * inner flipper.
     */
    public void setBgImagesLoopInterval(int interval) {
        setBgImagesLoopInterval(R.id.mw_bgs, interval);
        setBgImagesLoopInterval(R.id.mw_bgs_with_frame, interval);
    }

    /**
     * Stores the per-image frame packages for the default mw_bgs container.
     */
    public void setBgImagesTransformForFrame(List<PhotoFramePackage> list) {
        setBgImagesTransformForFrame(R.id.mw_bgs, list);
    }

    public void setDefaultFontName(String fontName) {
        defaultFontName = fontName;
    }

    /**
     * Only one method can be stored per id, because a second call replaces the first. Only Integer
     * values are ever applied.
     */
    public void setMethod(@IdRes int id, String name, Object value) {
        if (this.methodMap == null) {
            this.methodMap = new HashMap<Integer, MethodInfo>();
        }
        MethodInfo methodInfo = new MethodInfo();
        methodInfo.name = name;
        methodInfo.value = value;
        this.methodMap.put(id, methodInfo);
    }

    /**
     * Stores the frame package name for the default mw_bgs container.
     */
    public void setPhotoFramePackage(String packageName) {
        setPhotoFramePackage(R.id.mw_bgs, packageName);
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public void setStyle(WidgetLayout widgetStyle) {
        style = widgetStyle;
    }

    /**
     * Applies one color to the four standard text ids. A null color is stored but skipped when
     * applied.
     */
    public void setTextColor(GradientColor color) {
        setTextColor(R.id.mw_text, color);
        setTextColor(R.id.mw_time, color);
        setTextColor(R.id.mw_date, color);
        setTextColor(R.id.mw_week, color);
    }

    /**
     * Applies one shadow to the four standard text ids; null clears their shadows when
     * applyTextShadow runs.
     */
    public void setTextShadow(ShadowLayer layer) {
        setTextShadow(R.id.mw_text, layer);
        setTextShadow(R.id.mw_time, layer);
        setTextShadow(R.id.mw_date, layer);
        setTextShadow(R.id.mw_week, layer);
    }

    /**
     * textSize is in dp.
     */
    public void setTextSize(@IdRes int id, float textSize) {
        if (textSizeMap == null) {
            textSizeMap = new HashMap<Integer, Float>();
        }
        textSizeMap.put(id, textSize);
    }

    /**
     * Empty here; per-id text goes through setTextText(id, text).
     */
    public void setTextText(String text) {
    }

    public void setType(WidgetType widgetType) {
        type = widgetType;
    }

    /**
     * The value is passed straight to setViewVisibility or setVisibility.
     */
    public void setVisibility(@IdRes int id, int visibility) {
        if (visibilityMap == null) {
            visibilityMap = new HashMap<Integer, Integer>();
        }
        visibilityMap.put(id, visibility);
    }

    /**
     * Empty here.
     */
    public void updateWidgetOptions(Context context, Bundle bundle) {
    }

    /**
     * Empty here; applyAllSets calls it after every other step.
     */
    public void applyAfter(View view, WidgetSize size) {
    }

    /**
     * Empty here; applyAllSets calls it after the child layouts and visibility and before the
     * battery text and the other settings.
     */
    public void applyBefore(View view, WidgetSize size) {
    }

    /**
     * Applies the stored typefaces in each given view through applyViewTextTypeface. A lookup
     * failure for one id is swallowed.
     */
    public void applyTextTypeface(View... views) {
        if (textTypefaceMap != null && views != null) {
            int length = views.length;
            for (int k = 0; k < length; ++k) {
                View view = views[k];
                Set<Map.Entry<Integer, Typeface>> entries = textTypefaceMap.entrySet();
                Iterator<Map.Entry<Integer, Typeface>> iter = entries.iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, Typeface> entry = iter.next();
                    try {
                        applyViewTextTypeface(view.findViewById(entry.getKey()), entry.getValue());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Always true here; the overload with ids delegates to this one.
     */
    public boolean ignoreUpdateIfNotChanged(Context context, WidgetSize size, Bundle bundle) {
        return true;
    }

    /**
     * The whole list for the id is replaced, not merged.
     */
    public void setBackgroundImages(@IdRes int id, List<String> list) {
        if (backgroundImagesMap == null) {
            backgroundImagesMap = new HashMap<Integer, List<String>>();
        }
        backgroundImagesMap.put(id, list);
    }

    /**
     * The list should match the path list by index; a list whose length differs is ignored when
     * applied.
     */
    public void setBgImagesTransformForFrame(@IdRes int id, List<PhotoFramePackage> list) {
        if (bgImagesTransformForFrameMap == null) {
            bgImagesTransformForFrameMap = new HashMap<Integer, List<PhotoFramePackage>>();
        }
        bgImagesTransformForFrameMap.put(id, list);
    }

    /**
     * A null name is stored as well and then looked up as it is.
     */
    public void setPhotoFramePackage(@IdRes int id, String packageName) {
        if (photoFramePackageMap == null) {
            photoFramePackageMap = new HashMap();
        }
        photoFramePackageMap.put(id, packageName);
    }

    /**
     * The map is created on first use; a later call for the same id replaces the text.
     */
    public void setTextText(@IdRes int id, String text) {
        if (textTextMap == null) {
            textTextMap = new HashMap();
        }
        textTextMap.put(id, text);
    }

    /**
     * Empty here.
     */
    public void updateWidgetOptions(Context context, WidgetSize size, Bundle bundle) {
    }

    /**
     * Delegates to the three-argument overload, so overriding that one changes both.
     */
    public boolean ignoreUpdateIfNotChanged(Context context, WidgetSize size, Bundle bundle, int... ids) {
        return ignoreUpdateIfNotChanged(context, size, bundle);
    }

    /**
     * The map is created on first use; the interval is in milliseconds and negative values are
     * skipped when applied.
     */
    public void setBgImagesLoopInterval(@IdRes int id, int interval) {
        if (bgImagesLoopIntervalMap == null) {
            bgImagesLoopIntervalMap = new HashMap<Integer, Integer>();
        }
        bgImagesLoopIntervalMap.put(id, interval);
    }

    /**
     * Sets the stored dp sizes on TextViews found in each given view; other view types are
     * ignored.
     */
    public void applyTextSize(View... views) {
        if (textSizeMap != null && views != null) {
            int viewsLength = views.length;
            for (int k = 0; k < viewsLength; ++k) {
                View view = views[k];

                Set<Map.Entry<Integer, Float>> entries = textSizeMap.entrySet();
                Iterator<Map.Entry<Integer, Float>> iter = entries.iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, Float> entry = iter.next();
                    try {
                        View view1 = view.findViewById(entry.getKey());
                        if (view1 != null && view1 instanceof TextView) {
                            ((TextView) view1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, entry.getValue());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Sets the stored texts on TextViews found in each given view.
     */
    public void applyTextText(View... views) {
        if (textTextMap != null && views != null) {
            int viewsLength = views.length;
            for (int k = 0; k < viewsLength; ++k) {
                View view = views[k];

                Set<Map.Entry<Integer, String>> entries = textTextMap.entrySet();
                Iterator<Map.Entry<Integer, String>> iter = entries.iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, String> entry = iter.next();
                    try {
                        View view1 = view.findViewById(entry.getKey());
                        if (view1 != null && view1 instanceof TextView) {
                            ((TextView) view1).setText(entry.getValue());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Unlike most View overloads, this loop has no try/catch; null views are skipped, and ids that
     * are not found are ignored.
     */
    public void applyVisibility(View... views) {
        if (visibilityMap != null && views != null) {
            int viewsLength = views.length;
            for (int k = 0; k < viewsLength; ++k) {
                View view = views[k];
                if (view != null) {
                    Set<Map.Entry<Integer, Integer>> entries = visibilityMap.entrySet();
                    Iterator<Map.Entry<Integer, Integer>> iter = entries.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<Integer, Integer> entry = iter.next();
                        View view1 = view.findViewById(entry.getKey());
                        if (view1 != null) {
                            view1.setVisibility(entry.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the renderer at once when the frame packages are loaded. Otherwise it registers a
     * PhotoFramesLoadedListener that holds this widget and the same arguments. Nothing happens
     * with no images or a null remoteViews.
     */
    public void applyBackgroundBgs(final Context context, RemoteViews remoteViews, Size maxSize, final WidgetSize size, final int... ids) {
        if (backgroundImagesMap != null && !backgroundImagesMap.isEmpty() && remoteViews != null) {
            if (PhotoFramePackManager.getInstance().isLoaded()) {
                applyBackgroundBgsImpl(context, remoteViews, maxSize, size, ids);
            } else {
                // Defer until the photo frame packages have been loaded
                PhotoFramePackManager.getInstance().registerPhotoFramePackagesChangedListener(new PhotoFramesLoadedListener(this, context, remoteViews, maxSize, size, ids));
            }
        }
    }

    /**
     * Sets the stored non-negative intervals on ViewFlipper or MWViewFlipper instances; other view
     * types are ignored.
     */
    public void applyBgLoopInterval(View... views) {
        if (bgImagesLoopIntervalMap != null && views != null) {
            int viewsLength = views.length;
            for (int k = 0; k < viewsLength; ++k) {
                View view = views[k];

                if (view != null) {
                    Set<Map.Entry<Integer, Integer>> entries = bgImagesLoopIntervalMap.entrySet();
                    Iterator<Map.Entry<Integer, Integer>> iter = entries.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<Integer, Integer> entry = iter.next();
                        if (entry.getValue() >= 0) {
                            View view1 = view.findViewById(entry.getKey());
                            if (view1 instanceof ViewFlipper) {
                                ((ViewFlipper) view1).setFlipInterval(entry.getValue());
                            } else if (view1 instanceof MWViewFlipper) {
                                ((MWViewFlipper) view1).setFlipInterval(entry.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only TextClock views receive the format, and both the 12-hour and 24-hour patterns are set.
     */
    public void applyTextFormat(View... views) {
        if (textFormatMap != null && views != null) {
            for (View view : views) {
                Set<Map.Entry<Integer, String>> entries = textFormatMap.entrySet();
                Iterator<Map.Entry<Integer, String>> iter = entries.iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, String> entry = iter.next();
                    try {
                        View clockView = view.findViewById(entry.getKey());
                        if (clockView != null && clockView instanceof TextClock) {
                            ((TextClock) clockView).setFormat12Hour(entry.getValue());
                            ((TextClock) clockView).setFormat24Hour(entry.getValue());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * The map is created on first use; a null color is stored but skipped when applied.
     */
    public void setTextColor(@IdRes int id, GradientColor color) {
        if (textColorMap == null) {
            textColorMap = new HashMap<Integer, GradientColor>();
        }
        textColorMap.put(id, color);
    }

    /**
     * A null layer is stored and later clears the shadow.
     */
    public void setTextShadow(@IdRes int id, ShadowLayer layer) {
        if (textShadowMap == null) {
            textShadowMap = new HashMap<Integer, ShadowLayer>();
        }
        textShadowMap.put(id, layer);
    }

    /**
     * Calls each stored method reflectively on the view found under its id in each given view. Ids
     * that are not found are skipped, and any reflection failure is swallowed.
     */
    private void applyMethod(View... views) {
        if (methodMap != null && views != null) {
            int viewsSize = views.length;
            for (int i = 0; i < viewsSize; ++i) {
                View view1 = views[i];
                Set<Entry<Integer, MethodInfo>> entrys = this.methodMap.entrySet();
                Iterator entryIterator = entrys.iterator();
                while (entryIterator.hasNext()) {
                    Entry<Integer, MethodInfo> entry = (Entry<Integer, MethodInfo>) entryIterator.next();
                    MethodInfo methodInfo = entry.getValue();
                    try {
                        View target = view1.findViewById(entry.getKey());
                        if (target == null) {
                            continue;
                        }
                        Class targetClass = target.getClass();
                        if (methodInfo.value instanceof Integer) {
                            // getMethod finds only a public method that takes exactly one int
                            // parameter; the Integer value is unboxed for the call.
                            targetClass.getMethod(methodInfo.name, new Class[]{Integer.TYPE}).invoke(target, ((Integer) methodInfo.value).intValue());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Applies the stored colors through applyViewTextColor, which decides between a gradient and a
     * single color.
     */
    public void applyTextColor(View... views) {
        if (textColorMap != null && views != null) {
            int viewsSize = views.length;
            for (int i = 0; i < viewsSize; ++i) {
                View view = views[i];

                Set<Map.Entry<Integer, GradientColor>> entries = textColorMap.entrySet();
                Iterator<Map.Entry<Integer, GradientColor>> iter = entries.iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, GradientColor> entry = iter.next();
                    try {
                        applyViewTextColor(view.findViewById(entry.getKey()), textColorMap.get(entry.getKey()));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Inflates each stored layout into its container in each given view, replacing earlier
     * children. Containers that are not ViewGroups are skipped.
     */
    public void applyAddView(View... views) {
        if (layoutMap != null && views != null) {
            int viewsSize = views.length;
            for (int i = 0; i < viewsSize; ++i) {
                View view = views[i];
                Set<Entry<Integer, Integer>> entrys = this.layoutMap.entrySet();
                Iterator entryIterator = entrys.iterator();
                while (entryIterator.hasNext()) {
                    Entry<Integer, Integer> entry = (Entry<Integer, Integer>) entryIterator.next();
                    try {
                        View container = view.findViewById(entry.getKey());
                        if (container != null && container instanceof ViewGroup) {
                            ((ViewGroup) container).removeAllViews();
                            // Inflating with the container as parent but without attaching gives
                            // the child layout params of the container's type; addView then
                            // attaches it.
                            View view1 = LayoutInflater.from(container.getContext()).inflate(entry.getValue(), (ViewGroup) container, false);
                            ((ViewGroup) container).addView(view1);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * For each background container that is a ViewFlipper, sets up one inner MWViewFlipper holding
     * one CropPartWithUserEdit, then passes it the image paths and a proxy that configures each
     * page. Existing inner views are reused when present.
     */
    public void applyBackgroundBgs(WidgetSize size, View... views) {
        if (backgroundImagesMap != null && views != null) {
            int length = views.length;
            for (int i = 0; i < length; i++) {
                View view = views[i];
                if (view != null) {
                    // The bound is the full widget size from WidgetProviderManager, with no
                    // calendar halving as on the RemoteViews path.
                    Size maxSize = WidgetProviderManager.getSize(view.getContext(), size);
                    Set<Entry<Integer, List<String>>> entrys = backgroundImagesMap.entrySet();
                    Iterator entryIterator = entrys.iterator();
                    while (entryIterator.hasNext()) {
                        MWViewFlipper viewFlipper = null;
                        Entry<Integer, List<String>> entry = (Entry<Integer, List<String>>) entryIterator.next();
                        View view1 = view.findViewById(entry.getKey());
                        if (view1 instanceof ViewFlipper) {
                            final ViewFlipper rf = (ViewFlipper) view1;
                            // An inner MWViewFlipper is reused only when it is the container's
                            // single child.
                            if (rf.getChildCount() == 1) {
                                View child = rf.getChildAt(0);
                                if (child instanceof MWViewFlipper) {
                                    viewFlipper = (MWViewFlipper) child;
                                }
                            }

                            MWViewFlipper mwViewFlipper;
                            CropPartWithUserEdit cropPartWithUserEdit = null;
                            // No reusable flipper exists, so a new one is built and replaces any
                            // children the container had.
                            if (viewFlipper == null) {
                                mwViewFlipper = new MWViewFlipper(rf.getContext());
                                // The interval comes from bgImagesLoopIntervalMap. It falls back
                                // to 1000 ms when the map is null or has no entry for this id.
                                Integer interval = bgImagesLoopIntervalMap != null ? bgImagesLoopIntervalMap.get(entry.getKey()) : Integer.valueOf(1000);
                                mwViewFlipper.setFlipInterval(interval == null ? 1000 : interval);
                                mwViewFlipper.setAutoStart(true);
                                // This id lets setBgImagesLoopInterval and applyBgLoopInterval
                                // reach the inner flipper.
                                mwViewFlipper.setId(R.id.mw_bgs_with_frame);
                                // MATCH_PARENT width and WRAP_CONTENT height.
                                mwViewFlipper.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

                                rf.removeAllViews();
                                rf.addView(mwViewFlipper);
                            } else {
                                mwViewFlipper = viewFlipper;
                                // A CropPartWithUserEdit is reused only when it is the flipper's
                                // single child; otherwise a new one is added below.
                                if (mwViewFlipper.getChildCount() == 1) {
                                    View child = mwViewFlipper.getChildAt(0);
                                    if (child instanceof CropPartWithUserEdit) {
                                        cropPartWithUserEdit = (CropPartWithUserEdit) child;
                                    }
                                }
                            }

                            String frameName = null;
                            if (photoFramePackageMap != null) {
                                frameName = photoFramePackageMap.get(entry.getKey());
                            }
                            PhotoFramePackage installedPhotoFramePackage = PhotoFramePackManager.getInstance().getInstalledPhotoFramePackage(frameName);
                            Size frameSize = maxSize;
                            // A framed 4x2 or 4x4 keeps the width and derives the height. For
                            // example, a width of 600 gives 600×282 for 4x2 and 600×629 for 4x4.
                            if (installedPhotoFramePackage != null) {
                                if (size == WidgetSize.SIZE_4X2) {
                                    frameSize = new Size(maxSize.getWidth(), (int) (maxSize.getWidth() * PHOTO_FRAME_4x2_H_W_RATIO));
                                } else {
                                    if (size == WidgetSize.SIZE_4X4) {
                                        frameSize = new Size(maxSize.getWidth(), (int) (maxSize.getWidth() * PHOTO_FRAME_4x4_H_W_RATIO));
                                    }
                                }
                            }

                            if (cropPartWithUserEdit == null) {
                                cropPartWithUserEdit = new CropPartWithUserEdit(rf.getContext(), null);
                                // The view is disabled and has transparent background and
                                // highlight colors.
                                cropPartWithUserEdit.setEnabled(false);
                                cropPartWithUserEdit.setBackgroundColor(0);
                                cropPartWithUserEdit.setDefaultHighlightColor(0);
                                mwViewFlipper.addView(cropPartWithUserEdit);
                            }

                            // Width MATCH_PARENT and height 0 with a dimension ratio, such as
                            // "600:282", let ConstraintLayout derive the height from the width.
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, 0);
                            layoutParams.dimensionRatio = frameSize.getWidth() + ":" + frameSize.getHeight();
                            cropPartWithUserEdit.setLayoutParams(layoutParams);
                            if (installedPhotoFramePackage != null) {
                                if (size == WidgetSize.SIZE_4X4) {
                                    cropPartWithUserEdit.setPhotoFrame(installedPhotoFramePackage.largeConfig);
                                } else {
                                    if (size == WidgetSize.SIZE_4X2) {
                                        cropPartWithUserEdit.setPhotoFrame(installedPhotoFramePackage.mediumConfig);
                                    } else {
                                        cropPartWithUserEdit.setPhotoFrame(installedPhotoFramePackage.smallConfig);
                                    }
                                }
                            } else {
                                cropPartWithUserEdit.setPhotoFrame(null);
                                // Without a frame, the crop's default ratio is the frame size's
                                // width over its height.
                                cropPartWithUserEdit.setDefaultRatioWH(frameSize.getWidth() * 1.0f / frameSize.getHeight());
                            }

                            List paths = (List) entry.getValue();
                            List frameList = null;
                            if (this.bgImagesTransformForFrameMap != null) {
                                frameList = (List) this.bgImagesTransformForFrameMap.get(entry.getKey());
                            }

                            // A list whose length differs from the paths is dropped, so get(j)
                            // below stays in range; each page then gets a null package and no
                            // saved edit.
                            if (frameList != null && paths.size() != frameList.size()) {
                                frameList = null;
                            }

                            // Each path is paired with the frame package at the same index, or
                            // with null.
                            List<Pair<String, PhotoFramePackage>> pairs = new ArrayList<Pair<String, PhotoFramePackage>>(paths.size());

                            for (int j = 0; j < paths.size(); ++j) {
                                String frameName2 = (String) paths.get(j);
                                PhotoFramePackage photoFramePackage = null;
                                if (frameList != null) {
                                    photoFramePackage = (PhotoFramePackage) frameList.get(j);
                                }
                                pairs.add(Pair.create(frameName2, photoFramePackage));
                            }

                            // The proxy captures the installed package and size from this pass.
                            // Each page is configured through applyFramedImagePair with those
                            // values.
                            mwViewFlipper.setProxy((CropPartWithUserEdit editView, Pair<String, PhotoFramePackage> pair) -> applyFramedImagePair(installedPhotoFramePackage, size, editView, pair), pairs);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty here.
     */
    public void destroy() {
    }

    public void initEditSettingList(ArrayList<ViewType> list, WidgetLayout style1, WidgetLayout style2) {
    }

    public void setVisible(boolean visible1, boolean visible2, boolean visible3, boolean visible4) {
    }

    public void updateWidgetAfter(Context context, Bundle bundle, int widgetId, WidgetSize size) {
    }

    /**
     * Holds a method name and its argument for setMethod; only Integer arguments are ever applied.
     */
    public class MethodInfo {
        String name;
        Object value;
    }
}
