/*
 * Displays either the icons of one resolved icon pack or, when no pack resolves, a custom-image
 * picker, and turns the chosen icon, a linked app and an optional label into a shortcut built on a
 * background thread. Shared state ties the flow together: selectedIconItem and linkedAppInfo gate
 * the use button and are read when applying, and a null packageInfo switches every method into
 * custom mode. The use path runs from onClick through any subscription, purchase or rewarded-ad
 * gate, then useIcon checks the shortcut permission, and applyIcon hands the work off. Deletions
 * that need user consent resume in onActivityResult under request code 1000, and the subscription
 * page resumes there under 4096.
 */
package com.jaltatia.themeiconchanger.icon;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.v1_2;
import androidx.constraintlayout.widget.Group;

import app.callback3.AccountHelper;
import advert.config.AdPlacement;
import ads.InterstitialAdManager;
import ads.RewardedAdManager;
import net.ellazo.ConfigApiProvider;
import app.base.BaseActivity;
import app.callback.ImagePickListener;
import callback.CollectCallback;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import app.common.ImageUtils;
import app.common.KeyboardWatcher;
import app.common.WaitDialog;
import util2.Converters;
import app.dispatch.ImageApplyTask;
import app.iconpack.DownloadCallback;
import app.iconpack.DownloadState;
import app.iconpack.IconItem;
import app.iconpack.IconPackManager;
import app.iconpicker.AppInfo;
import app.iconpicker.ConfigHolder;
import app.iconpicker.CustomIconView;
import app.iconpicker.DetailsActionHandler;
import app.iconpicker.DetailsTask;
import app.iconpicker.DismissThenRunListener;
import app.iconpicker.IconDetailAdListener;
import app.iconpicker.IconLoadCallback;
import app.iconpicker.IconPackDetailView;
import app.iconpicker.IconRefreshTask;
import app.iconpicker.LinkAppAction;
import app.iconpicker.ShortcutSupport;
import app.theme.icon.DialogCancelListener;
import app.theme.icon.DismissListener;
import app.theme.icon.PickResultListener;
import net.NetUtils;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import app.offer.DiscountInfoManager;
import rate.RateGuideManager;
import app.settings.ClickHandler;
import app.store.ItemStore;
import subscription.SubscriptionManager;
import app.support.util.BatteryUtils;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.threading.BackgroundExecutor;
import app.unlock.dialog.VideoLockDialog;
import app.util.AppUtils;
import app.util.PermissionChecker;
import ui.widget.AdDialog;
import ui.widget.ToolbarMenuItem;

import com.applovin.impl.dt;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Runs in two modes chosen once in onCreate: pack mode when packageInfo resolves, custom mode when
 * it stays null.
 */
public class MIIconDetailsActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    private static final String EXTRA_SELECTED_ICON = "sel_icon";
    private static final String EXTRA_FROM_PAGE = "from_page";
    public IconPackageInfo packageInfo;
    public EditText appNameEdit;
    public TextView useVideoButton;
    public View useButton;
    public View loadingView;
    public View placeholderView;
    public WaitDialog progressDialog;
    public VideoLockDialog unlockDialog;
    public KeyboardWatcher keyboardHelper;
    public View linkAppButton;
    public String fromPage;
    public Group linkedAppGroup;
    public ImageView linkedAppIcon;
    public TextView linkedAppLabel;
    public boolean canDelete;
    public IconPackDetailView iconSelectorView;
    public CustomIconView customIconView;
    public final AdPlacement customPageAdType = AdPlacement.ICON_CUSTOM_PAGE_AD;
    public boolean pendingAdFlag = false;
    public final IconLoadCallback packageStateListener = new IconLoadCallback(this, 1);
    public int unlockAttempts = 0;
    public IconItem selectedIconItem = null;

    public AppInfo linkedAppInfo = null;

    /**
     * The extra keys written here are the ones onCreate reads back; fromPage later decides which
     * analytics key is sent and whether the from_my_search loading path runs.
     */
    public static void launch(Context context, String packId, IconItem selectIcon, boolean diyIcons, boolean canDelete, String fromPage) {
        Intent intent = new Intent(context, MIIconDetailsActivity.class);
        intent.putExtra("pkg_id", packId);
        intent.putExtra("sel_icon", selectIcon);
        intent.putExtra("is_diy_icons", diyIcons);
        intent.putExtra("can_delete", canDelete);
        intent.putExtra(EXTRA_FROM_PAGE, fromPage);
        context.startActivity(intent);
    }

    /**
     * Clears the interstitial listener that onCreate installs for the from_custom page, so the ad
     * manager no longer reports to this activity after it finishes.
     */
    @Override
    public final void finish() {
        super.finish();
        InterstitialAdManager.getInstance().listener = null;
    }

    public boolean deleteAllRequested = false;
    /**
     * Returns false only when a content-URI delete on Android Q or later throws
     * RecoverableSecurityException; the system consent screen is then launched and the outcome
     * comes back to onActivityResult as request code 1000. Every other path deletes the file at
     * path, if one is set, and returns true.
     */
    public final boolean deleteIcon(IconItem targetIcon) {
        if(targetIcon.uri != null){
            Context context = MyIconBaseApplication.getInstance();
            ContentResolver contentResolver = context.getContentResolver();
            Exception error = null;
            try {
                contentResolver.delete(targetIcon.uri, null, null);
            } catch (Exception e) {
                error = e;
            }
            // Any other exception from the resolver delete is dropped here, and the code goes on
            // to the file deletion below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (error instanceof RecoverableSecurityException e) {
                    PendingIntent pi = e.getUserAction().getActionIntent();
                    IntentSender sender = pi.getIntentSender();
                    try {
                        // Request code 1000 must match the branch in onActivityResult that
                        // refreshes icons or runs delete-all once the user grants consent.
                        startIntentSenderForResult(sender, 1000, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                    return false;
                }
            }
        }
        // Also runs after a successful URI delete, or one that failed in a non-recoverable way, so
        // an item with both a uri and a path has both removed.
        String filePath = targetIcon.path;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            ImageUtils.deleteRecursively(file);
        }
        return true;
    }

    /**
     * Safe to call repeatedly or before any dialog exists, since it dismisses only a dialog that
     * is currently showing.
     */
    public final void hideLoading() {
        if (progressDialog != null && progressDialog.isDialogShowing()) {
            progressDialog.dismissDialog();
        }
    }

    /**
     * Any exception while gathering the inputs, such as a null selectedIconItem or linkedAppInfo,
     * falls into the catch, which hides the loading view and shows the failure toast. reportEvent
     * is forwarded unchanged into the PickResultListener.
     */
    public final void applyIcon(boolean reportEvent) {
        loadingView.setVisibility(View.VISIBLE);
        try {
            String appName = appNameEdit.getText().toString();
            // An empty name field falls back to the linked app's own label.
            if (TextUtils.isEmpty(appName)) {
                appName = linkedAppInfo.label;
            }

            String channelName = DeviceModelManager.getModel().getDeviceName();
            // Padding applies only when all three hold. Example: on Android 13 with device name
            // "vivo", an empty field and a linked app labelled the same as this app's app_name,
            // the name applied becomes " Label " with one space on each side.
            boolean needsSpacer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && TextUtils.equals(channelName, "vivo")
                    && TextUtils.equals(appName, getString(R.string.app_name));

            String nameToApply = appName;
            if (needsSpacer) {
                nameToApply = " " + appName + " ";
            }

            boolean runOnMain = reportEvent;
            PickResultListener callback = new PickResultListener(this, runOnMain, 3);

            ShortcutSupport shortcutHelper = new ShortcutSupport(this, callback);
            String iconPath = selectedIconItem.path;
            ComponentName pkgName = new ComponentName(
                    linkedAppInfo.resolveInfo.activityInfo.packageName,
                    linkedAppInfo.resolveInfo.activityInfo.name
            );
            boolean runOnUI = false;
            // The source tag follows the mode: pack mode gives "from_detail", custom mode gives
            // "from_custom".
            String fromSource = (packageInfo != null) ? "from_detail" : "from_custom";
            dt applyShortcut = new dt(shortcutHelper, iconPath, nameToApply, pkgName, runOnUI, fromSource);

            // The catch above covers only building the job; anything that fails while it runs on
            // the background thread is not caught here, and the loading view stays visible.
            BackgroundExecutor.execute(applyShortcut);
        } catch (Exception e) {
            loadingView.setVisibility(View.GONE);
            AppUtils.showToastRes(R.string.mi_set_failed);
        }
    }

    /**
     * Analytics are reported whichever permission branch runs, so the event fires even when the
     * permission guide is shown and no icon is applied yet.
     */
    public final void useIcon() {
        String fromValue;
        Bundle paramsBundle;

        if (!PermissionChecker.hasPermission(this, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
            // Without the install-shortcut permission the apply is deferred: the DetailsTask goes
            // to the guide dialog as the action for its allow button.
            showPermissionGuide(new DetailsTask(this, 1));
        } else {
            applyIcon(true);
        }

        boolean fromDetail = TextUtils.equals(fromPage, "from_detail");
        if (fromDetail) {
            paramsBundle = new Bundle();
            paramsBundle.putString("btn", "icons_detail_btn_use");
            AppUtils.reportSettingsEvent(paramsBundle);
        } else {
            boolean fromCustom = TextUtils.equals(fromPage, "from_custom");
            if (fromCustom) {
                paramsBundle = new Bundle();
                paramsBundle.putString("btn", "custom_btn_use");
                AppUtils.reportSettingsEvent(paramsBundle);
            } else {
                // Any other page, including a null fromPage, is reported under a single key whose
                // value is the page string.
                String pageValue = fromPage;
                fromValue = pageValue;
                Bundle info = new Bundle();
                info.putString("click_icon_details_use_btn", fromValue);
                AppUtils.reportSettingsEvent(info);
            }
        }
    }

    /**
     * Reuses one lazily created wait dialog and shows it only when not already visible. The
     * activity and listener are registered on the rewarded-ad manager before the ready check, so
     * both are in place whether the ad is shown at once or a load is started.
     */
    public final void verifyPurchase() {
        if (progressDialog == null) {
            progressDialog = new WaitDialog(this, getString(R.string.mi_loading));
        }
        if (!progressDialog.isDialogShowing()) {
            progressDialog.showDialog();
        }
        RewardedAdManager.getInstance().setActivity(this);
        RewardedAdManager.getInstance().listener = new IconDetailAdListener(this, 1);

        if (RewardedAdManager.getInstance().isReady()) {
            requestUnlock();
        } else {
            RewardedAdManager.getInstance().loadAd();
        }
    }

    /**
     * Does nothing when Converters.isSwitchOn() is true or when there is no pack, as in custom
     * mode.
     */
    public final void requestUnlock() {
        boolean isSubscribed = Converters.isSwitchOn();
        if (!isSubscribed) {
            if (packageInfo != null) {
                String placement;
                // The placement string depends on the pack's charge flag: 1 gives
                // "unlockprotheme", any other value gives "unlockmaterials".
                boolean isCharge = packageInfo.getIsCharge() == 1;
                if (isCharge) {
                    placement = "unlockprotheme";
                } else {
                    placement = "unlockmaterials";
                }
                RewardedAdManager.getInstance().show(placement);
            }
        }
    }

    /**
     * Builds a confirm dialog from the given message resource; the cancel listener gets only the
     * dialog, while the confirm listener gets both confirmAction and the dialog.
     */
    public final void showDeleteDialog(int messageId, Runnable confirmAction) {
        AdDialog dialog = new AdDialog(this, 1);
        View view = LayoutInflater.from(this).inflate(R.layout.mi_delete_icon_dialog, null);

        TextView message = view.findViewById(R.id.message);
        message.setText(messageId);

        View cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new DismissListener(dialog, 6));

        View confirmBtn = view.findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new DismissThenRunListener(confirmAction, dialog, 0));

        dialog.addContent(view);
        dialog.show();
    }

    /**
     * Shows the permission tip and reports a failure event. Example: in pack mode the key becomes
     * "create_shortcut_fail_from_detail"; in custom mode, "create_shortcut_fail_from_custom".
     */
    public final void showShortcutPermissionError() {
        String appName = getString(R.string.app_name);
        String msg = getString(R.string.mi_install_shortcut_perm_tip, appName);
        AppUtils.showAppToast(msg);

        boolean isPackageInfo = packageInfo != null;

        String suffix;
        String eventName;

        if (isPackageInfo) {
            suffix = "_from_detail";
        } else {
            suffix = "_from_custom";
        }

        eventName = "create_shortcut_fail" + suffix;
        Bundle paramsBundle = new Bundle();
        paramsBundle.putString(eventName, "not create shortcut permission");
        AppUtils.reportSettingsEvent(paramsBundle);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 4096 with result 8192, which is the request code used to open the
        // subscription page, continues straight into useIcon; every other pair falls through to
        // the delete-consent check.
        if (requestCode != 4096 || resultCode != 8192) {
            if (requestCode == 1000) {
                // Consent granted: a set pendingDeleteIcon is refreshed in the background, and a
                // pending delete-all request runs with its analytics event. A refusal only hides
                // the loading view.
                if (resultCode == RESULT_OK) {
                    if (pendingDeleteIcon != null) {
                        BackgroundExecutor.execute(new IconRefreshTask(this, pendingDeleteIcon, 0));
                    }

                    if (deleteAllRequested) {
                        DetailsTask deleteAllTask = new DetailsTask(this, 0);
                        BackgroundExecutor.execute(deleteAllTask);

                        String fromPageValue = fromPage;
                        Bundle paramsBundle = new Bundle();
                        paramsBundle.putString("click_icon_details_delete_all_btn", fromPageValue);
                        AppUtils.reportSettingsEvent(paramsBundle);
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            }
        } else{
            useIcon();
            RateGuideManager.getInstance().started = true;
        }
    }

    /**
     * Routes the four buttons that onCreate wires to this listener; other view ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int btnId = v.getId();

        if (btnId == R.id.use_btn_video) {
            // The rewarded-video unlock applies only to packs whose charge flag is not 1 and only
            // when isSwitchOn() is false; without a network connection it shows an error toast and
            // stops.
            if (packageInfo != null && packageInfo.getIsCharge() != 1 && !Converters.isSwitchOn()) {
                boolean isNetworkAvailable = NetworkHelper.isNetworkConnected(this);
                if (!isNetworkAvailable) {
                    AppUtils.showToastRes(R.string.mi_net_error);
                } else {
                    BatteryUtils.logUnlockClick(useVideoButton);
                    verifyPurchase();
                }
            }
        } else if (btnId == R.id.use_btn) {
            if (packageInfo != null) {
                // Charge packs: with isSwitchOn() true the icon is applied at once; otherwise an
                // unpurchased product code opens the subscription page while unlockAttempts is
                // below 3. Example: at unlockAttempts 3, or once items contains productCode,
                // useIcon runs directly.
                if (packageInfo.getIsCharge() == 1) {
                    if (Converters.isSwitchOn()) {
                        useIcon();
                        RateGuideManager.getInstance().started = true;
                    } else {
                        String productCode = packageInfo.productCode;
                        boolean isPurchased = ItemStore.getAltInstance().items.contains(productCode);
                        if (!isPurchased && unlockAttempts < 3) {
                            String productCodeParam = "icon_" + packageInfo.getEnImageName();
                            // Request code 4096 is the one onActivityResult checks before calling
                            // useIcon.
                            SubVipActivity.launchForResult(this, 4096, productCodeParam);
                        } else {
                            useIcon();
                        }
                    }
                } else {
                    useIcon();
                    RateGuideManager.getInstance().started = true;
                }
            } else {
                if (Converters.isSwitchOn()) {
                    useIcon();
                    RateGuideManager.getInstance().started = true;
                } else {
                    // In custom mode a user without the switch on is always sent to the
                    // subscription page before any icon is applied.
                    SubVipActivity.launchForResult(this, 4096, "icon_mi_default_custom");
                }
            }
        } else if (btnId == R.id.link_app_btn) {
            // Linking an app for the first time and editing an existing link both go through the
            // same user-data dialog, with LinkAppAction variants 0 and 1.
            AppUtils.showUserDataDialog(this, new LinkAppAction(this, 0));
        } else if (btnId == R.id.linked_app_edit_btn) {
            AppUtils.showUserDataDialog(this, new LinkAppAction(this, 1));
        }
    }

    /**
     * Read only when the delete-consent result arrives; when it is null, that branch skips the
     * icon refresh.
     */
    public IconItem pendingDeleteIcon = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_icon_details);

        Intent intent = this.getIntent();
        // With no intent there are no extras to read, so the activity finishes before any view is
        // bound.
        if (intent == null) {
            finish();
            return;
        }

        canDelete = intent.getBooleanExtra("can_delete", false);

        boolean isDiyIcons = intent.getBooleanExtra("is_diy_icons", false);
        String pkgId = intent.getStringExtra("pkg_id");

        fromPage = intent.getStringExtra(EXTRA_FROM_PAGE);

        boolean isCustomFromPage = TextUtils.equals(fromPage, "from_custom");
        // The interstitial is shown at once when ready and loaded otherwise, and only for the
        // from_custom page when ads are enabled for the custom-page placement.
        if (isCustomFromPage) {
            boolean adEnabledFor = NetUtils.isAdEnabled("tag", customPageAdType);
            if (adEnabledFor) {
                InterstitialAdManager.getInstance().listener = new IconDetailAdListener(this, 0);
                if (InterstitialAdManager.getInstance().isReady()) {
                    InterstitialAdManager.getInstance().show("entercustomizepage");
                } else {
                    InterstitialAdManager.getInstance().loadAd(this);
                }
            }
        }

        // Lookup order: with no pkg_id the pack is taken from the "icon_pack_info" parcelable; a
        // DIY id is looked up in the DIY manager; any other id is searched in downloaded packs
        // first and then in preset packs. If all miss, packageInfo stays null and the page runs in
        // custom mode.
        if (TextUtils.isEmpty(pkgId)) {
            packageInfo = intent.getParcelableExtra("icon_pack_info");
        } else {
            if (isDiyIcons) {
                DIYIconPackageManager groupRepository = DIYIconPackageManager.getInstance();
                packageInfo = groupRepository.getIconPackageById(pkgId);
            } else {
                IconPackManager packManager = IconPackManager.INSTANCE;
                ArrayList<IconPackageInfo> downloadedPacks = packManager.downloadedPacks;
                packageInfo = IconPackManager.findPackById(pkgId, downloadedPacks);
                if (packageInfo == null) {
                    packageInfo = IconPackManager.findPackById(pkgId, packManager.presetPacks);
                }
            }
        }

        MIToolbar toolbar = findViewById(R.id.toolbar);
        if (packageInfo != null) {
            toolbar.setTitle(packageInfo.getName());

            // The delete-all toolbar item appears only in pack mode and only when the caller
            // passed can_delete.
            if (canDelete) {
                DetailsTask deleteAllAction = new DetailsTask(this, 2);
                List<ToolbarMenuItem> menuItems = Collections.singletonList(new ToolbarMenuItem(-1, R.string.mi_delete_all, deleteAllAction));
                toolbar.setMenu(menuItems);
            }
        } else {
            toolbar.setTitle(R.string.mi_custom);
        }
        toolbar.setBackButtonVisible(true);

        AccountHelper.getInstance(this).refresh();

        // Loading state
        loadingView = findViewById(R.id.loading_view);

        useVideoButton = findViewById(R.id.use_btn_video);
        useVideoButton.setOnClickListener(this);

        appNameEdit = findViewById(R.id.app_name_edit);

        useButton = findViewById(R.id.use_btn);
        useButton.setOnClickListener(this);

        linkAppButton = findViewById(R.id.link_app_btn);
        linkAppButton.setOnClickListener(this);

        linkedAppGroup = findViewById(R.id.linked_app_group);
        linkedAppIcon = findViewById(R.id.linked_app_icon);
        linkedAppLabel = findViewById(R.id.linked_app_label);
        View editLinkedBtn = findViewById(R.id.linked_app_edit_btn);
        editLinkedBtn.setOnClickListener(this);

        FrameLayout iconArea = findViewById(R.id.icon_area);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -2);

        // Reset refresh flag
        SubVipActivity.needsRefresh = false;

        if (packageInfo != null) {
            iconSelectorView = new IconPackDetailView(this);
            iconSelectorView.setOnIconSelectedListener(new DetailsActionHandler(this, 0));
            iconSelectorView.setOnIconDeleteListener(new DetailsActionHandler(this, 1));
            IconItem preselectedIcon = intent.getParcelableExtra(EXTRA_SELECTED_ICON);
            iconSelectorView.bindPackage(packageInfo, preselectedIcon);
            iconSelectorView.setCanDelete(canDelete);

            // When opened from search, this path loads the pack itself instead of calling
            // requestPack, and registers the listener in the manager's per-pack callback map
            // first.
            if (TextUtils.equals(fromPage, "from_my_search")) {
                loadingView.setVisibility(View.VISIBLE);
                IconPackManager packManager = IconPackManager.INSTANCE;
                // Register the listener for this pack's state
                IconPackageInfo targetPack = packageInfo;
                String packId = targetPack.id;
                Set<IconLoadCallback> callbacks = packManager.callbacksByPack.get(packId);
                // The callback set for a pack id is created the first time one is registered.
                if (callbacks == null) {
                    callbacks = new HashSet<>();
                    packManager.callbacksByPack.put(packId, callbacks);
                }
                callbacks.add(packageStateListener);
                // A pack already marked Downloading only gets the listener added, so no second
                // download starts.
                if (targetPack.state != DownloadState.Downloading) {
                    ArrayList<IconItem> cachedIcons = IconPackManager.loadIconsFromFolder(IconPackManager.cacheDirName(targetPack));
                    // If the cache folder gives no icons, the pack is marked Downloading before
                    // the call is enqueued, so the check above skips a repeat while the download
                    // is in flight.
                    if (cachedIcons == null || cachedIcons.isEmpty()) {
                        targetPack.state = DownloadState.Downloading;
                        Call<ResponseBody> apiCall = ConfigApiProvider.getConfigApi().fetchUrl(targetPack.zipUrl);
                        DownloadCallback downloadCallback = new DownloadCallback(packManager, targetPack, 0);
                        apiCall.enqueue(downloadCallback);
                    } else {
                        // Cached icons are handed to the manager on the main thread without any
                        // network call.
                        BackgroundExecutor.runOnMain(new ImageApplyTask(packManager, targetPack, cachedIcons, 6));
                    }
                }
            } else{
                // On other pages a pack that is not yet Downloaded shows the loading view and is
                // requested with the same listener that onDestroy removes.
                if (packageInfo.state != DownloadState.Downloaded) {
                    loadingView.setVisibility(View.VISIBLE);
                    IconPackManager.INSTANCE.requestPack(packageInfo.id, packageStateListener);
                }
            }
            iconArea.addView(iconSelectorView, p);

            Bundle bundle = new Bundle();
            bundle.putString("page", "icons_detail_page");
            AppUtils.reportSettingsEvent(bundle);

            SubscriptionManager.getInstance().getClass();
            boolean subscribed = SubscriptionManager.isSubscribed();
            // The video button is hidden for subscribers and for charge packs, which matches the
            // onClick check that only free packs use the rewarded unlock.
            if (subscribed || packageInfo.getIsCharge() == 1) {
                useVideoButton.setVisibility(View.GONE);
            }else{
                useVideoButton.setVisibility(View.VISIBLE);
            }
        } else {
            // In custom mode there is no pack view and no video button logic; the custom view's
            // selection goes through DetailsActionHandler variant 2.
            customIconView = new CustomIconView(this);
            customIconView.setOnClickListener(new ImagePickListener(16));
            customIconView.setOnIconSelectedListener(new DetailsActionHandler(this, 2));
            iconArea.addView(customIconView, p);
            Bundle bundle = new Bundle();
            bundle.putString("page", "icons_custom_page");
            AppUtils.reportSettingsEvent(bundle);
        }

        // The watcher is built once; onDestroy clears its listener and removes its global layout
        // listener.
        if (keyboardHelper == null) {
            keyboardHelper = new KeyboardWatcher(appNameEdit);
            keyboardHelper.listener = new CollectCallback(this, 24);
        }
        keyboardHelper.attach();

        appNameEdit.addTextChangedListener(new v1_2(this, 5));
    }

    /**
     * The use button is enabled only when both an icon and a linked app are set, which are the two
     * values applyIcon reads.
     */
    public final void updateUseButton() {
        boolean allowUse = false;
        if (selectedIconItem != null && linkedAppInfo != null) {
            allowUse = true;
        }
        useButton.setEnabled(allowUse);
    }

    /**
     * Resets unlock state and clears the rewarded-ad listener so that no ad callback reaches this
     * activity after it is destroyed.
     */
    @Override
    public final void onDestroy() {
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }

        unlockAttempts = 0;
        pendingAdFlag = false;

        hideLoading();
        RewardedAdManager.getInstance().listener = null;

        DiscountInfoManager.dismissDialog();

        super.onDestroy();

        if (keyboardHelper != null) {
            keyboardHelper.listener = null;
            keyboardHelper.view.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardHelper.layoutListener);
        }

        // Unregisters the pack-state listener that onCreate may have added, whether through the
        // from_my_search path or requestPack.
        IconPackManager.INSTANCE.removeCallback(packageStateListener);
        // A temporary image left by the custom picker is deleted along with the page.
        if (customIconView != null && customIconView.customIconPath != null) {
            File file = new File(customIconView.customIconPath);
            ImageUtils.deleteRecursively(file);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Shows the unlock dialog only when isSwitchOn() is false, a pack is present, its charge
        // flag is 1 and needsRefresh was set after onCreate cleared it; the flag is cleared again
        // here so the dialog appears once per setting.
        super.onResume();
        boolean isSwitchOn = Converters.isSwitchOn();
        if (!isSwitchOn && packageInfo != null && SubVipActivity.needsRefresh) {
            boolean isCharge = packageInfo.getIsCharge() == 1;
            if (isCharge) {
                SubVipActivity.needsRefresh = false;
                // Any dialog still showing is dismissed before a new one replaces it, so only one
                // is ever open.
                if (unlockDialog != null && unlockDialog.isShowing()) {
                    unlockDialog.dismiss();
                }
                // The dialog receives the current unlockAttempts, the same counter onClick
                // compares against 3.
                unlockDialog = new VideoLockDialog(this, packageInfo.id, unlockAttempts);
                unlockDialog.target = new ConfigHolder(this, 0);
                unlockDialog.show();
                BatteryUtils.logUnlockDialog("icon", packageInfo.getEnImageName());
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * The allow button's listener receives actionToRun and the dialog, and a separate cancel
     * listener handles dismissal by back press or outside touch.
     */
    public final void showPermissionGuide(Runnable actionToRun) {
        AdDialog permissionDialog = new AdDialog(this, 1);
        View guideView = LayoutInflater.from(this).inflate(R.layout.mi_permission_guide_dialog, null);

        TextView messageText = guideView.findViewById(R.id.message);
        String message = getString(R.string.mi_install_shortcut_perm_tip, getString(R.string.app_name));
        messageText.setText(message);

        View closeBtn = guideView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new DismissListener(permissionDialog, 5));

        View allowBtn = guideView.findViewById(R.id.allow_btn);
        allowBtn.setOnClickListener(new ClickHandler(this, actionToRun, permissionDialog, 2));
        permissionDialog.setOnCancelListener(new DialogCancelListener(this, 3));

        permissionDialog.addContent(guideView);
        permissionDialog.show();

        // The analytics source is "from_custom" in custom mode and "from_detail" otherwise.
        boolean isCustomPage = packageInfo == null;

        String source = "from_detail";
        if (isCustomPage) {
            source = "from_custom";
        }

        Bundle eventParams = new Bundle();
        eventParams.putString("short_permission_dialog_page", source);
        AppUtils.reportSettingsEvent(eventParams);
    }
}
