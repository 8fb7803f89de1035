/*
 * Runs one of five jobs chosen by kind. Kind 0 pushes pending events: it uploads a batch when the
 * device is online, otherwise reschedules it with the next attempt number, and runs a completion
 * callback on every exit. Kind 1 and the default kind refresh a home-screen widget: they record a
 * fingerprint of widget ids, preset time, package update time, language and day in the widget's
 * options bundle and skip the work when nothing changed. Kinds 2 and 3 hand the widget to x0_2
 * helpers, kind 3 with an empty layout. The untyped fields are cast per kind, so constructor
 * arguments must match the kind.
 */
package scheduling;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.lifecycle.x0_2;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import apputil.PackageTimeCache;
import callbacks.IndexedCallback;
import app.util2.ConfigInitializer;
import app.threading.BackgroundExecutor;
import factory.WidgetDataFactory;
import handlers.IndexedFunction;
import widgetlayout.PresetWidgetLayout;
import localecompat.ConfigurationLocales;
import localecompat.LocaleCompat;
import localecompat.LocaleListWrapper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import preset.PresetGroup;
import preset.WidgetPreset;
import store.EventStore;
import store.SqliteEventStore;
import app.widget.util.WidgetRenderTask;
import app.widget.util.WidgetUpdateParams;
import suitdata.SuitWidgetData;
import sync.SyncGuard;
import transport.EventBatch;

import app.widget.template.WidgetLayout;
import app.widget.template.WidgetModule;
import app.widget.template.WidgetModuleFactory;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import app.widget.template.WidgetUpdateRequest;
import widgets.WidgetViewBuilder;

// kind selects the job that run() performs; first, second and third hold its arguments.
public final class SchedulerTask implements Runnable {

    /**
     * Values 0 to 3 select a case in run(); any other value runs the default widget-options path.
     */
    public final int kind;
    public final Object first;
    /**
     * Widget id for kinds 2, 3 and default; kind 0 reads it as the current attempt number and kind
     * 1 ignores it.
     */
    public final int appWidgetId;
    public final Object second;
    public final Object third;

    /**
     * Builds the empty-layout job: kind is fixed to 3 and the manager goes in third, matching the
     * casts in case 3.
     */
    public SchedulerTask(int appWidgetId, AppWidgetManager appWidgetManager, Context context, WidgetType widgetType) {

        this.kind = 3;
        this.first = context;
        this.appWidgetId = appWidgetId;
        this.second = widgetType;
        this.third = appWidgetManager;
    }

    /**
     * Arguments must have the types run() casts them to for this kind, or run() fails with
     * ClassCastException; kind 0, for example, needs a SyncContext, an EventBatch and a Runnable
     * in first, second and third.
     */
    public SchedulerTask(Object first, Object second, int appWidgetId, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.appWidgetId = appWidgetId;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SyncContext owner = (SyncContext) first;
                EventBatch batch = (EventBatch) second;
                Runnable callback = (Runnable) third;
                int attempt = this.appWidgetId;
                RetryScheduler scheduler = owner.scheduler;
                // guard is cast to SqliteEventStore below, so it must be one.
                SyncGuard guard = owner.guard;
                // A SynchronizationException from any step below, including the critical section,
                // is handled by rescheduling with attempt + 1 outside any transaction.
                try {
                    EventStore eventStore = owner.eventStore;
                    // A null store throws NullPointerException, which is not caught here and
                    // escapes run() after the finally has run the callback.
                    Objects.requireNonNull(eventStore);
                    ((SqliteEventStore) guard).runCriticalSection(new IndexedCallback(eventStore, 5));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) owner.context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        // Offline: reschedule with the next attempt number inside a transaction.
                        SqliteEventStore store = (SqliteEventStore) guard;
                        SQLiteDatabase database = store.getDb();
                        // endTransaction in the finally below needs an open transaction on
                        // database, which this call is relied on to leave open.
                        store.retryIfLocked(new IndexedCallback(database, 10), new IndexedFunction(20));
                        int nextAttempt = attempt + 1;
                        try {
                            ((JobRetryScheduler) scheduler).schedule(batch, nextAttempt, false);
                            // Marked successful only after schedule returns, so if scheduling
                            // throws the transaction ends uncommitted; for example attempt 2 while
                            // offline stores the batch as attempt 3.
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } else {
                        // The online path passes the current attempt number unchanged.
                        owner.upload(batch, attempt);
                    }
                } catch (SynchronizationException e) {
                    ((JobRetryScheduler) scheduler).schedule(batch, attempt + 1, false);
                } finally {
                    // Runs on every exit from the try, including the rescheduling path and
                    // exceptions that escape, so the caller is always notified.
                    callback.run();
                }
                return;
            }
            case 1: {
                WidgetUpdateRequest request = (WidgetUpdateRequest) first;
                // third is the widget's current options bundle; a null one starts empty, so every
                // saved value reads as its default, null for strings and 0 for times.
                Bundle bundle = (Bundle) third;
                PendingIntent clickIntent = request.clickIntent;
                long startTime = request.startTime;
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // Extras are merged before the saved ids are read, so a widget_ids entry in
                // request.extras is what gets compared.
                bundle.putAll(request.extras);
                String savedIds = bundle.getString("widget_ids");
                int widgetId = request.appWidgetId;
                // Widget id and preset group id, so widget 12 in group 7 gives 12,7. Each saved
                // value is read before its new value overwrites it, so the comparisons below see
                // the previous update.
                String newIds = widgetId + "," + request.presetGroup.id;
                bundle.putString("widget_ids", newIds);
                LogHelper.e("a", "savedWidgetIds:" + savedIds + " newIds:" + newIds);
                long savedPresetTime = bundle.getLong("preset_update_time", 0L);
                WidgetPreset preset = request.preset;
                long time = preset.updateDate.getTime();
                bundle.putLong("preset_update_time", time);
                LogHelper.e("a", "savedPresetUpdateTime:" + savedPresetTime + " newUpdateTime:" + time);
                // enable_time is rewritten only on a settings change below and anchors the image
                // rotation.
                long enableTime = bundle.getLong("enable_time", 0L);
                long currentTimeMillis = System.currentTimeMillis();
                LogHelper.e("a", "savedEnableTime:" + enableTime + " nowTime:" + currentTimeMillis);
                long savedPkgTime = bundle.getLong("pkg_last_update_time", 0L);
                Context context = request.context;
                // The package's last update time is looked up once and cached in PackageTimeCache;
                // a failed lookup caches 0 and is not retried while the cache is non-null.
                if (PackageTimeCache.lastUpdateTime == null) {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo;
                    try {
                        packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    } catch (Exception e) {
                        packageInfo = null;
                    }
                    PackageTimeCache.lastUpdateTime = packageInfo != null ? packageInfo.lastUpdateTime : 0L;
                }
                long longValue = PackageTimeCache.lastUpdateTime;
                bundle.putLong("pkg_last_update_time", longValue);
                LogHelper.e("a", "savedPkgLastUpdateTime:" + savedPkgTime + " nowPkgUpdateTime:" + longValue);
                String savedLanguage = bundle.getString("last_update_language", null);
                Configuration configuration = Resources.getSystem().getConfiguration();
                LocaleCompat locales;
                // API 24 and newer read the configuration's LocaleList, older ones the single
                // configuration.locale; both are wrapped in LocaleCompat.
                if (Build.VERSION.SDK_INT >= 24) {
                    LocaleList list = ConfigurationLocales.getLocales(configuration);
                    locales = new LocaleCompat(new LocaleListWrapper(list));
                } else {
                    locales = LocaleCompat.create(configuration.locale);
                }
                Locale locale = locales.impl.get();
                String language;
                if (locale == null) {
                    language = "";
                } else {
                    // Language-country form such as en-US; an empty string when no locale is
                    // available.
                    language = locale.getLanguage() + "-" + locale.getCountry();
                }
                bundle.putString("last_update_language", language);
                LogHelper.e("a", "savedLastUpdateLanguage:" + savedLanguage + " nowSystemLanguage:" + language);
                long savedWidgetTime = bundle.getLong("widget_update_time", 0L);
                WidgetModule module = WidgetModuleFactory.getInstance().getModule(preset.widgetType);
                // Without a view builder for the preset's widget type nothing further happens: the
                // bundle, merged extras included, is not written back.
                if ((module == null ? null : module.createBuilder(preset)) != null) {
                    // Different ids or preset time count as a settings change and restart the
                    // enable time at now; otherwise package time and language are checked next.
                    if (TextUtils.equals(savedIds, newIds) && savedPresetTime == time) {
                        // With package time and language also unchanged, only a new calendar day
                        // forces an update; days are compared as yyyy-MM-dd strings in the default
                        // time zone, and a stored 0 formats as a long-past date, so it counts as a
                        // new day.
                        if (savedPkgTime == longValue && TextUtils.equals(savedLanguage, language)) {
                            Date date = new Date(savedWidgetTime);
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            if (TextUtils.equals(format.format(date), format.format(new Date()))) {
                                LogHelper.e("a", "ignore update if not changed.");
                                return;
                            }
                            LogHelper.e("a", "Daily update");
                        } else {
                            LogHelper.e("a", "Package update");
                        }
                    } else {
                        bundle.putLong("enable_time", currentTimeMillis);
                        LogHelper.e("a", "Widget Settings update");
                    }
                    // Every update path stamps the update time and saves the whole fingerprint to
                    // the widget before any views are built.
                    bundle.putLong("widget_update_time", currentTimeMillis);
                    AppWidgetManager appWidgetManager = request.appWidgetManager;
                    appWidgetManager.updateAppWidgetOptions(widgetId, bundle);
                    long interval = preset.switchInterval;
                    List<?> images = preset.images;
                    // Rotation needs a saved enable time, a positive interval and at least two
                    // images; enableTime is the value read earlier, so a settings change in this
                    // same call does not affect it.
                    if (enableTime != 0L && interval > 0L && images != null && images.size() > 1) {
                        // Rotate the image list so the one due by now comes first.
                        int currentIndex = Math.max((int) ((currentTimeMillis - enableTime) / interval), 0) % images.size();
                        LogHelper.e("a", "currentImageIndex:" + currentIndex);
                        // Index 0 leaves the lists untouched; otherwise the preset is changed in
                        // place with new rotated lists.
                        if (currentIndex != 0) {
                            ArrayList<String> rotatedImages = new ArrayList<>(images.size());
                            for (int index = currentIndex; index < images.size(); index++) {
                                rotatedImages.add((String) images.get(index));
                            }
                            for (int index = 0; index < currentIndex; index++) {
                                rotatedImages.add((String) images.get(index));
                            }
                            preset.images = rotatedImages;
                            List<?> photoPackages = preset.photoPackages;
                            // Photo packages pair with images by position, so they are rotated by
                            // the same offset only when both lists have equal length; otherwise
                            // they keep their order.
                            if (photoPackages != null && photoPackages.size() == images.size()) {
                                ArrayList<PhotoFramePackage> rotatedPackages = new ArrayList<>(photoPackages.size());
                                for (int index = currentIndex; index < photoPackages.size(); index++) {
                                    rotatedPackages.add((PhotoFramePackage) photoPackages.get(index));
                                }
                                for (int index = 0; index < currentIndex; index++) {
                                    rotatedPackages.add((PhotoFramePackage) photoPackages.get(index));
                                }
                                preset.photoPackages = rotatedPackages;
                            }
                        }
                    }
                    RemoteViews views;
                    // Only Image widgets get new RemoteViews here; other types end with only their
                    // options updated.
                    if (preset.widgetType == WidgetType.Image) {
                        LogHelper.e("a", "getRemoteViews ::: " + preset.widgetType + ", " + preset.style);
                        int[] ids = {widgetId};
                        // A builder is created again from the preset, which at this point carries
                        // the rotated lists.
                        WidgetModule imageModule = WidgetModuleFactory.getInstance().getModule(preset.widgetType);
                        WidgetViewBuilder builder;
                        if (imageModule == null) {
                            builder = null;
                        } else {
                            builder = imageModule.createBuilder(preset);
                        }
                        if (builder != null) {
                            // 4x4 and 4x2 use their own layouts and every other size falls back to
                            // the 2x2 layout; a builder without layouts yields no views.
                            WidgetSize size = request.size;
                            if (size == WidgetSize.SIZE_4X4) {
                                if (builder.layouts != null) {
                                    LogHelper.e(builder.getClass().getSimpleName(), "apply layout 4x4");
                                    views = builder.buildViews(context, WidgetSize.SIZE_4X4, builder.layouts.layout4x4, ids);
                                } else {
                                    views = null;
                                }
                            } else if (size == WidgetSize.SIZE_4X2) {
                                if (builder.layouts != null) {
                                    LogHelper.e(builder.getClass().getSimpleName(), "apply layout 4x2");
                                    views = builder.buildViews(context, WidgetSize.SIZE_4X2, builder.layouts.layout4x2, ids);
                                } else {
                                    views = null;
                                }
                            } else if (builder.layouts != null) {
                                LogHelper.e(builder.getClass().getSimpleName(), "apply layout 2x2");
                                views = builder.buildViews(context, WidgetSize.SIZE_2X2, builder.layouts.layout2x2, ids);
                            } else {
                                views = null;
                            }
                        } else {
                            views = null;
                        }
                    } else {
                        views = null;
                    }
                    // Views are pushed only if built, with the click intent bound to the root
                    // layout; any Throwable here, including from the timing log of milliseconds
                    // since request.startTime, is swallowed, leaving the options saved above in
                    // place.
                    try {
                        if (views != null) {
                            views.setOnClickPendingIntent(R.id.mw_layout_root, clickIntent);
                            appWidgetManager.updateAppWidget(widgetId, views);
                        }
                        LogHelper.e("a", "notifyWidgetUpdate \u8017\u65f6=" + (System.currentTimeMillis() - startTime));
                    } catch (Throwable e) {
                    }
                }
                return;
            }
            case 2: {
                final Context context = (Context) first;
                AppWidgetManager appWidgetManager = (AppWidgetManager) second;
                // Forwards to x0_2.v with the type fixed to WidgetType.Suit_FIXED; here the
                // manager comes from second, unlike kind 3, which reads it from third.
                x0_2.v(this.appWidgetId, appWidgetManager, context, WidgetType.Suit_FIXED);
                return;
            }
            case 3: {
                final Context context = (Context) first;
                final WidgetType widgetType = (WidgetType) second;
                final int appWidgetId = this.appWidgetId;
                final AppWidgetManager appWidgetManager = (AppWidgetManager) third;
                LogHelper.e("mi_suit_pm", "Widget update empty layout");
                // Shows the empty suit layout; its click target is the PendingIntent x0_2.n
                // returns for this widget id and type with 0L, and x0_2.q receives the finished
                // views.
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_suit_empty);
                remoteViews.setOnClickPendingIntent(R.id.mw_widget_empty, x0_2.n(context, 0L, appWidgetId, widgetType));
                x0_2.q(appWidgetManager, appWidgetId, remoteViews);
                return;
            }
            default: {
                WidgetUpdateParams widgetUpdateParams = (WidgetUpdateParams) first;
                AppWidgetManager appWidgetManager = (AppWidgetManager) second;
                Bundle bundle = (Bundle) third;
                // Same fingerprint scheme as kind 1, but without merging request extras and with a
                // guide flag and a per-layout date stamp added to the checks.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                String savedIds = bundle.getString("widget_ids");
                PresetGroup presetGroup = widgetUpdateParams.presetGroup;
                String newIds = appWidgetId + "," + presetGroup.id;
                bundle.putString("widget_ids", newIds);
                LogHelper.e("mi_suit_pm", "savedWidgetIds:" + savedIds + " newIds:" + newIds);
                long savedPresetTime = bundle.getLong("preset_update_time", 0L);
                WidgetPreset preset = widgetUpdateParams.preset;
                long time = preset.updateDate.getTime();
                bundle.putLong("preset_update_time", time);
                LogHelper.e("mi_suit_pm", "savedPresetUpdateTime:" + savedPresetTime + " newUpdateTime:" + time);
                long enableTime = bundle.getLong("enable_time", 0L);
                long currentTimeMillis = System.currentTimeMillis();
                LogHelper.e("mi_suit_pm", "savedEnableTime:" + enableTime + " nowTime:" + currentTimeMillis);
                long savedPkgTime = bundle.getLong("pkg_last_update_time", 0L);
                Context context = widgetUpdateParams.context;
                // The package time is cached in x0_2.h here rather than in PackageTimeCache, so
                // this path does its own first lookup and reuses the value while h is non-null.
                if (x0_2.h == null) {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo;
                    try {
                        packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    } catch (Exception e) {
                        packageInfo = null;
                    }
                    x0_2.h = packageInfo != null ? packageInfo.lastUpdateTime : 0L;
                }
                long longValue = x0_2.h;
                bundle.putLong("pkg_last_update_time", longValue);
                LogHelper.e("mi_suit_pm", "savedPkgLastUpdateTime:" + savedPkgTime + " nowPkgUpdateTime:" + longValue);
                String savedLanguage = bundle.getString("last_update_language", null);
                boolean isSimplifiedChinese = ConfigInitializer.isSimplifiedChinese();
                // The language comes from ConfigInitializer, not the system: zh-CN when simplified
                // Chinese is detected, otherwise en- because Locale.ENGLISH has an empty country.
                Locale locale = isSimplifiedChinese ? Locale.CHINA : Locale.ENGLISH;
                String language = locale == null ? "" : locale.getLanguage() + "-" + locale.getCountry();
                bundle.putString("last_update_language", language);
                LogHelper.e("mi_suit_pm", "savedLastUpdateLanguage:" + savedLanguage + " nowSystemLanguage:" + language);
                long savedWidgetTime = bundle.getLong("widget_update_time", 0L);
                WidgetType widgetType = preset.widgetType;
                WidgetLayout widgetLayout = preset.style;
                SuitWidgetData widgetData = WidgetDataFactory.createWidgetData(widgetType, widgetLayout);
                // A widget type and style with no data object end the job before anything is
                // saved.
                if (widgetData == null) {
                    return;
                }
                // -1 when never saved, so the first pass always differs from the 0 or 1 in
                // guideShown.
                int savedGuide = bundle.getInt("last_update_showed_guide", -1);
                int guideShown = presetGroup.guideShown ? 1 : 0;
                String stampKey = widgetData.stampKey;
                // Checks run from broad to narrow: changed ids or preset time, then package or
                // language, then a new day, then the guide flag; only when all match is the
                // layout's date stamp compared.
                if (TextUtils.equals(savedIds, newIds) && savedPresetTime == time) {
                    if (savedPkgTime == longValue && TextUtils.equals(savedLanguage, language)) {
                        Date date = new Date(savedWidgetTime);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String format = simpleDateFormat.format(date);
                        String todayFormat = simpleDateFormat.format(new Date());
                        if (!TextUtils.equals(format, todayFormat)) {
                            LogHelper.e("mi_suit_pm", "Daily update");
                        } else if (savedGuide != guideShown) {
                            LogHelper.e("mi_suit_pm", "show guide update");
                        } else {
                            // Loads data so the layout's current date stamp can be compared with
                            // the one saved under this data's stampKey; equal stamps, both null
                            // included, skip the update.
                            widgetData.load(widgetData.config);
                            String savedStamp = bundle.getString(stampKey);
                            PresetWidgetLayout currentLayout = widgetData.layout;
                            if (TextUtils.equals(savedStamp, currentLayout != null ? currentLayout.getDateStamp(context) : null)) {
                                LogHelper.e("mi_suit_pm", "ignore update if not changed.");
                                return;
                            } else {
                                LogHelper.e("mi_suit_pm", "Widget update");
                            }
                        }
                    } else {
                        LogHelper.e("mi_suit_pm", "Package update");
                    }
                } else {
                    bundle.putLong("enable_time", currentTimeMillis);
                    LogHelper.e("mi_suit_pm", "Widget Settings update");
                }
                // Every update path stores the new time, guide flag and date stamp; the data is
                // loaded again because paths that stopped before the stamp check have not loaded
                // it.
                bundle.putLong("widget_update_time", currentTimeMillis);
                bundle.putInt("last_update_showed_guide", guideShown);
                widgetData.load(widgetData.config);
                PresetWidgetLayout presetWidgetLayout = widgetData.layout;
                bundle.putString(stampKey, presetWidgetLayout != null ? presetWidgetLayout.getDateStamp(context) : null);
                // Options are written before rendering starts, so the fingerprint is saved even if
                // the background render later fails.
                appWidgetManager.updateAppWidgetOptions(appWidgetId, bundle);
                // Rendering runs on BackgroundExecutor, so run() returns before the widget's views
                // change.
                BackgroundExecutor.execute(new WidgetRenderTask(widgetData, widgetUpdateParams.context, widgetUpdateParams.preset, appWidgetId, guideShown, appWidgetManager, widgetUpdateParams.timestamp));
                return;
            }
        }
    }
}
