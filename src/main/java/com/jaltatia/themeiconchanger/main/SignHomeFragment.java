/*
 * Hosts the home screen, made of a sign-in popup and entrance, a pair of action buttons, and a
 * Themes/Icons tab pager. onViewCreated registers a LoadingHideCallback with TimingConfigHolder
 * and a MainCallback under "delayed" in ListenerRegistryHolder, and onDestroyView removes both and
 * sets the destroyed flag, so the two methods must stay paired. The skeleton view stays visible
 * and the content stays hidden until other code switches them. signedInState begins as the
 * subscription status, and on resume or unhide it can switch from false to true, which makes
 * HomePagerAdapter.notifyFragments remove ads from both tabs.
 */
package com.jaltatia.themeiconchanger.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.support.util.BatteryUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.PopupState;

import java.util.Date;
import java.util.List;

import com.jaltatia.themeiconchanger.retrofit.ServerDataClient;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import bundles.BundleFactory;
import app.callback3.AccountHelper;
import app.common.DeviceUtils;
import json.JsonParser;
import app.common.TimeUtils;
import app.events.ListenerRegistryHolder;
import app.events.TimingConfigHolder;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.prefs.PopupInfoPrefs;
import app.theme.icon.UploadRequest;
import app.server.callback.SignInCallbackAdapter;
import util2.Converters;
import subscription.SubscriptionManager;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.util.AppUtils;
import app.theme.widget.ProductDetailsParamsBuilder;

public class SignHomeFragment extends MainPage {

    // 这个fragment本身的布局
    public View rootView;

    /**
     * Once true, it stays true until onViewCreated reassigns it, because the resume and unhide
     * checks only move it from false to true.
     */
    public boolean signedInState = false;

    // loading时（网络请求）显示的视图
    public View skeletonView = null;
    // loading结束后显示的视图
    public View contentView = null;
    // 选择主题按钮
    public View customButton = null;
    // DIY按钮
    public View diyButton = null;

    public TabLayout tabLayout = null;
    public ViewPager2 viewPager = null;
    public HomePagerAdapter homeAdapter = null;
    /**
     * Null until onViewCreated finds it, which is why hideSignPopup checks for null.
     */
    public LinearLayout signPopupLayout;

    // Fragment 是否已经销毁
    public boolean destroyed = false;

    // 监听器
    public LoadingHideCallback lifecycleListener = new LoadingHideCallback(this);
    /**
     * Final, so the very instance added under "delayed" in onViewCreated is the one removed in
     * onDestroyView.
     */
    public final MainCallback delayedCallback = new MainCallback(this, 0);

    /**
     * Sends two requests with the same arguments: checkPopup goes through a SignStateCallback of
     * type 1 wrapped as adapter type 0, and checkSignDialog through a SignStateCallback of type 0
     * wrapped as adapter type 1.
     */
    public static void fetchHomeData(SignHomeFragment fragment) {
        AccountHelper.getInstance(fragment.getContext());
        SignStateCallback signStateCallback = new SignStateCallback(fragment, 1);
        String userId = DeviceUtil.getUniqueDeviceId();
        // The second argument sent is the value of DeviceUtil.getVersionCode, whatever the
        // variable name suggests.
        String userToken = DeviceUtil.getVersionCode();
        ServerDataClient.getApi().checkPopup(userId, userToken).enqueue(new SignInCallbackAdapter(signStateCallback, 0));
        AccountHelper.getInstance(fragment.getContext());
        SignStateCallback themeListCallback = new SignStateCallback(fragment, 0);
        String listUserId = DeviceUtil.getUniqueDeviceId();
        String listUserToken = DeviceUtil.getVersionCode();
        ServerDataClient.getApi().checkSignDialog(listUserId, listUserToken).enqueue(new SignInCallbackAdapter(themeListCallback, 1));
    }

    public void hideSignPopup() {
        // Returns early when the view is not bound yet or the popup is already gone.
        if (signPopupLayout == null || signPopupLayout.getVisibility() == View.GONE) {
            return;
        }

        signPopupLayout.setVisibility(View.GONE);
    }

    //刷新签到入口的信息
    public void refreshSignEntrance() {
        // No user info is taken to mean no logged-in user, so the token check runs; otherwise the
        // login config is fetched with two follow-up actions.
        if (DeviceUtils.getUserInfo() == null) {//获取用户信息，判断用户是否登录
            ActionRunnable tokenLogin = new ActionRunnable(this, 0);
            // When the fragment is detached, getContext is null and no token check is made at all.
            if (this.getContext() != null) {
                AccountHelper.getInstance(getContext()).checkToken(new ProductDetailsParamsBuilder(26, this, tokenLogin));
            }
        } else {
            ActionRunnable signNow = new ActionRunnable(this, 1);
            ActionRunnable googleSign = new ActionRunnable(this, 2);
            // Uses the application instance instead of the fragment's context, so this call does
            // not depend on the fragment being attached.
            AccountHelper.getInstance(MyIconBaseApplication.getInstance()).getLoginConf(new LoginConfCallback(this, signNow, googleSign));
        }
    }

    // 这是一个Fragment的生命周期方法
    // 作用为：创建Fragment的布局视图
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 在第一次生成View，避免重到多次生成View
        if (rootView == null) {
            // The root is inflated only once and reused when the view is recreated, so widget
            // state on it persists across view rebuilds.
            rootView = inflater.inflate(R.layout.mi_home_fragment_layout, container, false);
        }

        ViewGroup parent = (ViewGroup)rootView.getParent();

        // A reused root may still be attached to its old container; Android throws
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    // Fragment的生命周期的方法
    // 作用为：Fragment中的View被销毁时
    @Override
    public void onDestroyView() {
        // Unregisters the listeners that onViewCreated added, so the global holders stop calling
        // into a dead view.
        TimingConfigHolder.DEFAULT_CONFIG.listeners.remove(lifecycleListener);
        List delayedList = (List) ListenerRegistryHolder.REGISTRY.listeners.get("delayed");
        if (delayedList != null) {
            delayedList.remove(delayedCallback);
        }

        // Nulled so that onViewCreated builds a new LoadingHideCallback the next time.
        lifecycleListener = null;
        destroyed = true;
        // Exceptions from shutting down the icon page presenter are caught, so super.onDestroyView
        // still runs.
        try {
            if (homeAdapter != null) {
                if (homeAdapter.secondFragment.presenter != null) {
                    homeAdapter.secondFragment.presenter.destroyAll();
                }
            }
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    // Fragment的生命周期的方法
    // 作用为：Fragment的隐藏状态发生改变时
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // True only when signedInState is false and isSwitchOn returns true, for example false
            // vs true leads to an update and notifyFragments, while true vs false does nothing.
            if (!signedInState && signedInState != Converters.isSwitchOn()) {
                signedInState = Converters.isSwitchOn();
                if (homeAdapter != null) {
                    homeAdapter.notifyFragments();
                }
            }

            // Logs a "page"="home_page" bundle every time the fragment becomes visible again.
            Bundle bundle = BundleFactory.create("page", "home_page");
            getContext().getApplicationContext();
            BatteryUtils.logBundleValues(bundle);
        }
    }

    // Fragment的生命周期的方法
    // 作用为：Fragment可见时
    @Override
    public void onResume() {
        super.onResume();
        // Same check as onHiddenChanged; homeAdapter is set in onViewCreated, which runs before
        // onResume.
        if (!signedInState && signedInState != Converters.isSwitchOn()) {
            signedInState = Converters.isSwitchOn();
            homeAdapter.notifyFragments();
        }
    }

    // 这是一个Fragment的生命周期方法
    // 作用为：fragment已经把View创建过程处理完成
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreates the listener that onDestroyView nulled, and the contains check keeps one
        // instance from being registered twice.
        if (lifecycleListener == null) {
            lifecycleListener = new LoadingHideCallback(this);
        }
        if (!TimingConfigHolder.DEFAULT_CONFIG.listeners.contains(lifecycleListener)) {
            TimingConfigHolder.DEFAULT_CONFIG.listeners.add(lifecycleListener);
        }
        // Added on each view creation and removed in onDestroyView, which keeps at most one
        // registration per view lifetime.
        ListenerRegistryHolder.REGISTRY.addListener("delayed", delayedCallback);
        destroyed = false;

        if (rootView != null) {
            this.signPopupLayout = rootView.findViewById(R.id.mi_ll_sign_pop);
            // signTipView, inherited from MainPage, is set to the same popup layout.
            this.signTipView = signPopupLayout;
            ImageView closeBtn = rootView.findViewById(R.id.mi_sign_pop_close);
            ImageView signEnterImg = rootView.findViewById(R.id.mi_iv_sign_entrance);

            // MainPageClickListener type 0 goes on the popup's close button and type 1 on the sign
            // entrance image.
            closeBtn.setOnClickListener(new MainPageClickListener(this, 0));
            signEnterImg.setOnClickListener(new MainPageClickListener(this, 1));
        }

        // 选主题和制作杰作按钮
        skeletonView = rootView.findViewById(R.id.skeleton_view);
        contentView = rootView.findViewById(R.id.content_view);

        customButton = rootView.findViewById(R.id.cus);
        diyButton = rootView.findViewById(R.id.diy);

        customButton.setOnClickListener(new HomeActionClickListener(this, 0));
        diyButton.setOnClickListener(new HomeActionClickListener(this, 1));

        // 显示loading视图
        skeletonView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);

        // tablayout
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.setTabRippleColor(null);
        viewPager = rootView.findViewById(R.id.view_pager);

        // SignStateCallback type 2 receives the HomeFragment load events that ThemeFragment kind 1
        // forwards through homeAdapter.listener.
        homeAdapter = new HomePagerAdapter(getActivity());
        homeAdapter.listener = new SignStateCallback(this, 2);

        // The order must match the adapter positions: 0 is the themes page and 1 is the icons
        // page.
        String[] tabNames = {getString(R.string.mi_themes), getString(R.string.mi_icons)};
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(homeAdapter);
        // TabAnimationCallback type 0 swaps the alpha of tab_text and tab_text_expand, so every
        // tab needs a custom view that holds both.
        tabLayout.addOnTabSelectedListener(new TabAnimationCallback(this, 0));

        // TabLayoutMediator.attach needs the ViewPager2 adapter to be set first, so it comes after
        // setAdapter.
        new TabLayoutMediator(tabLayout, viewPager, new UploadRequest(this, tabNames, 24)).attach();
        viewPager.registerOnPageChangeCallback(new androidx.viewpager2.adapter.b_2(this, 2));
        // Swiping is turned off, so the page changes only through tab taps or code.
        viewPager.setUserInputEnabled(false);

        TextView more = rootView.findViewById(R.id.mi_theme_more);

        // Lazy, double-checked creation of the shared PopupInfoPrefs instance before it is first
        // read.
        if (PopupInfoPrefs.instance == null) {
            synchronized (PopupInfoPrefs.class) {
                if (PopupInfoPrefs.instance == null) {
                    PopupInfoPrefs.instance = new PopupInfoPrefs();
                }
            }
        }
        // Null or empty stored text skips parsing and leaves popupState null.
        String popupTime = PopupInfoPrefs.instance.getString("k_popup_state", null);
        PopupState popupState = null;
        if (!TextUtils.isEmpty(popupTime)) {
            popupState = (PopupState) JsonParser.parse(PopupState.class, popupTime);
        }

        if (popupState != null) {
            Date date = new Date();
            String yMd = TimeUtils.fullDateFormat.format(date);
            // Logs only when the stored date equals today formatted with TimeUtils.fullDateFormat
            // and isClose is 1.
            if (TextUtils.equals(yMd, popupState.date) && popupState.isClose == 1) {
                LogHelper.log("icon-detail-show", "ad is show!");
            } else {
                this.getContext();
            }
        } else {
            this.getContext();
        }

        this.refreshSignEntrance();
        // Sets the baseline that onResume and onHiddenChanged compare against.
        signedInState = SubscriptionManager.getInstance().isSubscribed();

        Bundle bundle = BundleFactory.create("page", "home_page");
        getContext().getApplicationContext();
        BatteryUtils.logBundleValues(bundle);

        // Any failure while showing the user data dialog is ignored, so the rest of view setup is
        // unaffected.
        try {
            AppUtils.showUserDataDialog(requireActivity(), null);
        } catch (Exception ignored) { }
    }

}
