/*
 * Runs one of many unrelated one-shot actions, picked by the id in b, against the object held in
 * c, which each branch casts to the type it expects. Nothing is checked when an instance is built,
 * so an id paired with a target of the wrong type fails with ClassCastException only when run()
 * executes. Branches cover activity menu refresh and recreation, the process lifecycle stop event,
 * analytics and config startup, toolbar title padding, icon-pack saving and generation, app-picker
 * dialog updates and image import. Instances hold only their two final fields; branches read and
 * change the targets and static managers such as AdjustCore.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import adjust.init.AdjustCore;
import adjust.init.AdjustStore;
import adjust.init.ConfigRetryTask;
import adjust.init.IbuConfigLoader;
import adjust.init.InitConfig;
import adjust.init.InitConfigManager;
import adjust.init.InitNextConfig;
import adjust.init.InitNextConfigManager;
import adjust.init.LifecycleTracker;

import permission.ResultCallback;
import app.util.AppUtils;
import androidx.core.app.ActivityCompat;
import callback.CallbackHolder;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import app.imageimport.ImageImportFragment;
import com.jaltatia.themeiconchanger.tools.TimeUtil;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import app.iconpicker.AppInfo;
import app.iconpicker.ImagePickListener;
import app.iconpicker.AppViewHolder;
import app.iconpicker.DetailsActionHandler;
import app.iconpicker.SelectAppDialog;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerator;
import report.EventReporter;
import kotlin.jvm.internal.Intrinsics;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.base.ui.MITranlateToolbar;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.imports.ui.activity.ImportActivity;
import com.jaltatia.themeiconchanger.main.MainFragment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按任务编号分派执行的 Runnable，{@code c} 为对应任务的目标对象。
 */
public final class b_2 implements Runnable {
    /**
     * Dispatch id that selects the switch branch in run(); an id with no case of its own reaches
     * the default branch.
     */
    public final int b;
    /**
     * Target of the chosen branch; its runtime type must match what that branch casts to, or run()
     * throws ClassCastException.
     */
    public final Object c;

    /**
     * Nothing is validated here; a mismatched id and target only shows up when run() casts c.
     */
    public b_2(Object target, int taskId) {
        this.b = taskId;
        this.c = target;
    }

    @Override
    public final void run() {
        Object target = this.c;
        // Ids 2, 5, 7-13, 19, 20 and any id above 28 fall to default, which casts c to ImportActivity.
        switch (this.b) {
            case 0:
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;

            case 1:
                {
                    // Runs the pending runnable in c at most once: clearing it afterwards makes a
                    // repeated run a no-op until c is set again, and if the runnable throws, c is
                    // left as it was.
                    j_2 executor = (j_2) target;
                    Runnable runnable = executor.c;
                    if (runnable != null) {
                        runnable.run();
                        executor.c = null;
                    }
                    return;
                }

            case 3:
                {
                    Activity activity = (Activity) target;
                    // Only becomes 1 after the labeled blocks complete normally; any break out of
                    // them leaves it 0 and sends control to ActivityCompat.recreate.
                    int recreated = 0;
                    // A finishing activity is left alone and nothing is recreated.
                    if (!activity.isFinishing()) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // API 26/27 通过反射重建，任一步失败则回退到 recreate()
                        block: {
                            attempt: {
                                Throwable error;
                                // On API 28 and up, recreate() runs here and control falls through
                                // to set recreated to 1, so the fallback below is skipped.
                                if (sdkInt >= 28) {
                                    activity.recreate();
                                } else {
                                    // 1 only on API 26 and 27; for example API 25 gives 0.
                                    int relaunchApi = sdkInt != 26 && sdkInt != 27 ? 0 : 1;
                                    // The relaunch methods are the platform's hidden ones: none is
                                    // reached here, and ActivityCompat.recreate below relaunches.
                                    Method relaunchMethod = null;
                                    if (relaunchApi != 0 && relaunchMethod == null
                                            || relaunchMethod == null) {
                                        break block;
                                    }
                                    Object token;
                                    Object activityThread;
                                    Application application;
                                    Application.ActivityLifecycleCallbacks hook;
                                    try {
                                        token = null;
                                        if (token == null) {
                                            break block;
                                        }
                                        activityThread = null;
                                        if (activityThread == null) {
                                            break block;
                                        }
                                        application = activity.getApplication();
                                        hook = null;
                                        application.registerActivityLifecycleCallbacks(hook);
                                    } catch (Throwable e) {
                                        error = e;
                                        break attempt;
                                    }
                                    Handler mainHandler = new Handler(activity.getMainLooper());
                                    try {
                                        int useRelaunch = sdkInt != 26 && sdkInt != 27 ? 0 : 1;
                                        try {
                                            if (useRelaunch != 0) {
                                                relaunchMethod.invoke(activityThread, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            application.unregisterActivityLifecycleCallbacks(hook);
                                        }
                                    } catch (Throwable e) {
                                        error = e;
                                        break attempt;
                                    }
                                }
                                try {
                                    recreated = 1;
                                } catch (Throwable e) {
                                    error = e;
                                }
                            }
                        }
                        // Below API 28 recreated is still 0 here, so ActivityCompat.recreate
                        // handles those levels.
                        if (recreated == 0) {
                            ActivityCompat.recreate(activity);
                        }
                    }
                    return;
                }

            case 4:
                {
                    ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                    // Fails fast with a NullPointerException naming this$0 when the target is
                    // null.
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // The owner's counters are its own: moving its registry to CREATED sends
                    // ON_PAUSE, then ON_STOP, to its observers.
                    ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    return;
                }

            case 6:
                ((AppLovinFullscreenActivity) target).onBackPressed();
                return;

            case 14:
                {
                    InitNextConfigManager manager = (InitNextConfigManager) target;
                    // Retries with the manager's current retryCount; this branch does not change
                    // the count.
                    manager.fetchNextConfig(manager.retryCount);
                    return;
                }

            case 15:
                {
                    // Startup routine: resolves the advertising id, sends the fixed startup
                    // events, loads or schedules both stored configs, loads the cached config, and
                    // finally sends the first-launch event.
                    Application application = (Application) target;
                    boolean wasInitialized = AdjustCore.initialized;
                    try {
                        // On IOException or either Play services exception the trace is printed
                        // and gaid keeps the value it had before.
                        AdjustCore.gaid = AdvertisingIdClient.getAdvertisingIdInfo(application).getId();
                        if (AdjustCore.config.debug) {
                            // isValid uses the same rule as the check below: non-empty and not
                            // made only of '0' and '-'.
                            Log.e("Adjust_Sdk", "FunReportSdk getGaid = " + AdjustCore.gaid + " isValid = " + (TextUtils.isEmpty(AdjustCore.gaid) ? false : !TextUtils.isEmpty(AdjustCore.gaid.replaceAll("[0\\-]", ""))));
                        }
                    } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    }
                    // Set whether or not the id lookup succeeded.
                    AdjustCore.initialized = true;
                    // An id counts as missing when empty or when removing every '0' and '-' leaves
                    // nothing; for example "0-0" counts as missing, while "0a-1" leaves "a1" and
                    // counts as present.
                    if (TextUtils.isEmpty(AdjustCore.gaid) ? true : TextUtils.isEmpty(AdjustCore.gaid.replaceAll("[0\\-]", ""))) {
                        AdjustCore.trackEvent("xh_aj_not_gaid", null);
                    }
                    // These four events go out on every run, in this order, after the optional
                    // missing-id event; only xh_device carries data, the device model and
                    // manufacturer.
                    AdjustCore.trackEvent("xh_alive", null);
                    HashMap map = new HashMap();
                    map.put("model", Build.MODEL);
                    map.put("manu", Build.MANUFACTURER);
                    AdjustCore.trackEvent("xh_device", map);
                    AdjustCore.trackEvent("xh_heartbeat", null);
                    EventReporter.report();
                    InitConfigManager configManager = InitConfigManager.INSTANCE;
                    configManager.getClass();
                    // A null stored InitConfig leads to a fetch; a stored one goes straight to
                    // handleArpuEvent.
                    InitConfig initConfig = AdjustStore.loadInitConfig();
                    if (initConfig == null) {
                        if (AdjustCore.config.debug) {
                            Log.e("Adjust_Sdk", "InitConfigManager 数据为空，需尝试拉取");
                        }
                        // A non-empty k_gginref value leads to an immediate retryLoadConfig(true);
                        // an empty or absent one instead posts a ConfigRetryTask to run after
                        // 10000 ms, keeps it in fallbackTask, and starts the install-referrer
                        // lookup.
                        if (!TextUtils.isEmpty(AdjustStore.prefs.prefs.getString("k_gginref", ""))) {
                            configManager.retryLoadConfig(true);
                        } else {
                            ConfigRetryTask retryTask = configManager.fallbackTask = new ConfigRetryTask(configManager, 0);
                            configManager.mainHandler.postDelayed(retryTask, 10000L);
                            configManager.startInstallReferrer();
                        }
                    } else {
                        configManager.handleArpuEvent(initConfig);
                    }
                    InitNextConfigManager nextManager = InitNextConfigManager.INSTANCE;
                    nextManager.getClass();
                    // The next-step config is stored as a JSON string under k_intcf; a missing
                    // value or malformed JSON leaves nextConfig null, which leads to a fetch.
                    String string = AdjustStore.prefs.prefs.getString("k_intcf", null);
                    InitNextConfig nextConfig = null;
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            nextConfig = InitNextConfig.fromJson(new JSONObject(string));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (nextConfig == null) {
                        if (AdjustCore.config.debug) {
                            Log.e("Adjust_Sdk", "InitNextConfigManager 数据为空，需尝试拉取");
                        }
                        nextManager.retryLoadNextConfig(true);
                    } else {
                        // k_itcnt defaults to 0; once it reaches nextConfig.total, for example 3
                        // of 3, neither a fetch nor tryNextInit happens.
                        int initCount = AdjustStore.prefs.prefs.getInt("k_itcnt", 0);
                        if (initCount >= nextConfig.total) {
                            if (AdjustCore.config.debug) {
                                Log.e("Adjust_Sdk", "InitNextConfigManager 已达最大初始化次数，不再拉取配置 " + initCount);
                            }
                        } else {
                            long requestTime = nextConfig.requestTime;
                            long lastConfigTime = AdjustCore.getLastConfigTime();
                            long currentTimeMillis = System.currentTimeMillis();
                            // 604800000 ms is 7 days. A refetch happens only when the stored
                            // request was on a different day than now and the last config time
                            // lies within 7 days either side of now; for example a request
                            // yesterday with the last config 2 days ago refetches, while a last
                            // config 9 days ago falls to tryNextInit with the stored config.
                            boolean needRefetch = !TimeUtil.isSameDay(requestTime, currentTimeMillis) && Math.abs(currentTimeMillis - lastConfigTime) <= 604800000;
                            if (needRefetch) {
                                if (AdjustCore.config.debug) {
                                    Log.e("Adjust_Sdk", "InitNextConfigManager 7天内新的一天，需要重新拉取配置");
                                }
                                // The retry counter starts again from 0 for this fresh fetch.
                                nextManager.retryCount = 0;
                                nextManager.retryLoadNextConfig(true);
                            } else {
                                InitNextConfigManager.tryNextInit(nextConfig);
                            }
                        }
                    }
                    // Runs on every path, after both config managers have been handled.
                    IbuConfigLoader.instance.loadFromCache();
                    // firstLaunch is read and then cleared, so xh_start is sent only by the first
                    // run that sees it true.
                    boolean firstLaunch = LifecycleTracker.firstLaunch;
                    LifecycleTracker.firstLaunch = false;
                    if (firstLaunch) {
                        AdjustCore.trackEvent("xh_start", null);
                    }
                    return;
                }

            case 16:
                {
                    WorkInitializer task = (WorkInitializer) target;
                    task.getClass();
                    CallbackHolder callback = new CallbackHolder(task, 8);
                    task.ensureContextsScheduled();
                    return;
                }

            case 17:
                {
                    FirebaseInstallations controller = (FirebaseInstallations) target;
                    controller.getId();
                    return;
                }

            case 18:
                {
                    ResultCallback callback = (ResultCallback) target;
                    // A null c only skips the callback here; the other branches call methods on c
                    // and would throw NullPointerException.
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    return;
                }

            case 21:
                {
                    MIToolbar toolbar = (MIToolbar) target;
                    // Both sides get the same padding, the wider of the two measured widths, so
                    // the title stays centered; for example a 120 px menu and a 48 px button give
                    // 120 px on each side. Measured widths read 0 until the views have been
                    // measured.
                    int max = Math.max(toolbar.menuContainer.getMeasuredWidth(), toolbar.popMenuButton.getMeasuredWidth());
                    toolbar.titleView.setPadding(max, 0, max, 0);
                    return;
                }

            case 22:
                {
                    MITranlateToolbar toolbar = (MITranlateToolbar) target;
                    // Same centering rule as id 21, applied to MITranlateToolbar.
                    int max = Math.max(toolbar.menuContainer.getMeasuredWidth(), toolbar.popMenuButton.getMeasuredWidth());
                    toolbar.titleView.setPadding(max, 0, max, 0);
                    return;
                }

            case 23:
                {
                    DIYActivity activity = (DIYActivity) target;
                    int state = DIYActivity.REQUEST_CODE;
                    // Saves first, then reports the save-button click.
                    activity.saveDiyIcon(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("btn", "click_diy_icon_save_btn");
                    AppUtils.reportEvent(bundle);
                    return;
                }

            case 24:
                {
                    DIYIconsNameSetActivity activity = (DIYIconsNameSetActivity) target;
                    String str = activity.importType;
                    Bundle bundle = new Bundle();
                    String btn = null;
                    // The event label comes from importType: empty gives the group-save label, and
                    // "import_images" and "import_zip" get their own labels; any other value
                    // leaves btn null, which is still put into the bundle.
                    if (TextUtils.isEmpty(str)) {
                        btn = "diy_icon_group_save_btn";
                    } else if (TextUtils.equals(str, "import_images")) {
                        btn = "import_data_image";
                    } else if (TextUtils.equals(str, "import_zip")) {
                        btn = "import_data_zip";
                    }
                    bundle.putString("btn", btn);
                    AppUtils.reportEvent(bundle);
                    // A name containing any of \ / : * ? < > | or a double quote is rejected with
                    // a toast and nothing is generated; for example "my/pack" fails and "my pack"
                    // passes.
                    Matcher matcher = Pattern.compile("[\\\\/:*?<>|\"]").matcher(activity.nameEdit.getText().toString());
                    if (matcher.find()) {
                        AppUtils.showToastRes(R.string.mi_icon_group_name_illegal_msg);
                    } else {
                        // The loading view is inflated from its ViewStub once and cached in
                        // contentView, because a ViewStub can be inflated only a single time;
                        // later runs just show it again.
                        if (activity.contentView == null) {
                            activity.contentView = ((ViewStub) activity.findViewById(R.id.generate_loading_view)).inflate();
                        }
                        activity.contentView.setVisibility(View.VISIBLE);
                        AppUtils.showToastRes(R.string.mi_generating);
                        // The names list holds at most two entries: the typed name if it is
                        // non-empty, then the imported package's name unless it is already in the
                        // list; for example a typed "Cats" with a package named "Cats" yields just
                        // ["Cats"].
                        ArrayList arrayList = new ArrayList(2);
                        if (activity.nameEdit.getText().length() > 0) {
                            arrayList.add(activity.nameEdit.getText().toString());
                        }
                        IconPackageInfo packageInfo = activity.importedPackage;
                        if (packageInfo != null && !arrayList.contains(packageInfo.getName())) {
                            arrayList.add(activity.importedPackage.getName());
                        }
                        // Generation starts from the activity's diyPack and these names, and its
                        // completion is routed through CallbackHolder with id 21.
                        new DIYIconGenerator(activity.diyPack, arrayList, new CallbackHolder(activity, 21)).startGenerate(activity);
                    }
                    return;
                }

            case 25:
                ((DIYIconPackageManager) target).reloadDataSync();
                return;

            case 26:
                ((MainFragment) target).updateIconList();
                return;

            case 27:
                {
                    SelectAppDialog dialog = (SelectAppDialog) target;
                    // Hides the spinner, appends every filtered app to allApps, then refreshes the
                    // adapter so the list shows them.
                    dialog.findViewById(R.id.search_loading).setVisibility(View.GONE);
                    dialog.allApps.addAll(dialog.filteredApps);
                    dialog.appAdapter.notifyDataSetChanged();
                    return;
                }

            case 28:
                {
                    AppViewHolder holder = (AppViewHolder) target;
                    SelectAppDialog dialog = holder.dialog;
                    ImagePickListener listener = dialog.pickListener;
                    // The listener is cast to DetailsActionHandler, so any other implementation
                    // fails the cast; with no listener the dialog is only dismissed.
                    if (listener != null) {
                        AppInfo appInfo = holder.appInfo;
                        MIIconDetailsActivity detailsActivity = ((DetailsActionHandler) listener).activity;
                        // The link button is swapped for the linked-app row.
                        detailsActivity.linkAppButton.setVisibility(View.GONE);
                        detailsActivity.linkedAppGroup.setVisibility(View.VISIBLE);
                        // Shows the chosen app's label and icon, keeps its AppInfo on the details
                        // activity, then calls updateUseButton so the button reflects the new
                        // link.
                        detailsActivity.linkedAppLabel.setText(appInfo.label);
                        detailsActivity.linkedAppIcon.setImageDrawable(appInfo.getIcon(detailsActivity));
                        detailsActivity.linkedAppInfo = appInfo;
                        detailsActivity.updateUseButton();
                        // Reports the page the details screen was opened from under the key
                        // select_app_success.
                        String q = detailsActivity.fromPage;
                        Bundle bundle = new Bundle();
                        bundle.putString("select_app_success", q);
                        AppUtils.reportSettingsEvent(bundle);
                    }
                    // Dismissal follows the listener work and happens whether or not a listener
                    // was set.
                    dialog.dismiss();
                    return;
                }

            default:
                {
                    ImportActivity activity = (ImportActivity) target;
                    // Acts only while the first pager page is showing; on any other page nothing
                    // happens, including no report.
                    if (activity.viewPager.getCurrentItem() == 0) {
                        ImageImportFragment fragment = activity.imagesFragment;
                        // API 34 and up import the selected images directly; lower levels call
                        // checkStoragePermission(true) instead.
                        if (Build.VERSION.SDK_INT >= 34) {
                            fragment.importSelectedImages();
                        } else {
                            fragment.checkStoragePermission(true);
                        }
                        // The click report is sent after whichever of the two calls was made.
                        Bundle bundle = new Bundle();
                        bundle.putString("click_import_done_btn", "import_data_page");
                        AppUtils.reportEvent(bundle);
                    }
                    return;
                }
        }
    }
}
