/*
 * Personal-center screen with a header and three tabbed pages. The header shows the logged-in user
 * (avatar, name, vouchers, VIP state and sign-in button) or, when no user info is stored, a
 * device-user header with a bind/login prompt. onCreateView inflates the layout once and keeps it
 * in mEntireView. onViewCreated registers the sign-finish, login-exit and EventBus listeners and
 * fills the header, and onDestroyView removes them again. User info is fetched from
 * DataPipeManager on resume, when the fragment is shown again and after a sign-in task finishes.
 * Callbacks check mIsDestroyView before they touch any view. The theme page at CUR_ITEM is
 * reloaded through parseThemeData.
 */
package com.jaltatia.themeiconchanger.main.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.config.DeviceInfoConfig;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.base.datapipe.DeviceIdManager;
import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import com.jaltatia.themeiconchanger.event.MsgEvent;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;
import com.jaltatia.themeiconchanger.login.MiLoginManager;
import com.jaltatia.themeiconchanger.main.MyIconsFragment;
import com.jaltatia.themeiconchanger.sign.activity.VoucherActivity;
import com.jaltatia.themeiconchanger.sign.manager.MiLoginExitManager;
import com.jaltatia.themeiconchanger.sign.manager.MiSignFinishManager;
import com.jaltatia.themeiconchanger.sign.report.SignReport;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.LoadDialog;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心界面
 */
public class MeFragment extends Fragment {
    /**
     * Index 2 is the third page, mMineFragment, because initViews adds the pages in the order
     * icons, presets, mine. parseThemeData and setSwitchWidgetTab depend on that order.
     */
    private final int CUR_ITEM = 2;
    public static final String TAG = "MeFragment";
    private AppCompatTextView mDeviceUserNameView;
    private View mLoginRootView;
    private CircleImageView mIvPersonHead;
    private TextView mPersonName;
    private TextView mPersonCoinCertificate;
    private TextView mPersonVipState;
    private AppCompatImageView mPersonVip;
    private AppCompatButton mMiSignBtn;
    private View mEntireView;
    /**
     * Set true in onDestroyView and false in onViewCreated. Late network, login and device-id
     * callbacks read it so they skip their view updates once the view is gone.
     */
    private boolean mIsDestroyView = false;
    /**
     * Set by setSwitchWidgetTab and read when the pager is built to choose the first page. It is
     * cleared in onDestroyView, so the request lasts for one view lifetime.
     */
    private boolean mIsSelectThemeTab = false;
    private AppCompatImageView mPersonNoLoginVip;
    private OnDeleteListener mListener;
    private ViewPager2 mViewPager;
    private OnOnPopupStateListener mPopupListener;
    /**
     * Holds whether a user was known before the latest update. parseUserInfo reads the old value
     * so that it reloads theme data only when the state moves from logged out to logged in.
     */
    private boolean mIsLogin = false;
    private String mVoucherQty;
    private String[] mTabs;
    private LoadDialog mLoadDialog = null;
    private View mDeviceView;
    private AppCompatTextView mDeviceUserInfoView;
    private List<Fragment> mFragments;
    private PresetGroupFragment mPresetsGroupFragment;
    private MineThemeFragment mMineFragment;

    public static Fragment newInstance() {
        return new MeFragment();
    }

    /**
     * Runs on every onViewCreated, even though the layout is inflated only once, so the header
     * fields and click listeners are bound again each time. It returns early if nothing has been
     * inflated yet.
     */
    private void initView() {
        if (mEntireView == null) {
            return;
        }
        mLoginRootView = mEntireView.findViewById(R.id.mi_vg_head);
        mIvPersonHead = (CircleImageView) mEntireView.findViewById(R.id.mi_person_head);
        mPersonName = (TextView) mEntireView.findViewById(R.id.mi_person_name);
        mPersonVip = (AppCompatImageView) mEntireView.findViewById(R.id.mi_me_crown);
        mPersonVipState = (TextView) mEntireView.findViewById(R.id.mi_person_vip_state);
        mPersonCoinCertificate = (TextView) mEntireView.findViewById(R.id.mi_person_coin_certificate);
        mDeviceView = mEntireView.findViewById(R.id.mi_vg_head_no_login);
        mPersonNoLoginVip = (AppCompatImageView) mEntireView.findViewById(R.id.mi_me_no_login_crown);
        mDeviceUserNameView = (AppCompatTextView) mEntireView.findViewById(R.id.tv_device_user_name);
        mDeviceUserInfoView = (AppCompatTextView) mEntireView.findViewById(R.id.tv_device_user_info);
        mDeviceUserInfoView.setOnClickListener(this::handleBindClick);
        mPersonVipState.setOnClickListener(this::handleVipClick);

        // Aligns the VIP and voucher texts to the reading direction, so they hug the same edge as
        // the avatar in both LTR and RTL layouts.
        if (DeviceUtil.isRtlMode(getContext())) {
            mPersonVipState.setGravity(Gravity.END);
            mPersonCoinCertificate.setGravity(Gravity.END);
        } else {
            mPersonVipState.setGravity(Gravity.START);
            mPersonCoinCertificate.setGravity(Gravity.START);
        }

        mMiSignBtn = (AppCompatButton) mEntireView.findViewById(R.id.mi_me_sign_btn);
        mMiSignBtn.setOnClickListener(this::handleSignClick);
        mIvPersonHead.setOnClickListener(this::handleLoginClick);
        mPersonName.setOnClickListener(this::handleLoginClick);
        mPersonCoinCertificate.setOnClickListener(this::handleVoucherClick);
    }

    /**
     * Called only when the layout is first inflated, so the three page fragments are built once
     * per fragment instance. The page count comes from the me_tab string array, while pages come
     * from mFragments by position, so that array must not have more entries than the three
     * fragments added here.
     */
    private void initViews(View v) {
        mTabs = getContext().getResources().getStringArray(R.array.me_tab);
        mFragments = new ArrayList<>(3);
        mPresetsGroupFragment = PresetGroupFragment.newInstance();
        // Forwards the presets page's delete state to whatever mListener is set at call time, so
        // setOnDeleteListener may be called after the pages exist. With no listener set, the
        // events are dropped.
        mPresetsGroupFragment.setDeleteActionListener(new OnDeleteActionListener() {
            @Override
            public void onDeleteEnable(boolean enable) {
                if (mListener != null) {
                    mListener.onDeleteEnable(enable);
                }
            }

            @Override
            public void onSelectCountChange(int selectCount, int totalCount) {
                if (mListener != null) {
                    mListener.onSelectCountChange(selectCount, totalCount);
                }
            }
        });

        mFragments.add(MyIconsFragment.newInstance());
        mFragments.add(mPresetsGroupFragment);
        mMineFragment = MineThemeFragment.newInstance();
        mFragments.add(mMineFragment);
        TabLayout tabLayout = v.findViewById(R.id.mi_me_tab_layout);
        tabLayout.setTabRippleColor(null);
        // Child 0 of a TabLayout is the container that holds the tab views. Turning off clipping
        // on it, and on each tab view in setTabTitle, lets the custom tab content draw past its
        // bounds.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        LogHelper.e(TAG, "vg:" + vg);
        vg.setClipChildren(false);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 设置ViewPager
        mViewPager = v.findViewById(R.id.mi_me_view_pager);
        // With a limit of 3, all three pages stay created while the pager is shown.
        mViewPager.setOffscreenPageLimit(3);  //预加载页面数量
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                LogHelper.e(TAG, "pos:" + position);
            }
        });
        // The adapter hands out the instances built above rather than new ones, so
        // mPresetsGroupFragment and mMineFragment point at the pages actually displayed.
        mViewPager.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                return mTabs.length;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return mFragments.get(position);
            }
        });
        // The mediator calls setTabTitle once for each page position to build that page's tab.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, mViewPager, this::setTabTitle);
        mediator.attach();
        // For example, if setSwitchWidgetTab ran before the view was built, the flag is true and
        // the pager opens on page 2. Otherwise it opens on page 0.
        mViewPager.setCurrentItem(mIsSelectThemeTab ? CUR_ITEM : 0); //mIsSelectThemeTab 为 true 时默认打开主题页
    }

    /**
     * Both report events are sent even when showLogin returns early because a user is already
     * stored.
     */
    private void handleBindClick(View v) {
        SignReport.reportBindBtnClick();
        showLogin();
        SignReport.reportBindDialogShow();
    }

    private void handleLoginClick(View v) {
        showLogin();
    }

    private void handleSignClick(View v) {
        SignReport.reportShowDialog("me");
        SignActivity.launch(getActivity());
    }

    public void deleteSelect() {
        if (mPresetsGroupFragment != null) {
            mPresetsGroupFragment.deleteSelect();
        }
    }

    public void deleteComplete() {
        if (mPresetsGroupFragment != null) {
            mPresetsGroupFragment.deleteComplete();
        }
    }

    private void handleVipClick(View v) {
        SubVipActivity.launch(getActivity(), "wx_me_change_vip_launch");
    }

    /**
     * Both the tab_text and tab_text_expand views in the custom tab get the same title from
     * me_tab.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.tablayout_item_text_me);  // 设置自定义布局
        tab.view.setClipChildren(false);
        TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
        TextView tabTextExpand = tab.getCustomView().findViewById(R.id.tab_text_expand);
        tabText.setText(mTabs[position]);
        tabTextExpand.setText(mTabs[position]);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call. Later calls return the same view tree, so
        // pages and fields built in initViews survive view recreation.
        if (mEntireView == null) {
            mEntireView = inflater.inflate(R.layout.mi_me_fragment, container, false);
            initViews(mEntireView);
        }
        // The kept view may still be attached to its previous container. Android refuses to add a
        // view that already has a parent, so the view is detached first.
        ViewGroup parent = (ViewGroup) mEntireView.getParent();
        if (parent != null) {
            parent.removeView(mEntireView);
        }
        return mEntireView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These registrations are paired with the removals in onDestroyView. The isRegistered
        // check avoids the error EventBus raises when the same subscriber is registered twice.
        MiSignFinishManager.getInstance().addListener(mOnSignFinishListener);
        MiLoginExitManager.getInstance().addListener(MiLoginExitManager.TAG_IMMEDIATE, mOnLoginExitListener);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The flag is cleared before initData so that callbacks started from initData are not
        // ignored as stale.
        mIsDestroyView = false;
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.e(TAG, "onResume");
        // 界面显示时刷新用户信息
        sendNetUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to shown triggers the refresh. Theme data is parsed again without a reset,
        // because isReLoad is false.
        if(!hidden){
            LogHelper.e(TAG, "onHiddenChanged----true");
            // 界面显示时刷新用户信息
            sendNetUserInfo();
            parseThemeData(false);
        }
    }

    @Override
    public void onDestroyView() {
        MiSignFinishManager.getInstance().removeListener(mOnSignFinishListener);   // 签到任务完成
        MiLoginExitManager.getInstance().removeListener(MiLoginExitManager.TAG_IMMEDIATE, mOnLoginExitListener);  // 退出登录
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mIsDestroyView = true;
        mIsSelectThemeTab = false;
        // The dialog field is kept after this call; showDialog creates a new dialog only while the
        // field is null.
        if (mLoadDialog != null) {
            mLoadDialog.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * A finished sign-in task refetches user info, so the sign button and voucher count show the
     * new state.
     */
    private MiSignFinishManager.IOnSignFinishListener mOnSignFinishListener = new MiSignFinishManager.IOnSignFinishListener() {
        @Override
        public void onFinish() {
            sendNetUserInfo();
        }
    };
    
    private MiLoginExitManager.IOnLoginExitListener mOnLoginExitListener = new MiLoginExitManager.IOnLoginExitListener() {
        @Override
        public void onLoginExit() {
            handleLoginExit();
        }
    };

    /**
     * Switches the header back to its logged-out look and then to the device-user header. mIsLogin
     * is set false so that the next parseUserInfo with a user reloads theme data.
     */
    private void handleLoginExit() {
        if (mIsDestroyView) {
            return;
        }
        LogHelper.e(TAG, "mine - exit-login - listener");
        // The VIP click listener is removed while logged out; parseUserInfo sets it again.
        mPersonVipState.setOnClickListener(null); //退出登录后
        GlideApp.with(this).load(R.drawable.mi_ic_person).into(mIvPersonHead);
        mPersonVipState.setVisibility(View.GONE);
        mPersonCoinCertificate.setVisibility(View.GONE);
        mMiSignBtn.setVisibility(View.GONE);
        mPersonVip.setVisibility(View.GONE);
        mPersonName.setText(R.string.mi_fast_login);
        mIsLogin = false;
        purchaseNoLoginUserInfo();
    }

    /**
     * Uses the cached user info from DeviceUtil, and the assignment inside the condition also
     * records the login state. When a user is cached, mIsLogin is already true, so the network
     * refresh that follows does not reset theme data.
     */
    private void initData() {
        UserInfo info = DeviceUtil.getUserInfo();
        if ((mIsLogin = (info != null))) {
            mLoginRootView.setVisibility(View.VISIBLE);
            mDeviceView.setVisibility(View.GONE);
            purchaseUserInfo(info);
        } else {
            purchaseNoLoginUserInfo();
        }
    }

    /**
     * Shows the device-user header. The crown reflects GoogleAuthManage.isSubscribed. The device
     * user id comes from DeviceInfoConfig, or from DeviceIdManager when the stored id is empty.
     * The callback must return a value, so it returns null.
     */
    private void purchaseNoLoginUserInfo() {
        LogHelper.e(TAG, "purchaseNoLoginUserInfo");
        mLoginRootView.setVisibility(View.GONE);
        mDeviceView.setVisibility(View.VISIBLE);
        String deviceUserId = DeviceInfoConfig.getInstance(getContext()).getDeviceUserId();
        boolean deviceState = DeviceInfoConfig.getInstance(getContext()).getDeviceBindState();
        mPersonNoLoginVip.setVisibility(GoogleAuthManage.getInstance().isSubscribed() ? View.VISIBLE : View.GONE);
        if (deviceUserId.isEmpty()) { // 从网络获取
            LogHelper.e(TAG, "purchaseNoLoginUserInfo - net");
            DeviceIdManager.INSTANCE.getDeviceId(getContext(), (deviceId, state) -> {
                parseDeviceUserInfo(deviceId, state);
                return null;
            });
        } else {
            LogHelper.e(TAG, "purchaseNoLoginUserInfo - local");
            parseDeviceUserInfo(deviceUserId, deviceState);
        }
    }

    /**
     * Cached info fills only the avatar and name. Vouchers, VIP state and the sign button wait for
     * parseUserInfo with network data.
     */
    private void purchaseUserInfo(@NonNull UserInfo info) {
        if (mIsDestroyView || mIvPersonHead == null || mPersonName == null) {
            return;
        }
        GlideApp.with(this).load(info.headImgUrl).error(R.drawable.mi_ic_person).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(mIvPersonHead);
        mPersonName.setText(info.userName);
    }

    /**
     * 设备-用户信息
     *
     * @param bindSate true-已绑 false-无绑定
     */
    private void parseDeviceUserInfo(String deviceUserId, Boolean bindSate) {
        // The device-id callback can arrive after the view is destroyed, which is why it checks
        // first.
        if (mIsDestroyView || mDeviceView == null) {
            return;
        }
        mDeviceUserNameView.setText(deviceUserId);
        // bindSate is a boxed Boolean, so a null value would throw a NullPointerException when
        // unboxed here.
        if (bindSate) {
            mDeviceUserInfoView.setText(R.string.mi_str_click_login);
        } else {
            mDeviceUserInfoView.setText(R.string.mi_str_bind_account);
        }
    }

    /**
     * Applies fresh user info to the logged-in header. Null info, unbound views or a destroyed
     * view make it return without changes.
     */
    private void parseUserInfo(UserInfo info) {
        if (info == null || mIvPersonHead == null || mIsDestroyView) {
            return;
        }
        mLoginRootView.setVisibility(View.VISIBLE);
        mDeviceView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.headImgUrl)) {
            GlideApp.with(this).load(info.headImgUrl).error(R.drawable.mi_ic_person).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(mIvPersonHead);
        }
        mPersonName.setText(info.userName);
        mPersonCoinCertificate.setVisibility(View.VISIBLE);
        mVoucherQty = info.voucherQty;
        mPersonCoinCertificate.setText(getString(R.string.mi_me_voucher_number, mVoucherQty));
        mPersonVipState.setOnClickListener(this::handleVipClick);
        // The subscription check updates the views in its callback. A subscribed user sees the
        // crown and loses the VIP prompt, and an unsubscribed user sees the opposite.
        GoogleAuthManage.getInstance().checkSubscribeStatus(success -> {
            mPersonVipState.setVisibility(success ? View.GONE : View.VISIBLE);
            mPersonVip.setVisibility(success ? View.VISIBLE : View.GONE);
        });

        //签到活动 是否开启
        if (mMiSignBtn == null) {
            return;
        }
        // When the activity is off, the button is hidden. When it is on and not every reward has
        // been received, the button is shown, says signed or sign, and is disabled once today's
        // sign-in is done. If every reward has been received, the button keeps its current state.
        if (!info.isActProgress) { //不开启 不显示
            mMiSignBtn.setVisibility(View.GONE);
        } else { // 开启
            if (!info.isReceiveAll) {
                if (mMiSignBtn.getVisibility() == View.GONE) {
                    mMiSignBtn.setVisibility(View.VISIBLE);
                }
                mMiSignBtn.setText(info.todaySign ? R.string.mi_yet_sign : R.string.mi_sign);
                mMiSignBtn.setEnabled(!info.todaySign);
            }
        }
        // The popup listener hears only the true case: signed today while the activity is running.
        if (info.todaySign && info.isActProgress && mPopupListener != null) {
            mPopupListener.onPopupState(true);
        }
        // For example, after logout mIsLogin is false, so the first info with a user resets and
        // reloads the theme page. Later refreshes find it true and skip this.
        if (!mIsLogin) { // 只有在之前没有登录情况下，才执行该操作
            parseThemeData(true);
        }
        mIsLogin = true;
    }

    /**
     * With isReLoad true, the mine page is reset first. It is asked to parse data only while it is
     * the selected page; on other pages this at most resets it.
     */
    private void parseThemeData(boolean isReLoad) {
        if (mMineFragment != null && isReLoad) {
            mMineFragment.reset();
        }
        if (mViewPager != null && mViewPager.getCurrentItem() == CUR_ITEM) {
            if (mMineFragment != null) {
                mMineFragment.parseData();
            }
        }
    }

    public interface OnOnPopupStateListener {
        void onPopupState(boolean isPopup);
    }

    public interface OnDeleteListener {
        /**
         * 是否可进行删除操作
         */
        void onDeleteEnable(boolean isEnable);

        void onSelectCountChange(int selectCount, int totalCount);
    }

    /**
     * The result goes through parseUserInfo, which ignores null info and destroyed views.
     */
    private void sendNetUserInfo() {
        DataPipeManager.getInstance(MyIconBaseApplication.getInstance()).getUserInfo(new UserInfoCallback(userInfo -> {
            parseUserInfo(userInfo);
            return null;
        }));
    }

    /**
     * Checks the stored user again first and does nothing if one exists. On success it shows a
     * toast, posts USER_INFO_CODE, fills the header and stores the info. Because mIsLogin is false
     * at that point, parseUserInfo already reloads theme data once, and the call after it reloads
     * again. Failure and cancel leave the screen unchanged.
     */
    private void showLogin() {
        UserInfo info = DeviceUtil.getUserInfo();
        mIsLogin = info != null;
        if (mIsLogin) { //已经登录，不需要走登录操作
            return;
        }
        MiLoginManager.createLoginAction(getActivity(), "MeFragment", new LoginResultCallback((code, info2) -> {
            switch (code) {
                case MiLoginManager.LOGIN_RESULT_STATE_SUCCESS:
                    Toast.makeText(getContext(), R.string.mi_login_success, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MsgEvent(MsgEvent.USER_INFO_CODE));
                    parseUserInfo(info2);
                    DeviceUtil.setUserInfo(info2);
                    parseThemeData(true);
                    break;
                case MiLoginManager.LOGIN_RESULT_STATE_FAILURE:
                    break;
                case MiLoginManager.LOGIN_RESULT_USER_CANCEL:
                    break;
                default:
                    // do nothing
                    break;
            }
        }));
    }

    public void setOnPopupStateListener(OnOnPopupStateListener listener) {
        mPopupListener = listener;
    }

    private void handleVoucherClick(View v) {
        if (this.getActivity() == null) {
            return;
        }
        // An empty or missing voucher count is sent as "0" and also kept as the new value.
        if (TextUtils.isEmpty(mVoucherQty)) {
            mVoucherQty = "0";
        }
        VoucherActivity.launch(this.getActivity(), mVoucherQty);
        SignReport.reportClickVoucherEntrance();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mListener = listener;
    }

    public void setSwitchWidgetTab() {
        // Returns only when the view is destroyed and the pager is null together. Before the first
        // view exists, the flag is still set, so initViews later opens the theme page.
        if (mIsDestroyView && mViewPager == null) {
            return;
        }
        mIsSelectThemeTab = true;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(CUR_ITEM);
        }
    }

    /**
     * Creates the loading dialog lazily and shows it only when it is not already showing, so
     * repeated calls do not stack dialogs.
     */
    public void showDialog() {
        if (mIsDestroyView) {
            return;
        }
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog(getContext());
        }
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    public void hideDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread. Only events with code 1 reset and reload the theme page; all other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(MsgEvent event) {
        int code = event.getCode();
        if (code != 1) {
            return;
        }
        LogHelper.e(TAG, "state-change");
        parseThemeData(true);
    }
}
