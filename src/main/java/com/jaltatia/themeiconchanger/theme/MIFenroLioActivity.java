/*
 * Displays a swipeable preview of one or more icon themes and lets the user apply the current one,
 * download its widgets, set its lock-screen wallpaper or mark it as a favourite. onCreate reads
 * the theme list and flags from the launching Intent, turns each theme into one to three preview
 * pages and gives every theme a LockState. Button clicks go through handleUseClick, which checks
 * the network, the local switch, purchases and unlock flags before it runs the action, opens the
 * subscription page with request 4096 or starts the rewarded-ad unlock flow. The fields
 * clickedView, themeInfo and downloadStates carry that state between handleUseClick,
 * handleButtonAction, onActivityResult and updateButtonTexts, so the clicked button must be
 * recorded before any of them runs.
 */
package com.jaltatia.themeiconchanger.theme;

import fenrolio.WallpaperSetListener;
import navigation.PageLauncher;
import fenrolio.ThemeItem;
import fenrolio.ThemeGuideDialog;
import fenrolio.ThemeCollectClickListener;
import fenrolio.ThemeSetResultRunnable;
import fenrolio.ThemePermissionRunnable;
import fenrolio.ThemeSetFailRunnable;
import fenrolio.ThemeAdListener;
import fenrolio.VisibilityAnimatorListener;
import fenrolio.ThemePreviewAdapter;
import fenrolio.ThemeListFragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.offer.DiscountInfoManager;

import app.base.BaseActivity;

import app.support.util.BatteryUtils;
import com.jaltatia.themeiconchanger.theme.data.ThemePackZip;

import app.me.FragmentTabHolder;
import app.me.MineThemeFragment;

import app.theme.widget.StreamCallback;
import app.theme.widget.LockState;
import app.theme.widget.ThemeManager;
import com.jaltatia.themeiconchanger.theme.data.WidgetDownloadManager;

import com.applovin.impl.dt;
import com.applovin.impl.gt;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.widget.view.MWViewPager;
import com.jaltatia.themeiconchanger.main.MainActivity;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import app.unlock.dialog.VideoLockDialog;

import app.common.IntentWithLabel;
import app.common.WaitDialog;
import app.common.DeviceUtils;

import rate.RateGuideManager;

import app.util.AppUtils;

import ui.widget.AdDialog;
import ui.widget.ToolbarMenuItem;

import app.store.ItemStore;
import app.holder.ItemCache;
import callback.ResultCallback;

import app.iconpicker.ShortcutSupport;
import app.iconpicker.DismissThenRunListener;
import app.iconpicker.ConfigHolder;

import app.iconpack.TaggedRunnable;

import app.imageimport.CallbackAdapter;

import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;

import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import subscription.SubscriptionManager;

import app.callback3.AccountHelper;

import com.jaltatia.themeiconchanger.tools.NetworkHelper;

import app.threading.BackgroundExecutor;

import net.ellazo.ConfigApiProvider;

import app.theme.icon.DialogCancelListener;
import app.theme.icon.DismissListener;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import util2.Converters;

import ads.InterstitialAdManager;
import ads.RewardedAdManager;

import pager.PageChangeListener;

import touch.TextConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.Job;

public class MIFenroLioActivity extends BaseActivity {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Created in onCreate only when still null, so an existing adapter is reused;
     * findThemeByProductCode searches its items.
     */
    public ThemePreviewAdapter pagerAdapter = null;
    /**
     * Starts as the index into themeList given by "extra_position", then onCreate remaps it to the
     * index of that theme's first page in the flattened preview list.
     */
    public int currentPosition = 0;
    /**
     * Raw list from the "extra_data" extra; entries whose id is "ad" get no preview page and no
     * LockState.
     */
    public ArrayList themeList = null;
    /**
     * Theme picked from themeList at the intent position; every button handler, label update and
     * unlock check reads this field.
     */
    public ThemeInfo themeInfo;
    public ThemeGuideDialog guideDialog = null;
    public boolean isPreMode;
    public boolean isPreview;
    /**
     * Defaults to true when the extra is missing; updateFavIcon uses it to choose between the
     * theme's own collected flag and the alternate ItemCache.
     */
    public boolean isSearch = true;
    public MIToolbar toolbar;
    public TextView useBtn;
    public TextView downloadWidgetBtn, setLockBtn;
    public ImageView favBtn;
    public View topView;
    public View favLayout;
    /**
     * One LockState per theme id, filled in onCreate; handleUseClick and updateButtonTexts read
     * its unlock flags, and it is emptied in onCreate and onDestroy.
     */
    public final ArrayMap<String, LockState> downloadStates = new ArrayMap<>();
    /**
     * Holds 0 for each charged theme (getIsCharge() == 1) only; onResume passes the stored count
     * to VideoLockDialog and uses 0 when there is no entry.
     */
    public final ArrayMap<String, Integer> clickCounts = new ArrayMap<>();
    public ViewStub loadingViewStub;
    public View loadingView;
    public boolean pendingUnlock = false;
    public int pendingState = 0;
    public long timestamp = 0;
    public VideoLockDialog unlockDialog;
    public WaitDialog loadingDialog;
    /**
     * Set by a DOWN outside the buttons; dispatchTouchEvent toggles the bars on an UP only while
     * this is true.
     */
    public boolean touchDown = false;

    /**
     * Cleared at the start of free-theme click handling and set once that theme has a LockState;
     * requestShortcutPermission checks it before offering a discount on a paid pack.
     */
    public boolean shortcutPending = false;
    /**
     * Button last passed to handleUseClick; onActivityResult and handleButtonAction compare
     * against it to decide which action to resume.
     */
    public View clickedView;
    /**
     * Read in onPause only while finishing: the first list is pushed to list fragments with status
     * 1, the second with status 0.
     */
    public ArrayList firstPendingList;
    public ArrayList secondPendingList;
    public boolean isPaused = false;
    /**
     * Together with iconPackInfo, cached by the first successful search in loadIconPack, so later
     * calls reuse the same icon package without scanning again.
     */
    public String iconPackage = null;
    public IntentWithLabel iconPackInfo = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BatteryUtils.applyStatusBar(false, this);

        setContentView(R.layout.mi_activity_theme_details);

        // onResume shows the unlock dialog only while this flag is true, so clearing it here keeps
        // a value left from earlier from opening the dialog on the first resume.
        SubVipActivity.needsRefresh = false;
        themeList = getIntent().getParcelableArrayListExtra("extra_data");
        currentPosition = getIntent().getIntExtra("extra_position", 0);
        isPreMode = getIntent().getBooleanExtra("extra_pre", false);
        isPreview = getIntent().getBooleanExtra("extra_preview", false);
        isSearch = getIntent().getBooleanExtra("extra_search", true);
        // A missing list makes the activity finish before any view reads themeInfo; a present list
        // must contain the position, e.g. three entries with position 3 makes get throw
        // IndexOutOfBoundsException.
        boolean mightBeNull = themeList != null;
        boolean b2 = !mightBeNull;
        if (!b2) {
            themeInfo = (ThemeInfo) themeList.get(currentPosition);
            if (isPreview) {
                BatteryUtils.logPreview("set", themeInfo.getId());
            }
        }
        if (b2) {
            finish();
            return;
        }
        SubscriptionManager.getInstance();
        AccountHelper.getInstance(this).attach();
        AccountHelper.getInstance(MyIconBaseApplication.getInstance()).refresh();
        // Starts from an empty map so the loop below holds the only LockState entries.
        downloadStates.clear();

        downloadWidgetBtn = findViewById(R.id.theme_download_widget_btn);
        setLockBtn = findViewById(R.id.theme_set_lock_btn);

        topView = findViewById(R.id.top_view);
        // Until the guide has been shown once, the top bar starts invisible; the guide dialog is
        // opened near the end of onCreate.
        if (!MyICONConfig.getInstance(this).getBoolean("is_showed_theme_guide", false)) {
            topView.setVisibility(View.INVISIBLE);
        }

        View statusBar = findViewById(R.id.status_bar);
        ViewCompat.setOnApplyWindowInsetsListener(statusBar, new CallbackAdapter(statusBar, 15));

        toolbar = (MIToolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.mi_transparent_color));
        // Only one menu item: the icon-count label, whose click runs ThemeSetResultRunnable with
        // index 0.
        List<ToolbarMenuItem> menu =
                Collections.singletonList(new ToolbarMenuItem(R.id.toolbar_icon_count, R.string.mi_icons, new ThemeSetResultRunnable(this, 0)));
        toolbar.setMenu(menu);
        toolbar.setBackButtonVisible(true);

        toolbar.setTitle(themeInfo.getName());

        toolbar.backButton.setImageResource(R.drawable.mi_toolbar_back_white);
        toolbar.setTitleColor(getResources().getColor(R.color.colorWhite));
        // Local copy shadows the field; the transparent background goes on the count item only
        // when the toolbar has a menu container and the item is found in it.
        MIToolbar toolbar = this.toolbar;
        int color = getResources().getColor(R.color.mi_transparent_color);
        View menuView = toolbar.menuContainer;
        if (menuView != null) {
            View countView = menuView.findViewById(R.id.toolbar_icon_count);
            if (countView != null) {
                countView.setBackgroundColor(color);
            }
        }

        // The count is passed as text, so a theme with 120 icons gives mi_icon_counts the argument
        // "120".
        this.toolbar.setMenuItemText(R.id.toolbar_icon_count, getString(R.string.mi_icon_counts, String.valueOf(themeInfo.getIconCount())));

        /**
         * Hide or show download widgets button
         */
        List<String> widgetUrls = themeInfo.widgetUrls;
        if (widgetUrls != null && widgetUrls.size() != 0){
            downloadWidgetBtn.setVisibility(View.VISIBLE);
            //分析
            Bundle bundle2 = new Bundle();
            bundle2.putString("show_download_widget_button", "");
            BatteryUtils.logClickEvent(bundle2);
        }else {
            downloadWidgetBtn.setVisibility(View.GONE);
        }

        // The lock button needs both the device name "xiaomi" and a non-empty lock-screen
        // wallpaper; setBottomBarVisible repeats the same test when the bars come back.
        if (TextUtils.equals("xiaomi", DeviceModelManager.getModel().getDeviceName())
                &&  !TextUtils.isEmpty(themeInfo.getLockScreenWallpaper())) {
            setLockBtn.setVisibility(View.VISIBLE);
        } else {
            setLockBtn.setVisibility(View.GONE);
        }

        useBtn = (TextView) findViewById(R.id.theme_use_btn);

        favLayout = findViewById(R.id.theme_fav_layout);

        // The buttons share one listener class told apart by index: 0 use, 1 widget, 2 lock
        // wallpaper, 3 favourite.
        useBtn.setOnClickListener(new ThemeCollectClickListener(this, 0));
        downloadWidgetBtn.setOnClickListener(new ThemeCollectClickListener(this, 1));
        setLockBtn.setOnClickListener(new ThemeCollectClickListener(this, 2));

        // The stub is inflated only later by showLoadingView, so loadingView stays null until
        // then.
        loadingViewStub = (ViewStub) findViewById(R.id.loading_view_stub);
        TextView name = (TextView) findViewById(R.id.mi_theme_name);
        name.setText(themeInfo.getName());

        TextView iconCount = (TextView) findViewById(R.id.mi_theme_icon_count);
        iconCount.setText(getString(R.string.mi_icon_counts, String.valueOf(themeInfo.getIconCount())));

        favBtn = (ImageView) findViewById(R.id.theme_fav_btn);
        favBtn.setOnClickListener(new ThemeCollectClickListener(this, 3));
        // Passing the theme's own product code lets updateFavIcon use this theme directly instead
        // of searching the pager items.
        updateFavIcon(themeInfo, themeInfo.getProductCode());

        // Each theme yields its preview page, then a lock-wallpaper page and a wallpaper page if
        // present; e.g. theme A with preview and lock wallpaper plus current theme B with only a
        // preview gives pages A, A-lock, B, so currentPosition becomes 2.
        ArrayList arrayList = new ArrayList();
        for (ThemeInfo themeInfo : (ArrayList<ThemeInfo>) themeList) {
            if (TextUtils.equals(themeInfo.getId(), "ad"))
                continue;

            // Recorded before the add, so the index points at the first page of the current theme.
            if (themeInfo.equals(this.themeInfo))
                currentPosition = arrayList.size();
            arrayList.add(new ThemeItem(themeInfo.getPreview(), false, themeInfo));
            if (!TextUtils.isEmpty(themeInfo.getLockScreenWallpaper())) {
                arrayList.add(new ThemeItem(themeInfo.getLockScreenWallpaper(), true, themeInfo));
            }
            if (!TextUtils.isEmpty(themeInfo.getWallpaperPreview())) {
                arrayList.add(new ThemeItem(themeInfo.getWallpaperPreview(), false, themeInfo));
            }

            downloadStates.put(themeInfo.getId(), new LockState());
            if (themeInfo.getIsCharge() == 1) {
                clickCounts.put(themeInfo.getId(), 0);
            }
        }

        MWViewPager viewPager = (MWViewPager) findViewById(R.id.view_pager);

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The pager is forced to the full display height regardless of its layout value.
        layoutParams.height = DeviceUtils.getDisplayHeight(this);
        viewPager.setLayoutParams(layoutParams);

        // Keeps two pages on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(2);
        if (pagerAdapter == null) {
            pagerAdapter = new ThemePreviewAdapter(this, arrayList);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new PageChangeListener(this, 1));

        // The guide appears only on a normal visit (neither pre mode nor preview) and while the
        // "is_showed_theme_guide" flag is unset; ThemeSetResultRunnable with index 1 is posted to
        // run after 5000 ms.
        if (!isPreMode && !isPreview && !MyICONConfig.getInstance(this).getBoolean("is_showed_theme_guide", false)) {
            if (guideDialog == null) {
                guideDialog = new ThemeGuideDialog(this);
            }
            guideDialog.show();
            BackgroundExecutor.postDelayed(new ThemeSetResultRunnable(this, 1), 5000L);
        }

        // Pre mode hides all four action controls; setBottomBarVisible returns early in pre mode,
        // so tapping never brings them back.
        if (isPreMode) {
            downloadWidgetBtn.setVisibility(View.GONE);
            setLockBtn.setVisibility(View.GONE);
            useBtn.setVisibility(View.GONE);
            favBtn.setVisibility(View.GONE);
        }

        // Labels depend on the LockState entries, so this must follow the loop that creates them.
        updateButtonTexts(themeInfo);

        BatteryUtils.logThemeView(themeInfo.getEnThemeName());
    }

    /**
     * The bundle must carry the keys onCreate reads: "extra_data" (required, or the activity
     * finishes), "extra_position", "extra_pre", "extra_preview" and "extra_search".
     */
    public static void start(Context context, Bundle bun) {
        Intent it = new Intent(context, MIFenroLioActivity.class);
        it.putExtras(bun);
        context.startActivity(it);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean check;
        // Raw screen coordinates are used so the same point can be tested against each button
        // independent of the view the event targets.
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        boolean checkT = TextConstants.isTouchInView(useBtn, x, y);
        boolean checkT2 = checkT ||
                TextConstants.isTouchInView(downloadWidgetBtn, x, y) ||
                TextConstants.isTouchInView(setLockBtn, x, y);
        // favLayout is included so a tap on the favourite area is not treated as a tap outside the
        // buttons.
        check = checkT2 ||
                TextConstants.isTouchInView(favLayout, x, y);

        // a tap outside the buttons toggles the top and bottom bars
        if (!check) {
            // The bars toggle only on an UP that follows a DOWN seen outside the buttons.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDown = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchDown) {
                        // The top view's visibility decides the direction for both the top bar and
                        // the bottom buttons, keeping them in step.
                        if (topView.getVisibility() == View.VISIBLE) {
                            animateTopView(false);
                            setBottomBarVisible(false);
                        } else {
                            animateTopView(true);
                            setBottomBarVisible(true);
                        }
                    }
                    break;
            }
        }

        // The event is always passed on, so buttons and the pager still handle taps that also
        // toggled the bars.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 4096 is the request code used by handleUseClick and onUnlockDialogCancel; only result
        // 8192 from that page resumes the action the user clicked before.
        if (i == 4096 && i2 == 8192) {
            // clickedView chooses the action: the use button first shows the user-data dialog, the
            // widget button downloads widgets, the lock button downloads the lock wallpaper.
            if (clickedView == useBtn) {
                AppUtils.showUserDataDialog(this, new androidx.activity.c_2(this, 4));
            } else if (clickedView == downloadWidgetBtn) {
                downloadWidget();
            } else if (clickedView == setLockBtn) {
                downloadLockWallpaper();
            }
            // Every resumed action sets this flag, as the other success paths in handleUseClick
            // do.
            RateGuideManager.getInstance().destroyed = true;
        }
        // Request 1101 is only logged with its result code.
        if (i == 1101) {
            LogHelper.log("widget", "resultCode:" + i2);
        }
    }

    @Override
    public final void finish() {
        // In preview mode, closing returns to MainActivity with "action" 3 before this activity
        // finishes.
        if (this.isPreview) {
            Intent it = new Intent(this, MainActivity.class);
            it.putExtra("action", 3);
            ContextCompat.startActivity(this, it, null);
        }
        // Dropping the listener means the interstitial singleton no longer references this
        // activity after it finishes.
        InterstitialAdManager.getInstance().listener = null;
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        // Back is ignored while the loading view is visible; before the stub is inflated
        // loadingView is null and back works normally.
        if (loadingView == null || loadingView.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {

        // A guide dialog still open would otherwise outlive its window when the activity goes
        // away.
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }

        downloadStates.clear();
        clickCounts.clear();
        pendingState = 0;
        boolean enabled = DiscountInfoManager.enabled;
        DiscountInfoManager.dismissDialog();
        dismissLoading();
        // Clears the listener that showUnlockFlow set on the rewarded-ad singleton.
        RewardedAdManager.getInstance().listener = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Runs only when the activity is finishing, so the pending lists are handed out once on
        // the way out.
        if (isFinishing()) {
            // hand the pending theme lists to the registered listeners
            if (firstPendingList != null && !firstPendingList.isEmpty()) {
                ItemCache itemCache = ItemCache.getInstance();
                ArrayList arrayList = firstPendingList;
                // Each registered callback is cast to FragmentTabHolder; tab 0 is a
                // MineThemeFragment and gets firstLoad set (true here, since the list was checked
                // non-empty), any other tab is a ThemeListFragment marked with status 1.
                for (ResultCallback listener : (ArrayList<ResultCallback>) itemCache.items) {
                    if (listener != null) {
                        FragmentTabHolder holder = (FragmentTabHolder) listener;
                        int type = holder.tabIndex;
                        Fragment fragment = holder.fragment;
                        switch (type) {
                            case 0:
                                ((MineThemeFragment) fragment).firstLoad = !(arrayList == null || arrayList.isEmpty());
                                continue;
                            default:
                                ThemeListFragment.setCollectedStatus((ThemeListFragment) fragment, arrayList, 1);
                                continue;
                        }
                    }
                }
            }
            // Same hand-off for the second list, but list fragments receive status 0.
            if (secondPendingList != null && !secondPendingList.isEmpty()) {
                ItemCache itemCache = ItemCache.getInstance();
                ArrayList arrayList = secondPendingList;
                for (ResultCallback listener : (ArrayList<ResultCallback>) itemCache.items) {
                    if (listener != null) {
                        FragmentTabHolder holder = (FragmentTabHolder) listener;
                        int type = holder.tabIndex;
                        Fragment fragment = holder.fragment;
                        switch (type) {
                            case 0:
                                ((MineThemeFragment) fragment).firstLoad = !(arrayList == null || arrayList.isEmpty());
                                continue;
                            default:
                                ThemeListFragment.setCollectedStatus((ThemeListFragment) fragment, arrayList, 0);
                                continue;
                        }
                    }
                }
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The unlock dialog reopens only when the subscription page asked for a refresh, the local
        // switch is off and the current theme is charged; the flag is cleared first so the dialog
        // appears once per request.
        if (SubVipActivity.needsRefresh && !Converters.isSwitchOn() && themeInfo.getIsCharge() == 1) {
            SubVipActivity.needsRefresh = false;
            Integer integer = clickCounts.get(themeInfo.getId());
            if (integer == null) {
                integer = 0;
            }
            // An older dialog is dismissed before a new one replaces it, so at most one is
            // showing.
            if (unlockDialog != null && unlockDialog.isShowing()) {
                unlockDialog.dismiss();
            }
            unlockDialog = new VideoLockDialog(this, themeInfo.getId(), integer);
            unlockDialog.target = new ConfigHolder(this, 2);
            unlockDialog.show();
            BatteryUtils.logUnlockDialog("theme", themeInfo.getEnThemeName());
        }
    }

    public final void animateTopView(boolean z) {
        // The view's height is the slide distance; with 200 px, showing animates translationY from
        // -200 to 0 and hiding from 0 to -200.
        int iHeight = this.topView.getHeight();
        // 下拉动画
        ObjectAnimator objectAnimatorOfFloat;
        if (z) {
            new ObjectAnimator();
            objectAnimatorOfFloat = ObjectAnimator.ofFloat(this.topView, "translationY", -iHeight, 0f);
        } else {
            // 上滑动画
            new ObjectAnimator();
            objectAnimatorOfFloat = ObjectAnimator.ofFloat(this.topView, "translationY", 0f, -iHeight);
        }
        objectAnimatorOfFloat.setDuration(300L);
        // The listener receives the direction, and the animation lasts 300 ms.
        objectAnimatorOfFloat.addListener(new VisibilityAnimatorListener(this, z));
        objectAnimatorOfFloat.start();
    }

    public final void downloadWidget() {
        if (this.themeInfo != null) {
            List list = this.themeInfo.widgetUrls;
            if (list != null && list.size() != 0) {
                List list2 = this.themeInfo.widgetUrls;
                // The button stays disabled until enableButtons runs; enableButtons re-enables it.
                this.downloadWidgetBtn.setEnabled(false);
                WallpaperSetListener callback = new WallpaperSetListener(this, 2);
                // at least 5 MB of free space is needed
                boolean b = true;
                try {
                    String strJ = AppUtils.findMyIconFile("/" + "JigsawImage" + "/");
                    if (!TextUtils.isEmpty(strJ)) {
                        long freeSpace = new File(strJ).getFreeSpace();
                        if (freeSpace >= 5242880) b = false;
                    }

                } catch (Exception unused) {
                }
                if (b) {
                    callback.onFailure();
                } else {
                    // Cancels any widget download job still running before starting a new one.
                    WidgetDownloadManager.INSTANCE.downloadImages(this, list2, callback);
                }
            }
        }
    }

    /**
     * Order of checks: network, then charged versus free theme, then local switch, purchases and
     * LockState flags; clickedView is stored first so later steps and onActivityResult know which
     * button started the click.
     */
    public static void handleUseClick(MIFenroLioActivity mIFenroLioActivity, View view) {
        if (view == mIFenroLioActivity.downloadWidgetBtn) {
            Bundle bundle = new Bundle();
            bundle.putString("click_download_widget_button", "");
            BatteryUtils.logClickEvent(bundle);
        }
        mIFenroLioActivity.clickedView = view;
        TaggedRunnable callback = new TaggedRunnable(4, mIFenroLioActivity, view);
        boolean checkNetErrorWithToast = NetworkHelper.isNetworkConnected(mIFenroLioActivity);
        // Offline: only a toast, nothing else happens, though clickedView has already been
        // updated.
        if (!checkNetErrorWithToast) {
            AppUtils.showToastRes(R.string.mi_net_error);
            return;
        }
        int isCharge = mIFenroLioActivity.themeInfo.getIsCharge();
        ArrayMap arrayMap = mIFenroLioActivity.downloadStates;
        // Charged theme: runs the action when the local switch is on, when either ItemStore holds
        // the product code, or when its LockState has chargeUnlocked; otherwise it opens the
        // subscription page with request 4096 so onActivityResult can resume the action.
        if (isCharge == 1) {
            boolean disabledByLocal = Converters.isSwitchOn();
            if (disabledByLocal) {
                callback.run();
                RateGuideManager.getInstance().destroyed = true;
                return;
            }
            ItemStore itemStore = ItemStore.getAltInstance();
            String productCode = mIFenroLioActivity.themeInfo.productCode;
            if (itemStore.items.contains(productCode)) {
                callback.run();
            } else {
                ItemStore purchaseStore = ItemStore.getInstance();
                String productCode2 = mIFenroLioActivity.themeInfo.productCode;
                if (purchaseStore.items.contains(productCode2)) {
                    callback.run();
                } else {
                LockState state = (LockState) arrayMap.get(mIFenroLioActivity.themeInfo.getId());
                if (state != null && state.chargeUnlocked) {
                    callback.run();
                    return;
                }
                // The source tag is "theme_" plus the English theme name, e.g. "theme_Ocean" for a
                // theme named Ocean.
                SubVipActivity.launchForResult(mIFenroLioActivity, 4096, "theme_" + mIFenroLioActivity.themeInfo.getEnThemeName());
                }
            }
            return;
        }
        // Free theme: shortcutPending is reset here and set only once a LockState is found below.
        mIFenroLioActivity.shortcutPending = false;
        boolean disabledByLocal2 = Converters.isSwitchOn();
        if (disabledByLocal2) {
            callback.run();
            RateGuideManager.getInstance().destroyed = true;
            return;
        }
        ItemStore purchaseStore = ItemStore.getInstance();
        String productCode = mIFenroLioActivity.themeInfo.productCode;
        if (purchaseStore.items.contains(productCode)) {
            callback.run();
            RateGuideManager.getInstance().destroyed = true;
        } else {
            LockState state = (LockState) arrayMap.get(mIFenroLioActivity.themeInfo.getId());
            mIFenroLioActivity.pendingUnlock = false;
            // Without a LockState for the theme, the rewarded-ad unlock flow starts directly,
            // whichever button was pressed.
            if (state == null) {
                BatteryUtils.logUnlockClick(mIFenroLioActivity.clickedView);
                mIFenroLioActivity.showUnlockFlow();
                return;
            }
            mIFenroLioActivity.shortcutPending = true;
            //看完广告后执行这些操作
            mIFenroLioActivity.handleButtonAction(mIFenroLioActivity.useBtn, state.useUnlocked, callback);
            mIFenroLioActivity.handleButtonAction(mIFenroLioActivity.downloadWidgetBtn, state.widgetUnlocked, callback);
            mIFenroLioActivity.handleButtonAction(mIFenroLioActivity.setLockBtn, state.lockWallpaperUnlocked, callback);
        }
    }

    /**
     * Labels show the plain action when the local switch is on, the theme is charged, the product
     * is purchased or the theme has no LockState; only a free, unpurchased theme with a LockState
     * gets a "watch video" label for each part still locked.
     */
    public final void updateButtonTexts(ThemeInfo themeInfo) {
        if (Converters.isSwitchOn()) {
            this.useBtn.setText(R.string.mi_use);
            this.downloadWidgetBtn.setText(R.string.mi_download_widget);
            this.setLockBtn.setText(R.string.mi_lock_manager);
        } else {
            if (themeInfo.getIsCharge() != 1) {
                ItemStore purchaseStore = ItemStore.getInstance();
                // The purchase check uses the field's product code while the LockState is looked
                // up by the parameter's id.
                String productCode = this.themeInfo.productCode;
                if (!purchaseStore.items.contains(productCode)) {
                    LockState state = this.downloadStates.get(themeInfo.getId());
                    if (state != null) {
                        if (!state.useUnlocked) {
                            this.useBtn.setText(R.string.mi_str_look_video_for_theme);
                        } else {
                            this.useBtn.setText(R.string.mi_use);
                        }
                        if (!state.lockWallpaperUnlocked) {
                            this.setLockBtn.setText(R.string.mi_str_look_video_for_lock);
                        } else {
                            this.setLockBtn.setText(R.string.mi_lock_manager);
                        }
                        if (!state.widgetUnlocked) {
                            this.downloadWidgetBtn.setText(R.string.mi_str_look_video_for_widget);
                            return;
                        } else {
                            this.downloadWidgetBtn.setText(R.string.mi_download_widget);
                            return;
                        }
                    } else {
                        this.useBtn.setText(R.string.mi_use);
                        this.downloadWidgetBtn.setText(R.string.mi_download_widget);
                        this.setLockBtn.setText(R.string.mi_lock_manager);
                        return;
                    }
                }
            }
            this.useBtn.setText(R.string.mi_use);
            this.downloadWidgetBtn.setText(R.string.mi_download_widget);
            this.setLockBtn.setText(R.string.mi_lock_manager);
        }
    }

    public final void setBottomBarVisible(boolean show) {
        // In pre mode the buttons stay hidden whatever the touch toggling asks for.
        if (isPreMode) {
            return;
        }
        // Showing brings back the favourite area and use button always, but the widget and lock
        // buttons only when their onCreate conditions hold; hiding removes all four.
        if (show) {
            favLayout.setVisibility(View.VISIBLE);
            useBtn.setVisibility(View.VISIBLE);

            //show download widget button
            boolean isWidgetEmpty = this.themeInfo != null
                    && this.themeInfo.widgetUrls != null
                    && this.themeInfo.widgetUrls.size() != 0 ;
            // 当主题包含小部件时显示下载小部件按钮
            if (isWidgetEmpty) {
                this.downloadWidgetBtn.setVisibility(View.VISIBLE);
            }

            //show lock theme
            boolean isThemeXiaoMiWithOneStyle = this.themeInfo != null
                    && TextUtils.equals("xiaomi", DeviceModelManager.getModel().getDeviceName())
                    && !TextUtils.isEmpty(this.themeInfo.getLockScreenWallpaper());
            if (isThemeXiaoMiWithOneStyle) {
                this.setLockBtn.setVisibility(View.VISIBLE);
            }

        } else {
            favLayout.setVisibility(View.GONE);
            useBtn.setVisibility(View.GONE);
            setLockBtn.setVisibility(View.GONE);
            downloadWidgetBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Cancel of the video unlock dialog: opens the subscription page again, with request 4096 so
     * that a purchase resumes the clicked action in onActivityResult. With showUnlockAgain the page
     * is opened as from this theme ("theme_"), and closing it brings the unlock dialog back in
     * onResume; without it the page is opened as from the dialog, and closing it leaves this screen
     * as it is, so cancel and the subscription page never alternate without end.
     */
    public final void onUnlockDialogCancel(boolean showUnlockAgain) {
        SubVipActivity.launchForResult(this, 4096,
                (showUnlockAgain ? "theme_" : PageLauncher.LAUNCH_PAGE + "_") + themeInfo.getEnThemeName());
    }

    public final void showUnlockFlow() {
        // One wait dialog is created lazily and reused; it is shown only if not already visible.
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(this, getString(R.string.mi_loading));
        }
        if (!loadingDialog.isDialogShowing()) {
            loadingDialog.showDialog();
        }
        // The activity and ThemeAdListener are registered before the ad is shown or loaded, so the
        // rewarded-ad callbacks reach this screen.
        RewardedAdManager.getInstance().setActivity(this);
        RewardedAdManager.getInstance().listener = new ThemeAdListener(this, 1);
        // A ready ad is shown with placement "unlockprotheme" for charged themes and
        // "unlockmaterials" otherwise; an ad that is not ready is loaded instead.
        if (RewardedAdManager.getInstance().isReady()) {
            if (!Converters.isSwitchOn()) {
                RewardedAdManager.getInstance().show(
                        themeInfo.getIsCharge() == 1 ? "unlockprotheme" : "unlockmaterials");
            }
        } else {
            RewardedAdManager.getInstance().loadAd();
        }
    }

    /**
     * actionNeeded carries the part's unlock flag: true runs the action at once, false logs the
     * click and starts the ad unlock flow; buttons other than clickedView are ignored.
     */
    public final void handleButtonAction(TextView button, boolean actionNeeded, TaggedRunnable action) {
        if (clickedView == button) {
            if (actionNeeded) {
                action.run();
            } else {
                BatteryUtils.logUnlockClick(button);
                showUnlockFlow();
            }
        }
    }

    /**
     * Picks the favourite icon: normal for a null theme; for a theme whose product code is empty
     * or differs from str, the matching theme from the pager is used, and no match leaves the icon
     * unchanged.
     */
    public final void updateFavIcon(ThemeInfo themeInfo, String str) {
        ImageView imageView;
        int roundRectResId = R.drawable.mi_theme_detail_fav_normal;
        if (themeInfo == null) {
            imageView = this.favBtn;
            roundRectResId = R.drawable.mi_theme_detail_fav_normal;
        } else {
            if (TextUtils.isEmpty(themeInfo.getProductCode()) || !themeInfo.getProductCode().equals(str)) {
                themeInfo = findThemeByProductCode(str);
            }
            if (themeInfo == null) {
                return;
            }
            // Outside search the theme's own collected flag (1) decides; in search the theme
            // counts as favourite only if the alternate ItemCache contains its product code, and
            // an empty code stays normal.
            if (!isSearch) {
                if (themeInfo.getIsCollected() != 1) {
                    imageView = this.favBtn;
                    roundRectResId = R.drawable.mi_theme_detail_fav_normal;
                } else {
                    imageView = this.favBtn;
                    roundRectResId = R.drawable.mi_theme_detail_fav_press;
                }
            } else if (TextUtils.isEmpty(themeInfo.getProductCode())) {
                imageView = this.favBtn;
            } else {
                ItemCache itemCache = ItemCache.getAltInstance();
                String productCode = themeInfo.getProductCode();
                if (itemCache.items.contains(productCode)) {
                    imageView = this.favBtn;
                    roundRectResId = R.drawable.mi_theme_detail_fav_press;
                } else {
                    imageView = this.favBtn;
                }
            }
        }
        imageView.setImageResource(roundRectResId);
    }

    public final void dismissLoading() {
        // Safe to call when no dialog was ever created.
        if (loadingDialog != null && loadingDialog.isDialogShowing()) {
            loadingDialog.dismissDialog();
        }
    }

    public final void loadIconPack(ThemePackZip pendingTheme, boolean isNotFree) {
        // Without shortcut install support the pack goes to showRewardAd instead of the icon-pack
        // path.
        if (!ShortcutSupport.canInstallShortcut(this)) {
            showRewardAd(pendingTheme);
            return;
        }
        // Packages are tried in list order and the first one for which ThemeManager.findThemeInfo
        // returns info is cached; an exception during the scan is swallowed and stops it.
        final List packageNames = pendingTheme.getIconList();
        if (iconPackInfo == null) {
            if (packageNames != null && !packageNames.isEmpty()) {
                try {
                    for (String packageName : (List<String>) packageNames) {
                        IntentWithLabel info = ThemeManager.findThemeInfo(this, packageName);
                        if (info != null) {
                            iconPackage = packageName;
                            iconPackInfo = info;
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                showToast("icon list is null or empty");
            }

        }
        // Both an empty list and a list with no installed package end here with a toast.
        if (iconPackInfo == null) {
            showToast("no available icon pkg");
            return;
        }
        // The job runs off the main thread and gets the cached package, its label and the
        // component of its intent.
        BackgroundExecutor.execute(new dt(new ShortcutSupport(this, new com.applovin.impl.sdk.ad.f_2(pendingTheme, this, isNotFree)), iconPackage
                , iconPackInfo.label, iconPackInfo.intent.getComponent(), true, "from_theme"));
    }

    public final void showToast(String str) {
        // Posted to the main thread so callers on background threads can show a toast.
        BackgroundExecutor.runOnMain(new ThemeSetFailRunnable(this, str, 0));
    }

    public final void showLoadingView() {
        // Does nothing once the activity is going away; the stub is inflated only on first use and
        // the same view is reused afterwards.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (loadingView == null) {
            loadingView = loadingViewStub.inflate();
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the failure reason, restores the buttons and tells the user the shortcut permission is
     * needed.
     */
    public final void showShortcutFailure() {
        Bundle bundle = new Bundle();
        bundle.putString("set_theme_fail", "not create short permission");
        BatteryUtils.logThemeEvent(bundle);
        enableButtons();
        AppUtils.showAppToast(getString(R.string.mi_install_shortcut_perm_tip, getString(R.string.app_name)));
    }

    public final void enableButtons() {
        // loadingView must have been inflated by showLoadingView before this runs, because it is
        // hidden without a null check.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        useBtn.setEnabled(true);
        downloadWidgetBtn.setEnabled(true);
        loadingView.setVisibility(View.GONE);
    }

    public final void requestShortcutPermission(boolean isNotFree) {
        // When isNotFree is false the offer dialog always shows; for a paid pack it shows only
        // while shortcutPending is set by handleUseClick.
        if (!isNotFree) {
            boolean enabled = DiscountInfoManager.enabled;
            DiscountInfoManager.showOfferDialog(this);
        } else if (shortcutPending) {
            boolean enabled = DiscountInfoManager.enabled;
            DiscountInfoManager.showOfferDialog(this);
        }
    }

    public final void showPermissionGuideDialog(Runnable runnable) {
        // The close button only dismisses; the allow button dismisses and then runs the given
        // runnable; cancelling goes to DialogCancelListener with index 7.
        AdDialog dialog = new AdDialog(this, 1);
        View view = LayoutInflater.from(this).inflate(R.layout.mi_permission_guide_dialog, null);
        ((TextView) view.findViewById(R.id.message))
                .setText(getString(R.string.mi_install_shortcut_perm_tip, getString(R.string.app_name)));
        view.findViewById(R.id.close_btn).setOnClickListener(new DismissListener(dialog, 10));
        view.findViewById(R.id.allow_btn).setOnClickListener(new DismissThenRunListener(runnable, dialog, 2));
        dialog.setOnCancelListener(new DialogCancelListener(this, 7));
        dialog.addContent(view);
        dialog.show();
    }

    public final void showRewardAd(ThemePackZip pendingTheme) {
        // The pack's wallpaper and lock-screen wallpaper are passed to a background job together
        // with a ThemePermissionRunnable for this pack.
        String str = pendingTheme.getWallpaper();
        String str2 = pendingTheme.getLockScreenWallpaper();
        BackgroundExecutor.execute(new gt(9, str, this, str2, new ThemePermissionRunnable(this, pendingTheme, 3)));
    }

    /**
     * Linear scan of the pager items returning the first theme whose product code equals the
     * argument; several pages share one ThemeInfo, so the first page wins, and a missing adapter,
     * missing items, a null argument or no match give null.
     */
    public final ThemeInfo findThemeByProductCode(String productCode) {
        ThemePreviewAdapter themeAdapter = this.pagerAdapter;
        if (themeAdapter == null) {
            return null;
        }
        List themeItems = themeAdapter.items;
        if (themeItems != null) {
            Iterator iterator = themeItems.iterator();
            while (iterator.hasNext()) {
                ThemeItem themeItem = (ThemeItem) iterator.next();
                if (themeItem != null) {
                    ThemeInfo themeInfo = themeItem.theme;
                    if (themeInfo != null && themeInfo.getProductCode() != null && themeInfo.getProductCode().equals(productCode)) {
                        return themeInfo;
                    }
                }
            }
            return null;
        }
        return null;
    }

    public final void downloadLockWallpaper() {
        String lockScreenWallpaper = themeInfo.getLockScreenWallpaper();
        // An empty lock wallpaper URL does nothing; otherwise the listener's onStart runs before
        // the request is queued, and StreamCallback receives the manager, the URL and the listener
        // for the asynchronous result.
        if (!TextUtils.isEmpty(lockScreenWallpaper)) {
            ThemeManager helper = ThemeManager.getInstance();
            WallpaperSetListener listener = new WallpaperSetListener(this, 1);
            listener.onStart();
            ConfigApiProvider.getConfigApi().fetchUrl(lockScreenWallpaper)
                    .enqueue(new StreamCallback(helper, lockScreenWallpaper, listener));
        }
    }
}
