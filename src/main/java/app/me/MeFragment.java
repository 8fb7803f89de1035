/*
 * Builds the "me" screen: a header that shows either the signed-in user's avatar, name, voucher
 * count and sign button, or a device-user block when no user info exists, above a three-page
 * ViewPager2 linked to a TabLayout. onCreateView inflates the layout and pages once and caches
 * them in rootView, and onViewCreated binds the header views, registers with three event sources
 * and fills the header from stored user info. showUserInfo is a static entry point that applies a
 * UserInfo to a fragment instance. onResume and onHiddenChanged request a user-info refresh
 * through AccountHelper. onDestroyView removes the registrations and sets isDestroyed, which the
 * update methods check before touching views.
 */
package app.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.event.MsgEvent;
import com.jaltatia.themeiconchanger.main.MainCallback;
import com.jaltatia.themeiconchanger.main.MainFragment;
import com.jaltatia.themeiconchanger.main.MainPage;
import com.jaltatia.themeiconchanger.main.ThemeFragment;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;

import app.callback3.AccountHelper;
import com.jaltatia.themeiconchanger.base.datapipe.DeviceIdManager;
import app.common.BooleanCallback;
import app.common.DeviceUtils;
import app.events.CallbackRegistry;
import app.events.ListenerRegistryHolder;
import app.events.TimingConfigHolder;
import app.imageimport.CallbackAdapter;
import app.prefs.DeviceInfoPrefs;
import app.prefs.UserInfoPrefs;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.subscription.BillingManager;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import sign.SignLifecycleHelper;
import subscription.SubscriptionManager;
import app.theme.widget.ProductDetailsParamsBuilder;
import util2.Converters;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaltatia.themeiconchanger.login.MiLoginManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends Fragment {
    //tab上展示的文字
    public String[] tabTitles;
    //tab页面
    public ArrayList pageFragments;

    /**
     * Inflated only once and reused; later onCreateView calls return this same view, so pages and
     * tab state survive view re-creation.
     */
    public View rootView;
    public View headLayout;
    public TextView vipStateText;
    public TextView coinCertificateText;
    public AppCompatImageView noLoginCrownImage;
    public TextView nameText;
    public AppCompatImageView crownImage;
    public CircleImageView headImage;
    public AppCompatButton signButton;
    public View noLoginLayout;
    public AppCompatTextView deviceUserNameText;
    public AppCompatTextView deviceUserInfoText;
    /**
     * Cleared in onViewCreated and set in onDestroyView; showUserInfo and showDeviceUser return
     * early while it is true, so late callbacks do not touch a torn-down layout.
     */
    public boolean isDestroyed = false;
    /**
     * Read only when rootView is first built: true opens the pager on index 2 instead of 0.
     * Cleared in onDestroyView.
     */
    public boolean openSignPage = false;
    /**
     * Tracks whether signed-in user info has been seen; showUserInfo uses its false-to-true change
     * to force one account-page reload.
     */
    public boolean hasUserInfo = false;
    /**
     * Last voucher count shown, copied from UserInfo in showUserInfo.
     */
    public String voucherQty;

    public static final int DEFAULT_TAB;
    /**
     * Null unless assigned elsewhere; onDestroyView dismisses it when set.
     */
    public ProductDetailsParamsBuilder loginTask = null;

    public MineThemeFragment accountPage;
    public PresetGroupFragment themePage;
    public ViewPager2 viewPager;
    public CallbackAdapter mainHelper;
    public ThemeFragment infoHelper;

    /**
     * Kept as final instances so onDestroyView can remove exactly the objects onViewCreated added
     * to the timing listeners and the "immediate" registry.
     */
    public final SignStatusCallback busSubscriber = new SignStatusCallback(this);
    public final MainCallback immediateSubscriber = new MainCallback(this, 1);

    /**
     * EventBus delivers this on the main thread only while registered, between onViewCreated and
     * onDestroyView. Only code 1 is handled: it marks the account page for a fresh load and loads
     * it at once if the pager is on index 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(MsgEvent event) {
        if (event.getCode() == 1) {
            LogHelper.debug("MeFragment", "state-change");
            refreshTabs(true);
        }
    }

    //显示已登录用户的头像、名称、代金券和签到状态
    public static void showUserInfo(MeFragment fragment, UserInfo info) {
        // A null info leaves the header as it is.
        if (info == null) {
            return;
        }
        // headImage stays null until onViewCreated binds views, so calls that arrive earlier or
        // after destruction do nothing.
        if (fragment.headImage == null || fragment.isDestroyed) {
            return;
        }
        fragment.headLayout.setVisibility(View.VISIBLE);
        fragment.noLoginLayout.setVisibility(View.GONE);
        // An empty avatar URL skips loading, leaving whatever image is already shown; a failed
        // load falls back to the person placeholder.
        if (!TextUtils.isEmpty(info.headImgUrl)) {
            GlideApp.with(fragment).load(info.headImgUrl)
                    .error(R.drawable.mi_ic_person).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(fragment.headImage);
        }
        fragment.nameText.setText(info.userName);
        fragment.coinCertificateText.setVisibility(View.VISIBLE);
        // The count is cached on the fragment and formatted into the voucher string resource.
        String qty = fragment.voucherQty = info.voucherQty;
        fragment.coinCertificateText.setText(fragment.getString(R.string.mi_me_voucher_number, qty));
        fragment.vipStateText.setOnClickListener(new FragmentClickListener(fragment, 1));
        SubscriptionManager.getInstance();
        // The cached subscription flag from UserInfoPrefs (false if absent) is passed straight to
        // a BooleanCallback bound to this fragment, then a purchase restore is started with no
        // callback.
        BooleanCallback subStateCallback = new BooleanCallback(fragment, 18);
        subStateCallback.onResult(UserInfoPrefs.getInstance(MyIconBaseApplication.getInstance()).getBoolean("key_sub_state", false));
        BillingManager.restorePurchases(MyIconBaseApplication.getInstance(), null);
        // Everything below depends on the sign button; if it is not bound, the sign-tip hiding and
        // the first-info tab refresh are skipped as well, and hasUserInfo stays unchanged.
        View button = fragment.signButton;
        if (button == null) {
            return;
        }
        // The button shows only while a sign-in activity is in progress; once todaySign is true it
        // shows the already-signed text and is disabled. If isReceiveAll is true the button is
        // left as it was.
        if (info.isActProgress) {
            if (!info.isReceiveAll) {
                if (button.getVisibility() == View.GONE) {
                    fragment.signButton.setVisibility(View.VISIBLE);
                }
                fragment.signButton.setText(info.todaySign ? R.string.mi_yet_sign : R.string.mi_sign);
                fragment.signButton.setEnabled(!info.todaySign);
            }
        } else {
            button.setVisibility(View.GONE);
        }
        // After today's sign-in, the main page's sign tip is hidden, reached through mainHelper's
        // target cast to MainPage, and only if that tip is still visible.
        if (info.todaySign && info.isActProgress) {
            CallbackAdapter adapter = fragment.mainHelper;
            if (adapter != null) {
                MainPage mainPage = (MainPage) adapter.target;
                if (mainPage != null) {
                    View signTipView = mainPage.signTipView;
                    if (signTipView != null && signTipView.getVisibility() != View.GONE) {
                        mainPage.signTipView.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Only the first info after none forces the account page to reload; later calls just keep
        // the flag true.
        if (!fragment.hasUserInfo) {
            fragment.refreshTabs(true);
        }
        fragment.hasUserInfo = true;
    }

    //退出当前预设页面的选择模式
    public final void resetCurrentPage() {
        // Works on the preset group page's inner pager; without that page or its pager nothing
        // changes.
        PresetGroupFragment groupPage = this.themePage;
        if (groupPage == null) {
            return;
        }
        ViewPager2 groupPager = groupPage.viewPager;
        if (groupPager == null) {
            return;
        }
        int currentItem = groupPager.getCurrentItem();
        Fragment fragment = null;
        // Any exception here, such as an index outside the pages list or an entry that is not a
        // Fragment, leaves fragment null, so neither branch below runs.
        try {
            fragment = (Fragment) groupPage.pages.get(currentItem);
        } catch (Exception e) {
            //没有对应的页面
        }
        // Presets pages leave selection mode through their adapter, redraw, and tell the adapter's
        // callback the mode is now off; widget suit pages use setSelectMode(false).
        if (fragment instanceof PresetsFragment) {
            PresetAdapter adapter = ((PresetsFragment) fragment).adapter;
            if (adapter != null && adapter.selectionMode) {
                adapter.selectionMode = false;
                adapter.notifyDataSetChanged();
                SelectionCallback listener = adapter.callback;
                if (listener != null) {
                    listener.onModeChanged(false);
                }
            }
        } else if (fragment instanceof WidgetSuitFragment) {
            ((WidgetSuitFragment) fragment).getAdapter().setSelectMode(false);
        }
    }

    /**
     * Shows the device user id with a prompt picked by bindStatus: true shows the click-to-login
     * text, false the bind-account text. Skipped after destruction or before views are bound.
     */
    public final void showDeviceUser(String deviceUserId, Boolean bindStatus) {
        if (this.isDestroyed || this.noLoginLayout == null) {
            return;
        }
        this.deviceUserNameText.setText(deviceUserId);
        if (bindStatus) {
            this.deviceUserInfoText.setText(R.string.mi_str_click_login);
        } else {
            this.deviceUserInfoText.setText(R.string.mi_str_bind_account);
        }
    }

    /**
     * resetFlag only marks the account page so its next loadIfFirst loads again; the load runs now
     * only when the pager is on index 2. For example, refreshTabs(false) on index 0 does nothing.
     */
    public final void refreshTabs(boolean resetFlag) {
        if (this.accountPage != null && resetFlag) {
            this.accountPage.firstLoad = true;
        }
        if (this.viewPager != null && this.viewPager.getCurrentItem() == 2 && this.accountPage != null) {
            this.accountPage.loadIfFirst();
        }
    }

    /**
     * Uses the header views without null checks, so it must run after onViewCreated has bound
     * them.
     */
    public final void showNoLoginUser() {
        LogHelper.debug("MeFragment", "purchaseNoLoginUserInfo");
        this.headLayout.setVisibility(View.GONE);
        this.noLoginLayout.setVisibility(View.VISIBLE);
        // An empty stored id (the default) means no device id is saved yet, so it is requested
        // from DeviceIdManager with a FragmentToggleAction bound to this fragment; otherwise the
        // stored id and bind state are shown directly.
        String deviceUserId = DeviceInfoPrefs.getInstance(this.getContext()).getString("mi_device_user_id", "");
        boolean bindStatus = DeviceInfoPrefs.getInstance(this.getContext()).getBoolean("mi_device_bind_state", false);
        // The no-login crown follows Converters.isSwitchOn().
        this.noLoginCrownImage.setVisibility(Converters.isSwitchOn() ? View.VISIBLE : View.GONE);
        if (deviceUserId.isEmpty()) {
            LogHelper.debug("MeFragment", "purchaseNoLoginUserInfo - net");
            DeviceIdManager.INSTANCE.getDeviceId(this.getContext(), new FragmentToggleAction(this));
        } else {
            LogHelper.debug("MeFragment", "purchaseNoLoginUserInfo - local");
            this.showDeviceUser(deviceUserId, bindStatus);
        }
    }

    public final void checkLoginState() {
        // When no user info exists, a login flow is started, tagged with this class's simple name
        // and given a SignLifecycleHelper bound to this fragment.
        this.hasUserInfo = DeviceUtils.getUserInfo() != null;
        if (this.hasUserInfo) {
            return;
        }
        MiLoginManager.createLoginAction(getActivity(), MeFragment.class.getSimpleName(), new SignLifecycleHelper(this, 1));
    }

    static {
        DEFAULT_TAB = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pages and views are built only on the first call; later calls skip to the detach step
        // and reuse them.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.mi_me_fragment, container, false);
            this.tabTitles = this.getContext().getResources().getStringArray(R.array.me_tab);
            // Page order is MainFragment, themePage, accountPage; refreshTabs treats pager index 2
            // as the account page, which matches this order.
            this.pageFragments = new ArrayList(3);
            this.themePage = new PresetGroupFragment();
            this.themePage.selectionListener = new PresetSelectionCallback(this, 0);
            this.pageFragments.add(new MainFragment());
            this.pageFragments.add(this.themePage);
            this.accountPage = new MineThemeFragment();
            this.pageFragments.add(this.accountPage);
            TabLayout tabLayout = this.rootView.findViewById(R.id.mi_me_tab_layout);
            tabLayout.setTabRippleColor(null);
            // The first child of the TabLayout is cast to ViewGroup and stops clipping its
            // children, so tab content can draw outside tab bounds.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            LogHelper.debug("MeFragment", "vg:" + vg);
            vg.setClipChildren(false);
            //tab切换
            tabLayout.addOnTabSelectedListener(new i6.l_2(this, 2));
            this.viewPager = rootView.findViewById(R.id.mi_me_view_pager);
            // With three pages, an offscreen limit of 3 keeps every page alive while switching.
            this.viewPager.setOffscreenPageLimit(3);
            this.viewPager.registerOnPageChangeCallback(new androidx.viewpager2.adapter.b_2(this, 3));
            this.viewPager.setAdapter(new PresetPagerAdapter(this, this));
            // The mediator keeps tab selection and pager position in step after attach.
            new com.google.android.material.tabs.TabLayoutMediator(tabLayout, this.viewPager, new CallbackAdapter(this, 4)).attach();
            // For example, a fragment opened with openSignPage true starts on index 2, the account
            // page; otherwise on index 0.
            int n = this.openSignPage ? 2 : 0;
            this.viewPager.setCurrentItem(n);
        }
        // A reused rootView may still belong to the previous container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again on every view re-creation, so the timing listener and EventBus
        // registrations are checked first to avoid duplicates.
        if (!TimingConfigHolder.DEFAULT_CONFIG.listeners.contains(this.busSubscriber)) {
            TimingConfigHolder.DEFAULT_CONFIG.listeners.add(this.busSubscriber);
        }
        ListenerRegistryHolder.REGISTRY.addListener("immediate", this.immediateSubscriber);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cleared so the update methods act on this view again after a re-creation.
        this.isDestroyed = false;
        View view2 = this.rootView;
        if (view2 != null) {
            this.headLayout = view2.findViewById(R.id.mi_vg_head);
            this.headImage = this.rootView.findViewById(R.id.mi_person_head);
            this.nameText = this.rootView.findViewById(R.id.mi_person_name);
            this.crownImage = this.rootView.findViewById(R.id.mi_me_crown);
            this.vipStateText = this.rootView.findViewById(R.id.mi_person_vip_state);
            this.coinCertificateText = this.rootView.findViewById(R.id.mi_person_coin_certificate);
            this.noLoginLayout = this.rootView.findViewById(R.id.mi_vg_head_no_login);
            this.noLoginCrownImage = this.rootView.findViewById(R.id.mi_me_no_login_crown);
            this.deviceUserNameText = this.rootView.findViewById(R.id.tv_device_user_name);
            this.deviceUserInfoText = this.rootView.findViewById(R.id.tv_device_user_info);
            this.deviceUserInfoText.setOnClickListener(new FragmentClickListener(this, 0));
            this.vipStateText.setOnClickListener(new FragmentClickListener(this, 1));

            int directionInt = this.getContext().getResources().getConfiguration().getLayoutDirection();
            boolean isRtl = (directionInt == View.LAYOUT_DIRECTION_RTL);
            if (isRtl) {
                this.vipStateText.setGravity(Gravity.END);
                coinCertificateText.setGravity(Gravity.END);
            } else {
                this.vipStateText.setGravity(Gravity.START);
                coinCertificateText.setGravity(Gravity.START);
            }

            this.signButton = this.rootView.findViewById(R.id.mi_me_sign_btn);
            this.signButton.setOnClickListener(new FragmentClickListener(this, 2));
            this.headImage.setOnClickListener(new FragmentClickListener(this, 3));
            this.nameText.setOnClickListener(new FragmentClickListener(this, 4));
            coinCertificateText.setOnClickListener(new FragmentClickListener(this, 5));
        }
        // Unlike showUserInfo, this only sets the avatar and name; the voucher, VIP and sign
        // button states wait for showUserInfo.
        UserInfo userInfo = DeviceUtils.getUserInfo();
        this.hasUserInfo = userInfo != null;
        if (this.hasUserInfo) {
            this.headLayout.setVisibility(View.VISIBLE);
            this.noLoginLayout.setVisibility(View.GONE);
            if (!this.isDestroyed && this.headImage != null && this.nameText != null) {
                GlideApp.with(this).load(userInfo.headImgUrl)
                        .error(R.drawable.mi_ic_person).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(this.headImage);
                this.nameText.setText(userInfo.userName);
            }
        } else {
            this.showNoLoginUser();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogHelper.debug("MeFragment", "onResume");
        AccountHelper accountHelper = AccountHelper.getInstance(MyIconBaseApplication.getInstance());
        // Every resume requests fresh user info, passing an AccountHelper bound to this fragment
        // with code 20 as the callback.
        accountHelper.refreshUserInfo(new AccountHelper(this, 20));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the fragment becomes visible: refresh user info, and reload the account page
        // if it is current, without marking it for a fresh load.
        if (!hidden) {
            LogHelper.debug("MeFragment", "onHiddenChanged----true");
            AccountHelper accountHelper = AccountHelper.getInstance(MyIconBaseApplication.getInstance());
            accountHelper.refreshUserInfo(new AccountHelper(this, 20));
            refreshTabs(false);
        }
    }

    @Override
    public final void onDestroyView() {
        // Removes each registration made in onViewCreated using the same instances; the
        // "immediate" entry is taken from the registry's listeners map and removed only if that
        // key has a list.
        TimingConfigHolder.DEFAULT_CONFIG.listeners.remove(this.busSubscriber);
        CallbackRegistry registry = ListenerRegistryHolder.REGISTRY;
        List list = (List) registry.listeners.get("immediate");
        if (list != null) {
            list.remove(this.immediateSubscriber);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Set before the view goes away so callbacks that arrive later skip view updates.
        this.isDestroyed = true;
        this.openSignPage = false;
        if (this.loginTask != null) {
            this.loginTask.dismiss();
        }
        super.onDestroyView();
    }


}
