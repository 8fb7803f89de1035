/*
 * Shows the signed-in user's themes in a two-column grid, fetching them page by page from the
 * server and reacting to login-exit, voucher and favourite events. onViewCreated registers the
 * listeners and builds the views through initView; initData then picks a state: offline, not
 * logged in, or loading with a first request. getThemesAPI sends the language, openId, page and
 * page size, and hands the response to UserThemesCallback, which receives this fragment. The
 * isFetchData flag stops overlapping requests. onDestroyView unregisters the listeners, drops the
 * adapter and resets paging, while the inflated root view is kept for reuse.
 */
package com.jaltatia.themeiconchanger.main.me;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.base.sign.bean.SignThemeInfo;
import com.jaltatia.themeiconchanger.base.ui.GridLayoutDivider;
import com.jaltatia.themeiconchanger.base.ui.MILoadFooter;
import com.jaltatia.themeiconchanger.base.ui.StateLayout;
import com.jaltatia.themeiconchanger.observer.FavDataObserver;
import com.jaltatia.themeiconchanger.observer.IFavDataListener;
import com.jaltatia.themeiconchanger.sign.manager.MiLoginExitManager;
import com.jaltatia.themeiconchanger.sign.manager.MiVoucherSucManager;
import com.jaltatia.themeiconchanger.sign.report.SignReport;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.data.ThemeInfoManager;
import com.jaltatia.themeiconchanger.theme.model.CategoryBean;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MyThemeFragment extends Fragment {

    public static final int MSG_FIRST_LOAD_SUCCESS = 2;
    public static final String TAG = "MIThemeFragment";
    /**
     * Sent as pageSize with every request.
     */
    private static final int PAGE_SIZE = 10;

    private static final int SPAN_COUNT = 2;
    private MyThemeFragment.OnLoginListener mOnLoginListener;

    /**
     * One-based page index sent as curPage. requestNetwork and onDestroyView reset it to 1, and
     * isFirstLoadData tests for that value.
     */
    int mPage = 1;
    private String mWithPage = "";
    private View mParentView = null;
    private StateLayout mStateLayout = null;
    private SmartRefreshLayout mRefreshLayout = null;
    private RecyclerView mRecyclerView = null;
    private CategoryBean mCategory = null;
    MyThemeAdapter mAdapter = null;
    private InteractionListener mInteractionListener = null;
    /**
     * Set in onDestroyView and cleared in onViewCreated; checkView does nothing while it is set.
     */
    private boolean mIsDestroy = false;
    boolean isFavData = false;
    boolean isCancelFavData = false;
    /**
     * Set before a request goes out, so a second call, such as a load-more during a pending fetch,
     * returns at once.
     */
    boolean isFetchData = false;
    private IFavDataListener iFavDataListener = new FavDataCallback(0, this);
    /**
     * Each time the login-exit event fires while the view exists, the no-login state is shown.
     */
    private MiLoginExitManager.IOnLoginExitListener mOnLoginExitListener = () -> {
        showNoLoginView();
    };
    private MiVoucherSucManager.IOnVoucherSucListener mVoucherSucListener = new VoucherSucListenerImpl(1, this);

    /**
     * Chooses the screen state from the adapter's list: state 4 with the no-theme image and text
     * when the list is empty, state 1 otherwise. It does nothing when the view is gone.
     */
    void checkView() {
        if (mIsDestroy || mAdapter == null) {
            return;
        }
        if (mAdapter.getDataList().isEmpty()) {
            mStateLayout.showState(4);
            mStateLayout.setEmptyImage(R.drawable.no_theme);
            mStateLayout.setEmptyTv(R.string.mi_no_sign_theme);
        } else {
            mStateLayout.showState(1);
        }
    }

    /**
     * For each id, the list is scanned from the end and only the first match is handled. A signed
     * theme stays but is marked not collected; any other match is removed. For example, ids ["7"]
     * with an unsigned theme of id 7 at index 2 removes that entry and returns true. The adapter
     * is not notified here, so the caller acts on the result.
     */
    boolean dealCancelFavData(List<String> favIds) {
        boolean isNeedRefresh = false;
        if (favIds == null || favIds.isEmpty()) {
            return false;
        }
        if (mAdapter == null || mAdapter.getDataList() == null) {
            return isNeedRefresh;
        }

        for (String id : favIds) {
            ArrayList<ThemeInfo> dataList = mAdapter.getDataList();
            for (int i = dataList.size() - 1; i >= 0; i--) {
                if (dataList.get(i).getId().equals(id)) {
                    isNeedRefresh = true;
                    if (dataList.get(i).getIsSign() == 1) {
                        dataList.get(i).setIsCollected(0);
                    } else {
                        dataList.remove(i);
                    }
                    break;
                }
            }
        }
        return isNeedRefresh;
    }

    /**
     * Returns true for any non-empty list without looking at the ids, and false for null or empty.
     */
    boolean dealFavData(List<String> favIds) {
        boolean isNeedRefresh = false;
        if (favIds == null || favIds.isEmpty()) {
            return isNeedRefresh;
        }
        return true;
    }

    private void getThemesAPI() {
        if (isFetchData) {
            return;
        }
        isFetchData = true;
        String needLanguage = LanguageUtils.getCurrentAppLanguageForAPI();
        UserInfo userInfo = MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).getUserInfo();
        // Without a user there is no openId to send, so the flag is cleared again and no request
        // is made.
        if (userInfo == null) {
            isFetchData = false;
            return;
        }
        final HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("lang", needLanguage);
        stringMap.put("opneId", userInfo.openId);
        stringMap.put("curPage", String.valueOf(mPage));
        stringMap.put("pageSize", String.valueOf(PAGE_SIZE));

        // getContext() is used because the call can come from load-more or retry as well as from
        // setup.
        DataPipeManager.getInstance(getContext()).getUserThemes(stringMap,
                new UserThemesCallback(MyThemeFragment.this));
    }

    private void initData() {
        if (NetworkHelper.isNetworkConnected(getContext())) {
            UserInfo userInfo = MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).getUserInfo();
            if (userInfo != null) {
                // A new request starts only when there are no items yet, and the loading state is
                // shown first.
                if (mAdapter == null || mAdapter.getDataList().isEmpty()) {
                    mStateLayout.showState(3);
                    getThemesAPI();
                }
            } else {
                mStateLayout.showState(5);
            }
        } else {
            // Offline handling goes through requestNetwork, which shows state 2 when the list is
            // empty.
            requestNetwork();
        }
    }

    /**
     * mParentView is reused across view recreation, so the RecyclerView and its divider are set up
     * only once. The adapter, which onDestroyView nulls, is rebuilt and attached to the existing
     * RecyclerView.
     */
    private void initRecyclerView() {
        if (mRecyclerView == null) {
            mRecyclerView = mParentView.findViewById(R.id.recycler_view);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT, GridLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            GridLayoutDivider itemDecoration = new GridLayoutDivider.Builder(getContext())
                    .setColorResId(R.color.mi_transparent_color)
                    .setDividerSize(15)
                    .setShowLastDivider(true)
                    .build();
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        if (mAdapter == null) {
            mAdapter = new MyThemeAdapter(requireActivity(), mWithPage,
                    (themeInfo, position) -> onThemeItemClick(themeInfo, position));
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void initRefreshLayout() {
        if (mRefreshLayout == null) {
            mRefreshLayout = mParentView.findViewById(R.id.refresh_layout);
            MILoadFooter footer = new MILoadFooter(getContext());
            mRefreshLayout.setRefreshFooter(footer);
            // Pull-to-refresh is off; the only gesture is load-more at the bottom, which calls
            // getThemesAPI with the current mPage.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onRefreshLayoutLoadMore(refreshLayout));
            // Gives the state layout the refresh layout as its content view, which the content
            // state shows.
            mStateLayout.contentView = mRefreshLayout;

        }
    }

    private void initView() {
        // initView expects mParentView to be inflated already, and the state layout must be found
        // before initRefreshLayout assigns its contentView.
        if (mStateLayout == null) {
            mStateLayout = mParentView.findViewById(R.id.state_layout);
            mStateLayout.setNoNetworkClickListener(v -> onRetryClick(v));
            mStateLayout.setEmptyClickListener(new EmptyClickListener(MyThemeFragment.this));
        }
        initRecyclerView();
        initRefreshLayout();
    }

    boolean isFirstLoadData() {
        return mPage == 1;
    }

    private void onThemeItemClick(ThemeInfo themeInfo, int position) {
        Bundle bundle = new Bundle();
        // The whole list and the tapped position are passed, so the detail screen receives every
        // theme and knows which one was opened.
        bundle.putParcelableArrayList("extra_data", mAdapter.getDataList());
        bundle.putInt("extra_position", position);
        MIFenroLioActivity.start(getContext(), bundle);
        SignReport.reportThemeDetail("me", themeInfo.getId());
    }

    private void onRefreshLayoutLoadMore(RefreshLayout refreshLayout) {
        getThemesAPI();
    }

    private void onRetryClick(View v) {
        requestNetwork();
    }

    private void showNoLoginView() {
        if (mStateLayout != null) {
            mStateLayout.showState(5);
        }
    }

    private void loadLocalData() {
        // Replaces the shown list with the locally stored themes and needs mAdapter to exist.
        mAdapter.updateDataList(ThemeInfoManager.getInstance().getLocalThemeList());
    }

    public static MyThemeFragment newInstance(Bundle args) {
        MyThemeFragment fragment = new MyThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null list gives an empty result. Null elements become null entries because signThemeToInfo
     * returns null for them.
     */
    List<ThemeInfo> parseThemeInfoList(List<SignThemeInfo> themeList) {
        List<ThemeInfo> infoList = new ArrayList<>();
        if (themeList == null) {
            return infoList;
        }
        for (SignThemeInfo themeObj : themeList) {
            ThemeInfo info = signThemeToInfo(themeObj);
            infoList.add(info);
        }
        return infoList;
    }

    private ThemeInfo signThemeToInfo(SignThemeInfo themeInfo) {
        if (themeInfo == null) {
            return null;
        }
        ThemeInfo info = new ThemeInfo();
        // The numeric id becomes a String, the type dealCancelFavData compares against.
        info.setId("" + themeInfo.getId());
        info.setName(themeInfo.getThemeName());
        info.setIconCount(themeInfo.getIconCountAndroid());
        info.setLockScreenWallpaper(themeInfo.getLockScreenWallpaper());
        info.setPreview(themeInfo.getPreviewLauncherEnAndroid(), themeInfo.getPreviewLauncherZhAndroid());
        info.setPreviewZh(themeInfo.getPreviewLauncherZhAndroid());
        info.setWallpaperPreview(themeInfo.getWallpaper());
        info.setZipUrl(themeInfo.getZipUrlAndroid());
        info.setIsCharge(0);
        info.widgetUrls = themeInfo.getWidgetUrls();
        info.actTime = themeInfo.actTime;
        info.actYear = themeInfo.actYear;
        info.actMonth = themeInfo.actMonth;
        info.setIsCollected(themeInfo.getIsCollected());
        info.setProductCode(themeInfo.getProductCode());
        info.setIsCharge(themeInfo.getIsCharge());
        info.setIsSign(themeInfo.getIsSign());
        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so both cases become 0.
        try {
            info.isLimited = Integer.parseInt(themeInfo.isLimited);
        } catch (NumberFormatException e) {
            info.isLimited = 0;
        }
        return info;
    }

    public void addInteractionListener(InteractionListener listener) {
        mInteractionListener = listener;
    }

    /**
     * Does nothing unless a load-more is in progress.
     */
    public void finishLoadMore() {
        if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    public CategoryBean getCategory() {
        return mCategory;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and kept. On later calls it may still be attached to its
        // old parent, so it is detached before being returned, because a view can have only one
        // parent.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.my_fragment_theme, container, false);
        }
        ViewGroup viewGroup = ((ViewGroup) mParentView.getParent());
        if (viewGroup != null) {
            viewGroup.removeView(mParentView);
        }
        // Removed again in onDestroyView, so the registration lasts for one view lifetime.
        FavDataObserver.getInstance().addFetchDataListener(iFavDataListener);
        return mParentView;
    }

    @Override
    public void onDestroyView() {
        MiLoginExitManager.getInstance().removeListener(mOnLoginExitListener);
        MiVoucherSucManager.getInstance().removeListener(mVoucherSucListener);
        FavDataObserver.getInstance().removeFetchDataListener(iFavDataListener);
        // With mAdapter null, requestNetwork and checkView become no-ops until onViewCreated
        // builds a new adapter.
        mIsDestroy = true;
        mAdapter = null;
        mPage = 1;
        isFavData = false;
        isCancelFavData = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The login-exit and voucher listeners are paired with the removals in onDestroyView.
        MiLoginExitManager.getInstance().addListener(mOnLoginExitListener);
        MiVoucherSucManager.getInstance().addListener(mVoucherSucListener);
        // Cleared before initView and initData, so checkView works again for the new view.
        mIsDestroy = false;
        initView();
        initData();
    }

    /**
     * Restarts from the first page. The loading state is shown only when the list is empty, so
     * items already on screen stay visible during the fetch. Offline with items present, the
     * current content is left as it is.
     */
    public void requestNetwork() {
        if (mAdapter == null || getContext() == null) {
            return;
        }
        mPage = 1;

        if (NetworkHelper.isNetworkConnected(getContext())) {
            if (mPage == 1 && mAdapter.getDataList().isEmpty()) {
                mStateLayout.showState(3);
            }
            getThemesAPI();
        } else {
            if (mAdapter.getDataList().isEmpty()) {
                mStateLayout.showState(2);
            }
        }
    }

    public void setLoginListener(OnLoginListener listener) {
        mOnLoginListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SignReport.reportMeThemeShow();
        }
    }

    public interface InteractionListener {
        void onInteraction(Message msg);
    }

    public interface OnLoginListener {
        void onLoginSuc();
    }
}
