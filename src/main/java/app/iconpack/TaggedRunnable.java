/*
 * Runs one deferred action, chosen by an integer tag, so that a single Runnable type can be posted
 * to the executor for many unrelated screens. The constructor stores the tag, a target and an
 * argument. run casts both to the types its case expects, so callers must pair each tag with
 * matching objects or the cast throws ClassCastException. The cases cover icon-pack download
 * results, icon and theme apply flows, wallpaper buttons, widget template loading, text sizing,
 * usage settings, fonts and image-pick cleanup, and forwarding to static methods of imported
 * library classes. Tag 29 and any unlisted tag reach the final forwarding call.
 */
package app.iconpack;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.permission.PermissionCallback;
import app.collage.picker.ImagePickView;
import app.common.ImageUtils;
import app.sessions2.ScopeConfig;
import app.threading.BackgroundExecutor;
import app.iconpicker.IconLoadCallback;
import app.theme.widget.LoadCallback;
import app.theme.widget.ProductDetailsParamsBuilder;
import app.theme.widget.ThemeManager;
import listeners.AttachStateListener;
import app.ui.SizeItemClickListener;
import app.widget.suit3.AbstractWidgetModule;
import widget.suit.WidgetCallback;
import app.template.MaterialList;
import app.collage.ui.FontAdapter;
import com.jaltatia.themeiconchanger.theme.data.ThemePackZip;
import fenrolio.ThemePermissionRunnable;
import fenrolio.WallpaperSetListener;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.themelist.ThemeAdapter;
import app.themelist.ThemeViewHolder;
import app.util.AppUtils;
import app.widget.ClockWidgetProvider;
import app.widget.db.WidgetUseSettingDao;
import widgetlayout.BaseWidgetLayout;
import app.widget.model.WidgetDefaults;
import app.widget.model.WidgetConfig;
import app.widget.model.WidgetTimer;
import widget.steps.StepClockWidget;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetModule;
import app.widget.template.WidgetUpdateListener;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import java.util.Collections;
import app.widget.ui.MaterialCollageAdapter;
import app.widget.ui.WidgetSuitUseSetRunnable;
import app.widget.ui.WidgetUseSetRunnable;
import app.widget.ui.WidgetViewModel;
import helper.WidgetManagerHelper;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.main.MessageRunnable;
import com.jaltatia.themeiconchanger.main.MainFragment;
import com.jaltatia.themeiconchanger.main.RunnableTask;
import com.jaltatia.themeiconchanger.main.HideProgressRunnable;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.tools.ExceptionUtil;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperDetailActivity;
import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.LocalPhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackManager;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFrameRegistry;
import com.jaltatia.themeiconchanger.widget.tools.MWWidgetFixedSuitProvider;
import com.jaltatia.themeiconchanger.widget.ui.CollageTemplateSelectActivity;
import com.jaltatia.themeiconchanger.widget.ui.WidgetSuitUseSetActivity;
import com.jaltatia.themeiconchanger.widget.ui.WidgetUseSetActivity;
import com.jaltatia.themeiconchanger.widget.ui.widget.TextEditorWidget;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.VungleError;
import com.vungle.ads.s_2;
import com.vungle.ads.t_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;

/** Runnable that performs one of several actions, chosen by its tag, on a target and an argument. */
public final class TaggedRunnable implements Runnable {
    /**
     * Selects the branch in run: values 0 to 28 have their own case, and every other value,
     * including 29, goes to the default.
     */
    public final int tag;
    /**
     * Its type depends on tag; for example, case 0 expects an IconPackLoadListener that is also an
     * IconLoadCallback, and case 1 a DownloadCallback.
     */
    public final Object target;
    /**
     * Also depends on tag; case 1 expects the Retrofit Call that failed, and case 11 a
     * MaterialList.
     */
    public final Object arg;

    public TaggedRunnable(int tag, Object target, Object arg) {
        this.tag = tag;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int tag = this.tag;
        Object arg = this.arg;
        Object target = this.target;
        switch (tag) {
            case 0:
                // Reports a finished pack: the listener, cast to IconLoadCallback, receives the
                // pack id taken from arg.
                IconLoadCallback iconLoadCallback = (IconLoadCallback) ((IconPackLoadListener) target);
                String id = ((IconPackageInfo) arg).id;
                iconLoadCallback.onSuccess(id);
                return;
            case 1:
                DownloadCallback downloadCallback = (DownloadCallback) target;
                Call call = (Call) arg;
                // Sends an unzip failure down DownloadCallback's failure path. When that
                // callback's tag is 0, this sets the pack back to Cloud and notifies the pack's
                // listeners.
                downloadCallback.onFailure(call, new ExceptionUtil.UnZipFailedException("UnZip file error"));
                return;
            case 2:
                MainFragment fragment = (MainFragment) target;
                IconPackageInfo packageInfo = (IconPackageInfo) arg;
                Context context = fragment.getContext();
                // Requests the launcher's INSTALL_SHORTCUT permission; the PermissionCallback with
                // tag 6 holds the fragment and the pack for the result handler.
                AppUtils.startPermissionActivity(context, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"}, new PermissionCallback(fragment, packageInfo, null, 6));
                return;
            case 3:
                MainFragment fragment2 = (MainFragment) target;
                List list = (List) arg;
                // An empty icon list skips the builder entirely and posts MessageRunnable with tag
                // 3 instead.
                if (!list.isEmpty()) {
                    ProductDetailsParamsBuilder builder = ProductDetailsParamsBuilder.getInstance();
                    Context applicationContext = fragment2.getContext().getApplicationContext();
                    // Holding the builder's monitor keeps clear, addAll and tryTransports from
                    // interleaving with other code that also synchronizes on the shared instance.
                    synchronized (builder) {
                        builder.clearEntries();
                        ((List) builder.primary).addAll(list);
                        builder.tryTransports(applicationContext);
                    }
                    // The progress is hidden later below API 26 than from API 26 up: after 3000 ms
                    // with tag 2, versus 2000 ms with tag 3.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt < 26) {
                        BackgroundExecutor.postDelayed(new HideProgressRunnable(fragment2, 2), 3000L);
                        return;
                    } else {
                        BackgroundExecutor.postDelayed(new HideProgressRunnable(fragment2, 3), 2000L);
                        return;
                    }
                }
                BackgroundExecutor.post(new MessageRunnable(fragment2, null, 3));
                return;
            case 4:
                MIFenroLioActivity miFenroLioActivity = (MIFenroLioActivity) target;
                View view = (View) arg;
                // The view is compared by identity with the activity's three buttons; any other
                // view does nothing.
                if (view == miFenroLioActivity.useBtn) {
                    AppUtils.showUserDataDialog(miFenroLioActivity, new androidx.activity.c_2(miFenroLioActivity, 4));
                    return;
                } else if (view == miFenroLioActivity.downloadWidgetBtn) {
                    miFenroLioActivity.downloadWidget();
                    return;
                } else if (view == miFenroLioActivity.setLockBtn) {
                    miFenroLioActivity.downloadLockWallpaper();
                    return;
                } else {
                    return;
                }
            case 5:
                MIFenroLioActivity miFenroLioActivity2 = (MIFenroLioActivity) target;
                List<String> list2 = (List) arg;
                // A null or empty name list shows a toast and applies nothing.
                if (list2 != null && !list2.isEmpty()) {
                    ArrayList arrayList = new ArrayList(list2.size());
                    for (String str : list2) {
                        // Each name becomes an IconItem with 0L as its second argument, so three
                        // names give three items in the same order.
                        arrayList.add(new IconItem(str, 0L));
                    }
                    ProductDetailsParamsBuilder.getInstance().resetAndStart(miFenroLioActivity2.getApplicationContext(), arrayList);
                    // As for an icon pack (case 3), the apply ends once the pins are asked for: success toast, buttons back.
                    BackgroundExecutor.postDelayed(new fenrolio.ThemeSetResultRunnable(miFenroLioActivity2, 2), 3000L);
                    return;
                }
                miFenroLioActivity2.showToast("icons list is empty");
                return;
            case 6:
                WallpaperSetListener wallpaperSetListener = (WallpaperSetListener) target;
                String str2 = (String) arg;
                ThemeManager.getInstance();
                ThemePackZip theme = null;
                if (!TextUtils.isEmpty(str2) && str2.startsWith("file:///android_asset/")) {
                    String assetDir = str2.replace("file:///android_asset/", "");
                    try {
                        theme = ThemeManager.buildWallpaperInfo(str2, MyIconBaseApplication.getInstance().getAssets().list(assetDir));
                    } catch (IOException e) {
                        // A listing error leaves theme null, which leads to the invalid-zip toast
                        // below.
                        e.printStackTrace();
                    }
                } else {
                    // A path that is not a directory also leaves theme null.
                    File themeDir = new File(str2);
                    if (themeDir.isDirectory()) {
                        theme = ThemeManager.buildWallpaperInfo(str2, themeDir.list());
                    }
                }
                MIFenroLioActivity themeActivity = wallpaperSetListener.activity;
                // The lock-screen wallpaper from the activity's current theme info is copied onto
                // the rebuilt theme when it is not empty.
                if (theme != null && !TextUtils.isEmpty(themeActivity.themeInfo.getLockScreenWallpaper())) {
                    theme.setLockScreenWallpaper(themeActivity.themeInfo.getLockScreenWallpaper());
                }
                // A theme with no icons counts as invalid just like a missing one; only a
                // non-empty icon list moves on to ThemePermissionRunnable with tag 0.
                if (theme == null || theme.getIconList() == null || theme.getIconList().size() <= 0) {
                    themeActivity.showToast("zip file is no valid");
                    return;
                } else {
                    BackgroundExecutor.post(new ThemePermissionRunnable(themeActivity, theme, 0));
                    return;
                }
            case 7:
                ThemeAdapter themeAdapter = (ThemeAdapter) target;
                ThemeViewHolder viewHolder = (ThemeViewHolder) arg;
                // Stores the bound item view's current height in the adapter's scrollPosition
                // field.
                themeAdapter.scrollPosition = viewHolder.itemView.getHeight();
                return;
            case 8:
                LoadCallback loadCallback = (LoadCallback) target;
                File file = (File) arg;
                // A null callback is ignored; otherwise it receives the file's absolute path.
                if (loadCallback != null) {
                    String absolutePath = file.getAbsolutePath();
                    loadCallback.onSuccess(absolutePath);
                }
                return;
            // Unlike case 8 there is no null check here, so target must be set.
            case 9:
                ((LoadCallback) target).onFailure();
                return;
            case 10:
                View view2 = (View) target;
                WallpaperDetailActivity wallpaperDetailActivity = (WallpaperDetailActivity) arg;
                // The home and lock wallpaper buttons take the same steps: from API 33 up the
                // download starts directly, and below it requestStoragePermission(true) is called
                // instead.
                if (view2 == wallpaperDetailActivity.getMTvWallpaper()) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        wallpaperDetailActivity.downloadAndSetWallpaper();
                        return;
                    } else {
                        wallpaperDetailActivity.requestStoragePermission(true);
                        return;
                    }
                } else if (view2 == wallpaperDetailActivity.getMTvLockWallpaper()) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        wallpaperDetailActivity.downloadAndSetWallpaper();
                        return;
                    } else {
                        wallpaperDetailActivity.requestStoragePermission(true);
                        return;
                    }
                } else {
                    return;
                }
            case 11:
                HomeTemplatesListView homeTemplatesListView = (HomeTemplatesListView) target;
                MaterialList materialList = (MaterialList) arg;
                // templateCount takes the full item count, but selectedTemplates can be shorter
                // because null toInput results are dropped; five items with one null renderer give
                // a count of 5 and four renderers.
                homeTemplatesListView.templateCount = materialList.items.size();
                ArrayList arrayList2 = homeTemplatesListView.templates;
                // Both lists are cleared before refilling, so a repeated delivery replaces the
                // previous contents instead of appending to them.
                arrayList2.clear();
                ArrayList arrayList3 = homeTemplatesListView.selectedTemplates;
                arrayList3.clear();
                arrayList2.addAll(materialList.items);
                WidgetModule widgetFactory = homeTemplatesListView.loader;
                List items = materialList.items;
                ArrayList renderers;
                if (items == null) {
                    renderers = null;
                } else {
                    renderers = new ArrayList(items.size());
                    for (WidgetDefaults item : (List<WidgetDefaults>) items) {
                        BaseWidgetRenderer renderer = widgetFactory.toInput(item);
                        if (renderer != null) {
                            renderers.add(renderer);
                        }
                    }
                }
                arrayList3.addAll(renderers);
                // The adapter is refreshed before the listener is told the renderer count.
                homeTemplatesListView.adapter.notifyDataSetChanged();
                WidgetUpdateListener countListener = homeTemplatesListView.updateListener;
                if (countListener != null) {
                    countListener.onLoaded(arrayList3.size());
                    return;
                }
                return;
            case 12:
                AttachStateListener layoutCallback = (AttachStateListener) target;
                View view3 = (View) arg;
                // Only a TextView with id mw_time triggers relayout and size recording; a missing
                // view or a view of another type leaves everything unchanged.
                View timeView = view3.findViewById(R.id.mw_time);
                if (timeView != null && (timeView instanceof TextView)) {
                    view3.requestLayout();
                    // The callback's owner must be a ClockWidgetProvider; it records the time
                    // view's size and then applies sizes across the whole view.
                    ClockWidgetProvider clockWidgetProvider = (ClockWidgetProvider) layoutCallback.owner;
                    clockWidgetProvider.recordTextSize((TextView) timeView);
                    clockWidgetProvider.applyTextSizesToViews(view3);
                    return;
                }
                return;
            case 13:
                AttachStateListener layoutCallback2 = (AttachStateListener) target;
                View view4 = (View) arg;
                View timeView2 = view4.findViewById(R.id.mw_time);
                // The owner is cast before either view is checked, so it must be a StepClockWidget
                // even when neither text view exists.
                StepClockWidget stepCountWidget = (StepClockWidget) layoutCallback2.owner;
                if (timeView2 != null && (timeView2 instanceof TextView)) {
                    view4.requestLayout();
                    stepCountWidget.recordTextSize((TextView) timeView2);
                    stepCountWidget.applyTextSizesToViews(view4);
                }
                // The step-count view is handled separately from the time view. When both exist,
                // requestLayout and applyTextSizesToViews run twice, each time after the matching
                // recordTextSize.
                View stepCountView = view4.findViewById(R.id.mw_step_count);
                if (stepCountView != null && (stepCountView instanceof TextView)) {
                    view4.requestLayout();
                    stepCountWidget.recordTextSize((TextView) stepCountView);
                    stepCountWidget.applyTextSizesToViews(view4);
                    return;
                }
                return;
            case 14:
                PhotoFrameRegistry photoFrameRegistry = (PhotoFrameRegistry) target;
                List list3 = (List) arg;
                // The flag is set before the list is rebuilt; the list becomes the fetched
                // packages followed by the local packages.
                photoFrameRegistry.initialized = true;
                ArrayList arrayList4 = photoFrameRegistry.packages;
                arrayList4.clear();
                arrayList4.addAll(list3);
                arrayList4.addAll(LocalPhotoFramePackage.getLocalPhotoFramePackages());
                // Each listener gets its own RunnableTask with tag 9, posted with zero delay, so
                // notification is queued instead of called inline.
                for (PhotoFramePackManager.OnPhotoFramePackagesChangedListener photoFrameListener : photoFrameRegistry.listeners) {
                    BackgroundExecutor.postDelayed(new RunnableTask(photoFrameListener, 9), 0L);
                }
                return;
            case 15:
                TextView textView4 = (TextView) target;
                AbstractWidgetModule abstractWidgetModule = (AbstractWidgetModule) arg;
                // A view measured at 1 px or less in both directions is treated as unmeasured and
                // not autosized; 0x0 is skipped, while 200x1 goes ahead.
                if (textView4.getMeasuredWidth() > 1 || textView4.getMeasuredHeight() > 1) {
                    abstractWidgetModule.autoSizeText(textView4);
                    return;
                }
                return;
            case 16:
                View view5 = (View) target;
                BaseWidgetLayout baseWidgetLayout = (BaseWidgetLayout) arg;
                // Width is 85% of the container, and height follows the style's aspect ratio plus
                // one pixel. With a 400 px view and a style 2 wide by 1 high, the result is 340 by
                // 171.
                float width = view5.getWidth() * 0.85f;
                WidgetLayout widgetLayout = baseWidgetLayout.style;
                float height = ((widgetLayout.size.getHeight() * width) / widgetLayout.size.getWidth()) + 1;
                TextView textView5 = (TextView) view5.findViewById(R.id.mw_bg_txt_place);
                if (textView5 != null) {
                    // Both the layout params and the TextView's own width and height are set; the
                    // int casts truncate the float values.
                    ViewGroup.LayoutParams layoutParams = textView5.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = (int) width;
                    }
                    ViewGroup.LayoutParams layoutParams2 = textView5.getLayoutParams();
                    if (layoutParams2 != null) {
                        layoutParams2.height = (int) height;
                    }
                    textView5.setWidth((int) width);
                    textView5.setHeight((int) height);
                    return;
                }
                return;
            case 17:
                CollageTemplateSelectActivity collageTemplateSelectActivity = (CollageTemplateSelectActivity) target;
                List list4 = (List) arg;
                MaterialCollageAdapter templateAdapter = collageTemplateSelectActivity.adapter;
                // Without an adapter the list is dropped; a null list just empties the adapter.
                if (templateAdapter != null) {
                    ArrayList arrayList5 = templateAdapter.items;
                    arrayList5.clear();
                    if (list4 != null) {
                        arrayList5.addAll(list4);
                    }
                    templateAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 18:
                WidgetSuitUseSetActivity widgetSuitUseSetActivity = (WidgetSuitUseSetActivity) target;
                WidgetConfig widgetConfig = (WidgetConfig) arg;
                WidgetUseSettingDao settingDao = DBDataManager.getInstance(widgetSuitUseSetActivity).useSettingDao();
                // Reuses the saved usage row for this widget id, or starts a new one, and writes
                // it back with insertUsage.
                WidgetTimer usageByWidgetId = settingDao.getUsageByWidgetId(widgetSuitUseSetActivity.widgetId);
                if (usageByWidgetId == null) {
                    usageByWidgetId = new WidgetTimer();
                }
                // The row gets the host widget id, the chosen config's widgetId and the config's
                // frequency.
                usageByWidgetId.startTime = widgetSuitUseSetActivity.widgetId;
                usageByWidgetId.endTime = widgetConfig.widgetId;
                usageByWidgetId.frequency = widgetConfig.frequency;
                settingDao.insertUsage(usageByWidgetId);
                // The reset broadcast goes explicitly to MWWidgetFixedSuitProvider and carries a
                // single-element appWidgetIds array. It is sent before WidgetSuitUseSetRunnable
                // with tag 1 is posted.
                Intent intent = new Intent(widgetSuitUseSetActivity, (Class<?>) MWWidgetFixedSuitProvider.class);
                intent.setAction("android.my_appwidget.action.APPWIDGET_RESET");
                intent.putExtra("appWidgetIds", new int[]{widgetSuitUseSetActivity.widgetId});
                widgetSuitUseSetActivity.sendBroadcast(intent);
                BackgroundExecutor.post(new WidgetSuitUseSetRunnable(widgetSuitUseSetActivity, 1));
                return;
            case 19:
                WidgetViewModel widgetViewModel = (WidgetViewModel) target;
                WidgetType type = (WidgetType) arg;
                // The current stateFlow value must be a DBDataManager. Presets of the given type
                // are each paired with a preview built from their frequency and layoutType.
                Object value = widgetViewModel.stateFlow.getValue();
                ArrayList presets = ((DBDataManager) value).presetDao().getByWidgetTypes(Collections.singletonList(type));
                ArrayList arrayList6 = new ArrayList(presets.size());
                for (WidgetConfig widgetConfig2 : (ArrayList<WidgetConfig>) presets) {
                    WidgetType widgetType = widgetConfig2.frequency;
                    WidgetLayout widgetLayout2 = widgetConfig2.layoutType;
                    WidgetCallback preview = ScopeConfig.createWidgetData(widgetType, widgetLayout2);
                    arrayList6.add(new values.WidgetPair(widgetConfig2, preview));
                }
                widgetViewModel.liveEvent.postValue(arrayList6);
                return;
            case 20:
                WidgetUseSetActivity widgetUseSetActivity = (WidgetUseSetActivity) target;
                BaseWidgetRenderer baseWidgetRenderer = (BaseWidgetRenderer) arg;
                WidgetUseSettingDao settingDao2 = DBDataManager.getInstance(widgetUseSetActivity).useSettingDao();
                WidgetTimer usageByWidgetId2 = settingDao2.getUsageByWidgetId(widgetUseSetActivity.widgetId);
                if (usageByWidgetId2 == null) {
                    usageByWidgetId2 = new WidgetTimer();
                }
                usageByWidgetId2.startTime = widgetUseSetActivity.widgetId;
                // Works like case 18, but the row stores the renderer's timestamp and the
                // activity's widgetSize. The broadcast's target class is looked up from that size.
                usageByWidgetId2.endTime = baseWidgetRenderer.timestamp;
                usageByWidgetId2.timerType = widgetUseSetActivity.widgetSize;
                settingDao2.insertUsage(usageByWidgetId2);
                Class cls = com.jaltatia.themeiconchanger.widget.WidgetProviderManager.getProviderClass(widgetUseSetActivity.widgetSize);
                Intent intent2 = new Intent(widgetUseSetActivity, (Class<?>) cls);
                intent2.setAction("android.my_appwidget.action.APPWIDGET_RESET");
                intent2.putExtra("appWidgetIds", new int[]{widgetUseSetActivity.widgetId});
                widgetUseSetActivity.sendBroadcast(intent2);
                BackgroundExecutor.post(new WidgetUseSetRunnable(widgetUseSetActivity, 1));
                return;
            case 21:
                TextEditorWidget textEditorWidget = (TextEditorWidget) target;
                List list5 = (List) arg;
                // Loading is switched off first. The font adapter then starts with id 0 selected
                // and gets a click listener with tag 2.
                textEditorWidget.setLoading(false);
                FontAdapter optionAdapter = new FontAdapter(textEditorWidget, list5);
                optionAdapter.selectedId = 0;
                textEditorWidget.fontList.setAdapter(optionAdapter);
                textEditorWidget.fontList.setOnItemClickListener(new SizeItemClickListener(2, textEditorWidget, optionAdapter));
                return;
            case 22:
                ImagePickView imagePickView = (ImagePickView) target;
                WidgetConfig widgetConfig3 = (WidgetConfig) arg;
                // Paths kept by the saved config are never deleted; a null config protects
                // nothing.
                List bgPaths = widgetConfig3 != null ? widgetConfig3.bgPaths : null;
                if (bgPaths == null) {
                    bgPaths = new ArrayList<String>();
                }
                // Selected files missing from the config are always deleted, but removed files are
                // deleted only when a config exists.
                for (String next : (HashSet<String>) imagePickView.selectedItems) {
                    if (!bgPaths.contains(next)) {
                        ImageUtils.deleteRecursively(new File(next));
                    }
                }
                if (widgetConfig3 != null) {
                    for (String next2 : (HashSet<String>) imagePickView.removedItems) {
                        if (!bgPaths.contains(next2)) {
                            ImageUtils.deleteRecursively(new File(next2));
                        }
                    }
                }
                // Both sets are emptied afterwards, so the same paths are not processed again.
                imagePickView.selectedItems.clear();
                imagePickView.removedItems.clear();
                return;
            case 23:
                // Cases 23 to 29 only cast target and arg as shown and pass them to static methods
                // of imported library classes.
                BiddingBaseManager.b((BiddingBaseManager) target, (String) arg);
                return;
            case 24:
                BiddingBaseManager.c((BiddingBaseManager) target, (BiddingSignals) arg);
                return;
            case 25:
                ShowOperationState.a((ShowOperationState) target, (UnityAds.UnityAdsShowCompletionState) arg);
                return;
            case 26:
                ShowOperationState.b((ShowOperationState) target, (String) arg);
                return;
            case 27:
                Store.a((Integer) target, (String) arg);
                return;
            case 28:
                com.vungle.ads.p_2.a((com.vungle.ads.p_2) target, (VungleError) arg);
                return;
            case 29:
            // Tag 29 and any unlisted tag reach this call, so target must be a t_2 there.
            default:
                s_2.f((t_2) target, (VungleError) arg);
                return;
        }
    }
}
