/*
 * Runs the main screen: a bottom TabLayout whose tabs line up one-to-one with a list of fragments,
 * a toolbar whose search box shows only on the first tab, and the home, rewarded and interstitial
 * ads. onCreate reads the server switch config first, because the wallpaper tab and its fragment
 * appear only when that config allows, and both lists must keep the same order. Startup also
 * launches account, subscription, offer and device checks. onResume refreshes subscription state
 * and interstitial ads, and onDestroy tears down the shared ad singletons.
 */
package com.jaltatia.themeiconchanger.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MITranlateToolbar;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import u12b.ueduec.iab;
import u12b.ueduec.up;

import app.base.BaseActivity;
import advert.config.AdPlacement;
import app.offer.RalriTixParser;
import app.offer.AppScopeHolder;
import app.offer.DiscountInfoManager;
import app.me.MeFragment;
import app.suit.SuitListFragment;
import app.common.DeviceUtils;
import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.prefs.DeviceInfoPrefs;
import app.prefs.UserInfoPrefs;
import kotlinx.coroutines.CoroutineScope;
import app.callback3.AccountHelper;
import com.jaltatia.themeiconchanger.base.datapipe.DeviceIdManager;
import app.server.callback.ServerPrefs;
import subscription.SubscriptionManager;
import app.subscription.BillingManager;
import app.iconpack.IconPackManager;
import app.theme.icon.AdCallback;
import app.imageimport.CallbackAdapter;
import ads.InterstitialAdManager;
import ads.NativeAdCacheManager;
import ads.RewardedAdManager;
import rate.RateGuideManager;
import ui.widget.TranslateMenuItem;
import util2.Converters;
import net.NetUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import insets.InsetsCallback;
import androidx.core.view.ViewCompat;
import adlistener.HomeAdListener;
import ads.NativeAdLoader;

public class MainActivity extends BaseActivity {
    public static final int DEFAULT_TAB_INDEX = 0;
    public MITranlateToolbar toolbar;
    public TabLayout tabLayout;
    public NativeAdLoader adLoader;
    public TabLayout.Tab homeTab;
    public TabLayout.Tab widgetsTab;
    public TabLayout.Tab myIconsTab;
    public TabLayout.Tab wallpaperTab;
    public boolean isSubscribed = false;
    public CallbackAdapter subscriptionController = null;
    /**
     * When true and the MeFragment exists, back resets that fragment's page instead of leaving the
     * activity.
     */
    public boolean backHandlerEnabled;
    public MeFragment viewPagerController;

    /**
     * Pages in tab order; showFragment looks them up by tab position.
     */
    public final ArrayList fragments = new ArrayList();
    public boolean showWallpaperTab = true;

    // 首页广告
    public final AdPlacement homeAdPlacement = AdPlacement.HOME_AD;
    public final HomeAdListener adListener;
    /**
     * Set in onPause and cleared in onResume; the interstitial loads check it.
     */
    public boolean isPaused;
    /**
     * -1 means no page has been shown yet, so the first showFragment call hides nothing.
     */
    public int currentTab = -1;

    public MainActivity() {
        // 广告监听器
        adListener = new HomeAdListener(this);
        isPaused = false;
    }

    /**
     * Inflates a tab's custom view, taking a string resource for the title and a drawable for the
     * icon.
     */
    public final View createTabView(int i, int i2) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.mi_tab_item_layout, null);
        ((TextView) inflate.findViewById(R.id.tab_title)).setText(i);
        ((ImageView) inflate.findViewById(R.id.tab_image)).setImageResource(i2);
        return inflate;
    }

    public final void loadAd() {
        // Skipped once the activity is finishing or destroyed. The loader is kept in adLoader so
        // onDestroy can release it, and its listener is set before loading starts.
        if (!isDestroyed() && !isFinishing()) {
            // 创建Loader
            NativeAdLoader loader = new NativeAdLoader(
                    this.homeAdPlacement,
                    this,
                    new AdCallback(this, 2));
            // 传入广告监听器
            loader.listener = this.adListener.getListener();
            this.adLoader = loader;
            loader.loadAd(homeAdPlacement);
        }
    }

    /**
     * The activity dialog has closed: the home ad loads now, as it does when no dialog could be
     * had (androidx.activity.c_2 kind 2).
     */
    public final void onActDialogDismissed() {
        loadAd();
    }

    public final void showFragment(int position) {
        // There is nothing to show before onCreate fills the list.
        if (fragments.isEmpty())
            return;
        Fragment oldFragment = (currentTab >= 0 ? (Fragment) fragments.get(currentTab) : null);
        Fragment newFragment = (Fragment) fragments.get(position);
        FragmentManager fm = getSupportFragmentManager();
        // One transaction hides the current page and either adds the target, tagged by its class
        // name, or shows it if already added, so pages keep their state across switches. For
        // example, going from tab 0 to a never-shown tab 2 hides the home page, adds
        // WidgetFragment and sets currentTab to 2.
        FragmentTransaction tr = fm.beginTransaction();
        if (oldFragment != null) {
            tr.hide(oldFragment);
        }
        if (!newFragment.isAdded()) {
            tr.add(R.id.fragment_container, newFragment, newFragment.getClass().getName());
            tr.commit();
        } else {
            tr.show(newFragment);
            tr.commit();
        }
        currentTab = position;
        // The first page uses the search box in place of a title; every other page hides search
        // and shows the title.
        if (position == 0) {
            View searchButton = this.toolbar.searchLayout;
            if (searchButton != null) {
                searchButton.setVisibility(View.VISIBLE);
                searchButton.setOnClickListener(new MainClickListener(this, 0));
            }
            this.toolbar.setTitleVisible(false);
        } else {
            this.toolbar.setSearchVisible(false);
            this.toolbar.setTitleVisible(true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful request 257 jumps to the My Icons tab. A successful request 4097 is handed
        // to the page at index 1, which is SuitListFragment in the current order, and only while
        // that page is shown.
        if (requestCode == 257 && resultCode == RESULT_OK) {
            this.tabLayout.selectTab(this.myIconsTab, true);
        } else if (requestCode == 4097
                && resultCode == RESULT_OK) {
            if (this.currentTab == 1) {
                Fragment f = (Fragment) this.fragments.get(this.currentTab);
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (!this.backHandlerEnabled || this.viewPagerController == null) {
            super.onBackPressed();
        } else {
            this.viewPagerController.resetCurrentPage();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        up.process(this);
        iab.b(this);

        // 透明状态栏模式
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Content lays out under the status bar, which is made transparent.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);

        // 移除Fragment状态的保存
        getSavedStateRegistry().unregisterSavedStateProvider("android:support:fragments");

        // 设置主页布局
        this.setContentView(R.layout.mi_activity_main);

        // 加载激励视频广告
        if (!this.isDestroyed() && !this.isFinishing()) {
            // The rewarded ad loads if either placement that uses it is enabled, and the manager
            // keeps this activity for showing it.
            if (NetUtils.isAdEnabled("MainActivity", AdPlacement.USE_ICON_THEME_INCENTIVE_VIDEO)
                    || NetUtils.isAdEnabled("MainActivity", AdPlacement.DIY_INCENTIVE_VIDEO)) {
                // 初始化激励广告管理器
                RewardedAdManager adManager = RewardedAdManager.getInstance();
                adManager.activity = this;
                adManager.loadAd();
            }
            // isPaused is still false from the constructor here, so only the Converters switch
            // decides.
            if (!this.isPaused) {
                if (!Converters.isSwitchOn()) {
                    InterstitialAdManager.getInstance().loadAd(this);
                }
            }
        }

        androidx.activity.c_2 handler = new androidx.activity.c_2(this, 2);
        RalriTixCallback callback = new RalriTixCallback(this);
        CoroutineScope scope = AppScopeHolder.scope;
        UserInfo userInfo = MyICONConfig.getInstance(getApplicationContext()).getUserInfo();
        String deviceId;
        // A user with a non-empty openId is identified by that openId and an empty device id.
        // Otherwise the device UDID is sent along with an empty openId.
        if (userInfo != null) {
            String openId = userInfo.openId;
            if (openId != null && openId.length() != 0) {
                deviceId = "";
            } else {
                deviceId = DeviceUtils.getUdid();
            }
        } else {
            deviceId = DeviceUtils.getUdid();
        }

        // Runs the parser in the lifecycle scope, so it is cancelled when the activity is
        // destroyed; the parser gets the c_2 handler and RalriTixCallback.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (s, c) -> new RalriTixParser(handler,
                        callback,
                        deviceId,
                        userInfo != null && userInfo.openId != null && userInfo.openId.length() != 0 ? userInfo.openId : "").parse(c));
        NativeAdCacheManager.loadCache((MyIconBaseApplication) MyIconBaseApplication.getInstance());

        // 打开App检测设备是否绑定
        UserInfo info = MyICONConfig.getInstance(getApplicationContext()).getUserInfo();
        // For a signed-in user with a stored device user id that is not yet marked bound,
        // DeviceIdManager is asked for the device id again.
        if (info != null && info.openId != null && !info.openId.isEmpty()) {
            String deviceid = DeviceInfoPrefs.getInstance(getApplicationContext()).getString(
                    "mi_device_user_id", "");
            boolean isBound = DeviceInfoPrefs.getInstance(getApplicationContext()).getBoolean(
                    "mi_device_bind_state", false);
            if (deviceid.length() != 0 && !isBound) {
                DeviceIdManager.INSTANCE.getDeviceId(getApplicationContext(), null);
            }
        }

        AccountHelper.getInstance(this).restoreSubscription();
        AccountHelper.getInstance(this).fetchAdSwitch();

        DiscountInfoManager.loadOfferInfo(null);

        AccountHelper.getInstance(getApplicationContext());
        // A stored config such as {"result":false} hides the wallpaper tab. An empty value, bad
        // JSON or a missing result key leaves showWallpaperTab true, since JSONException is
        // swallowed.
        String value = ServerPrefs.getInstance(MyIconBaseApplication.getInstance()).getString("switch_config", "");
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                showWallpaperTab = json.getBoolean("result");
            } catch (JSONException e) {
            }
        }

        // 设置顶部Toolbar
        this.toolbar = (MITranlateToolbar) this.findViewById(R.id.toolbar);
        ViewCompat.setOnApplyWindowInsetsListener(this.toolbar, new InsetsCallback(17));
        this.toolbar.setMenu(new ArrayList<TranslateMenuItem>() {
            {
                add(new TranslateMenuItem(new MainTaskRunnable(MainActivity.this, 0),
                        DeviceUtils.dpToPx(MainActivity.this, 20.0F)));
            }
        });
        View searchButton = this.toolbar.searchLayout;
        if (searchButton != null) {
            searchButton.setVisibility(View.VISIBLE);
            // The search box is shown now because the first page, displayed below, uses it.
            searchButton.setOnClickListener(new MainClickListener(this, 1));
        }
        this.toolbar.setTitleVisible(false);
        this.toolbar.setTitle(R.string.app_name);
        this.toolbar.setBackButtonVisible(false);

        // 设置底部Tab
        this.tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
        this.tabLayout.setTabRippleColor(null);
        this.homeTab = this.tabLayout.newTab();
        this.homeTab.setCustomView(this.createTabView(R.string.mw_icon_theme, R.drawable.mi_tab_home_selector));
        this.widgetsTab = this.tabLayout.newTab();
        this.widgetsTab.setCustomView(this.createTabView(R.string.mi_widgets, R.drawable.mi_tab_small_widget_selector));
        this.myIconsTab = this.tabLayout.newTab();
        this.myIconsTab.setCustomView(this.createTabView(R.string.mi_ours_text, R.drawable.mi_tab_my_icons_selector));
        this.wallpaperTab = this.tabLayout.newTab();
        this.wallpaperTab.setCustomView(this.createTabView(R.string.mi_wallpaper, R.drawable.mi_tab_wallpaper_selector));
        // The suit tab is kept only in this local variable. It is added second, matching
        // SuitListFragment at index 1.
        TabLayout.Tab tab = this.tabLayout.newTab();
        tab.setCustomView(this.createTabView(R.string.mw_widget_suit, R.drawable.mw_tab_suit_selector));

        this.tabLayout.addOnTabSelectedListener(new TabAnimationCallback(this, 1));
        // Tabs are cleared and re-added in the fixed order home, suit, widgets, optional
        // wallpaper, my icons.
        this.tabLayout.removeAllTabs();
        this.tabLayout.addTab(this.homeTab);
        this.tabLayout.addTab(tab);
        this.tabLayout.addTab(this.widgetsTab);
        if (showWallpaperTab) {
            this.tabLayout.addTab(this.wallpaperTab);
        }
        this.tabLayout.addTab(this.myIconsTab);

        // Tab内容居上
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).view.setGravity(Gravity.TOP);
            tabLayout.getTabAt(i).view.requestLayout();
        }

        // 添加Fragments
        SignHomeFragment homeFragment = new SignHomeFragment();
        // Added in the same order as the tabs. With the wallpaper tab hidden, both lists have four
        // entries and my icons moves from index 4 to 3.
        this.fragments.add(homeFragment);
        this.fragments.add(new SuitListFragment());
        this.fragments.add(new WidgetFragment());
        // The my icons page is kept in viewPagerController so back handling and onNewIntent can
        // reach it.
        this.viewPagerController = new MeFragment();
        this.viewPagerController.mainHelper = new CallbackAdapter(homeFragment, 3);
        this.viewPagerController.infoHelper = new ThemeFragment(this, 3);
        if (showWallpaperTab) {
            this.fragments.add(new ThemeFragmentState());
        }
        this.fragments.add(this.viewPagerController);
        // Shows the home page and sets currentTab to 0.
        this.showFragment(DEFAULT_TAB_INDEX);

        // Uses mode 1 at creation; onRestart uses mode 2 or 3.
        RateGuideManager.getInstance().showRateGuide(this, 1);
    }

    @Override
    public final void onDestroy() {
        // Downloaded packs held by IconPackManager are forgotten when this screen goes away.
        IconPackManager.INSTANCE.downloadedPacks.clear();

        // 首页信息流广告
        if (this.adLoader != null) {
            NativeAdLoader loader = this.adLoader;
            loader.destroy();
        }

        // 销毁激励广告
        RewardedAdManager rewardedAdManager = RewardedAdManager.getInstance();
        rewardedAdManager.isActive = false;
        // Pending load and retry runnables are removed before the handler is nulled, so none of
        // them runs after teardown.
        rewardedAdManager.handler.removeCallbacks(rewardedAdManager.loadRunnable);
        rewardedAdManager.handler.removeCallbacks(rewardedAdManager.retryRunnable);
        rewardedAdManager.handler = null;
        // The rewarded ad is destroyed, the manager's fields are reset, and its static instance is
        // cleared, dropping its reference to this activity.
        MaxRewardedAd maxRewardedAd = rewardedAdManager.rewardedAd;
        if (maxRewardedAd != null) {
            maxRewardedAd.destroy();
            rewardedAdManager.rewardedAd = null;
        }
        rewardedAdManager.retryCount = 0;
        rewardedAdManager.activity = null;
        RewardedAdManager.instance = null;

        //销毁插屏广告
        InterstitialAdManager instance = InterstitialAdManager.getInstance();
        // The interstitial manager is destroyed and its static instance cleared in the same way.
        instance.destroy();
        instance.listener = null;
        InterstitialAdManager.instance = null;

        // 销毁优惠信息
        DiscountInfoManager.isLoaded = false;

        //销毁原生广告
        MaxAd maxAd = NativeAdCacheManager.ad;
        // The cached native ad is destroyed only when both the ad and its loader exist; all cache
        // fields are reset either way.
        if (maxAd != null) {
            MaxNativeAdLoader maxNativeAdLoader = NativeAdCacheManager.loader;
            if (maxNativeAdLoader != null) {
                maxNativeAdLoader.destroy(maxAd);
            }
        }
        NativeAdCacheManager.view = null;
        NativeAdCacheManager.ad = null;
        NativeAdCacheManager.loader = null;
        NativeAdCacheManager.loading = false;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The action extra defaults to 2. Only 3 acts here, opening the My Icons tab at its page
        // 2.
        int openPage = intent.getIntExtra("action", 2);
        if (openPage == 3) {
            if (this.tabLayout != null) {
                MeFragment meFragment = this.viewPagerController;
                if (meFragment != null) {
                    // openSignPage is set so MeFragment can still move to that page if its
                    // ViewPager is not built yet. The tab is selected whenever MeFragment exists.
                    if (!meFragment.isDestroyed
                            || meFragment.viewPager != null) {
                        meFragment.openSignPage = true;
                        if (null != meFragment.viewPager) {
                            meFragment.viewPager.setCurrentItem(2);
                        }
                    }
                    this.tabLayout.selectTab(this.myIconsTab, true);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        this.isPaused = true;
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Uses mode 2 if the guide had started, else mode 3 if it was destroyed, else shows
        // nothing.
        if (RateGuideManager.getInstance().started) {
            RateGuideManager.getInstance().showRateGuide(this, 2);
        } else if (RateGuideManager.getInstance().destroyed) {
            RateGuideManager.getInstance().showRateGuide(this, 3);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared before the interstitial check, so that check passes on every resume and only the
        // Converters switch decides.
        this.isPaused = false;
        RewardedAdManager.getInstance().setActivity(this);
        if (!this.isPaused) {
            if (!Converters.isSwitchOn()) {
                InterstitialAdManager.getInstance().loadAd(this);
            }
        }

        // 更新订阅
        if (this.subscriptionController == null) {
            this.subscriptionController = new CallbackAdapter(this, 2);
        }
        SubscriptionManager.getInstance();
        // The subscribed flag from "key_sub_state", false when unset, is pushed on every resume to
        // the controller, which is created once and then reused.
        boolean isSubscribed = UserInfoPrefs.getInstance(MyIconBaseApplication.getInstance()).getBoolean(
                "key_sub_state", false);
        this.subscriptionController.updateMainState(isSubscribed);

        // Purchases are restored on each resume.
        BillingManager.restorePurchases(MyIconBaseApplication.getInstance(), null);
    }
}
