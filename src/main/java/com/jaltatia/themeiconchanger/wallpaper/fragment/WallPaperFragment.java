/*
 * Shows one category's wallpapers in a two-column grid, fetching ten per request through
 * DataPipeManager with a WallpaperHandler as callback. The category comes from the fragment
 * arguments, so parseIntent must run before any fetch. The static dispatch and accessor methods
 * expose private state and actions (page, load-more flag, handler, loading view, adapter, list) to
 * code outside the class. Footer load-more is guarded by isLoadMoreIng, which only
 * clearLoadMoreFlag resets, and results reach the grid through refreshData or loadLocalData. Ads
 * are stripped once a subscription appears on resume or on a visibility change.
 */
package com.jaltatia.themeiconchanger.wallpaper.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.k_2;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.base.ui.WallPaperWarnDialog;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;
import com.jaltatia.themeiconchanger.report.RewardAdReport;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperDetailActivity;
import com.jaltatia.themeiconchanger.wallpaper.adapter.WallpaperAdapter;
import com.jaltatia.themeiconchanger.wallpaper.bean.Category;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import request.WallpaperHandler;

public class WallPaperFragment extends Fragment {

    /**
     * Grid columns; per-item span sizes come from WallPaperSpanSizeLookup.
     */
    private final int spanCount = 2;
    /**
     * 当前分类
     */
    private Category mCategory;
    private RecyclerView mRecyclerView;
    private WallpaperAdapter mWallpaperAdapter = null;
    private SmartRefreshLayout mRefreshLayout;
    private View mEntireView;
    private String mWithPage = "";

    /**
     * 1-based page for the next fetch; retry and reload reset it to 1, and otherwise it changes
     * only through setPage.
     */
    private int mPage = 1;

    /**
     * Items requested per fetch.
     */
    private final int mPageSize = 10;

    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_WITH_PAGER = "pager";

    // seed默认给-1
    private long mSeed = -1;
    /**
     * Only ever dismissed here, in onDestroyView.
     */
    private WallPaperWarnDialog mDialog;
    private boolean isShowLocalData = false;

    /**
     * The fragment's own list of the latest loaded data; refreshData refills it and hands it to
     * the adapter.
     */
    private List<WallpaperBean> mWallpapers = new ArrayList<>();
    private AppCompatTextView mTextReload;
    private Group mGroupNetwork;
    private LottieAnimationView mLoadingView;
    /**
     * Set in onDestroyView and cleared in onCreateView; outside code reads it through
     * isDestroyView.
     */
    private boolean isDestroyView = false;
    // 加载更多进行中的标志
    private boolean isLoadMoreIng = false;
    // 当前订阅状态
    private boolean isSubscribe = false;

    public static WallPaperFragment newInstance(Bundle args) {
        WallPaperFragment fragment = new WallPaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 分配加载更多
     */
    public static void dispatchLoadMore(WallPaperFragment fragment, RefreshLayout refreshLayout) {
        fragment.handleLoadMore(refreshLayout);
    }

    private void handleLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    public static void dispatchNetworkRetryClick(WallPaperFragment fragment, View view) {
        fragment.handleNetworkRetryClick(view);
    }

    /**
     * Retry calls fetchWallPapers directly, bypassing the isLoadMoreIng guard and the connectivity
     * check that loadMore applies.
     */
    private void handleNetworkRetryClick(View view) {
        mLoadingView.setVisibility(View.VISIBLE);
        showNetworkView(false);
        mPage = 1;
        fetchWallPapers();
    }

    private void clickReload() {
        // Reload restarts from page 1 but goes through loadMore, so it is ignored while a load is
        // running.
        mPage = 1;
        loadMore();
    }

    public static void dispatchReloadClick(WallPaperFragment fragment, View view) {
        fragment.handleReloadClick(view);
    }

    private void handleReloadClick(View view) {
        clickReload();
    }

    public static void dispatchWallpaperClick(WallPaperFragment fragment, WallpaperBean wallpaper, int position) {
        fragment.clickWallpaper(wallpaper, position);
    }

    private void clickWallpaper(WallpaperBean wallpaper, int position) {
        // Skips both the report and the launch when the activity is gone or closing.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            RewardAdReport.reportWallpaperClick();
            WallpaperDetailActivity.launch(getActivity(), wallpaper);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused whenever the view is recreated.
        if (mEntireView == null) {
            mEntireView = inflater.inflate(R.layout.mi_fragment_wallpaper, container, false);
        }
        //防止重叠
        ViewGroup parent = (ViewGroup) mEntireView.getParent();
        // A reused view may still be attached to its old parent, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        if (parent != null) {
            parent.removeView(mEntireView);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            parseIntent(bundle);
        }
        isDestroyView = false;
        // Order matters: initView finds the views the later steps use, and fetchWallPapers needs
        // mCategory from parseIntent. Each recreation fetches again with the current mPage.
        initView();
        initRecyclerView();
        initRefreshLayout();
        fetchWallPapers();

        return mEntireView;
    }

    private void initRefreshLayout() {
        // Only footer load-more is enabled; pull-to-refresh stays off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefreshLayout.setOnLoadMoreListener((RefreshLayout refreshlayout)-> dispatchLoadMore(this, refreshlayout));
    }

    public static WallpaperAdapter getWallpaperAdapter(WallPaperFragment fragment) {
        return fragment.mWallpaperAdapter;
    }

    public static int getPage(WallPaperFragment fragment) {
        return fragment.mPage;
    }

    public static void setPage(WallPaperFragment fragment, int page) {
        fragment.mPage = page;
    }

    private void initView() {
        // Caches the subscription state that removeAllAd later compares against.
        this.isSubscribe = GoogleAuthManage.getInstance().isSubscribed();
        this.mRecyclerView =  mEntireView.findViewById(R.id.recycler_view);
        this.mRefreshLayout = mEntireView.findViewById(R.id.refresh_layout);
        this.mTextReload = mEntireView.findViewById(R.id.text_hint);
        this.mGroupNetwork = mEntireView.findViewById(R.id.group_network);
        this.mLoadingView = mEntireView.findViewById(R.id.lottie_animate);
        this.mLoadingView.setVisibility(View.GONE);
        this.mEntireView.findViewById(R.id.network_error).setOnClickListener((view)-> dispatchNetworkRetryClick(this, view));
        this.showNetworkView(false);
        this.mTextReload.setOnClickListener((view) -> dispatchReloadClick(this, view));
    }

    public static List getWallpapers(WallPaperFragment fragment) {
        return fragment.mWallpapers;
    }

    public static void clearLoadMoreFlag(WallPaperFragment fragment) {
        fragment.isLoadMoreIng = false;
    }


    public void initRecyclerView() {
        // The adapter survives view recreation along with mEntireView, but it is attached to a new
        // layout manager each time.
        if (mWallpaperAdapter == null) {
            mWallpaperAdapter = new WallpaperAdapter(getActivity());
        }
        mWallpaperAdapter.addOnItemClickListener((wallpaper, position) -> dispatchWallpaperClick(this, wallpaper, position));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new WallPaperSpanSizeLookup(this));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mWallpaperAdapter);
    }

    public static boolean isDestroyView(WallPaperFragment fragment) {
        return fragment.isDestroyView;
    }

    public static Handler getHandler(WallPaperFragment fragment) {
        return fragment.mHandler;
    }

    /**
     * All of its pending callbacks and messages are dropped in onDestroyView.
     */
    private Handler mHandler = new k_2(this, 4);

    public static LottieAnimationView getLoadingView(WallPaperFragment fragment) {
        return fragment.mLoadingView;
    }

    private void fetchWallPapers() {
        // Requires mCategory; without arguments parseIntent never runs and this call throws a
        // NullPointerException.
        DataPipeManager.getInstance(getContext()).getWallPaper(mCategory.getId(), mPage, mPageSize, new WallpaperHandler(this, 8));
    }

    public static void enableLocalData(WallPaperFragment fragment) {
        fragment.isShowLocalData = true;
    }

    public static void dispatchRefreshData(WallPaperFragment fragment, List data) {
        fragment.refreshData(data);
    }

    private void refreshData(List<WallpaperBean> data) {
        // A null or empty result keeps what is already shown. The refresh indicator ends either
        // way, and load-more ends only when local data was enabled, which also resets that flag.
        if (data != null && data.size() > 0) {
            mWallpapers.clear();
            mWallpapers.addAll(data);
            mWallpaperAdapter.setWallpapers(mWallpapers);
        }
        finishRefresh();
        if (isShowLocalData) {
            finishLoadMore();
            isShowLocalData = false;
        }
    }


    public static void dispatchLoadLocalData(WallPaperFragment fragment) {
        fragment.loadLocalData();
    }

    private void loadLocalData() {
        // The local fallback applies only to the first page; later pages return here without
        // touching the UI.
        if (mPage != 1) {
            return;
        }
        showNetworkView(false);
        // Category id -1 loads a local set through BitmapLoadTask; any other category empties the
        // grid and shows the network error group.
        if (mPage == 1 && mCategory.getId() == -1) {
            new BitmapLoadTask(this, 0).start();
        } else {
            finishLoadMore();
            finishRefresh();
            mWallpapers.clear();
            mWallpaperAdapter.setWallpapers(mWallpapers);
            showNetworkView(true);
        }
    }

    private void loadMore() {
        // isLoadMoreIng stays true until clearLoadMoreFlag is called, so every load-more and
        // reload is dropped until then.
        if (isLoadMoreIng) {
            //屏蔽重复加载
            return;
        }
        if (NetworkHelper.isNetworkConnected(getActivity())) {
            isLoadMoreIng = true;
            //网络正常的情况下直接加载数据
            fetchWallPapers();
        } else {
            // Offline requests close the footer at once and show a toast, leaving the flag false.
            finishLoadMore();
            MIToast.showShortToast(R.string.mi_network_error);
        }
    }

    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes and resume both re-check the subscription.
        removeAllAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        removeAllAd();
    }

    private void removeAllAd() {
        // Any exception, including one from a still-null adapter, is swallowed.
        try {
            // Acts only on a change from not subscribed to subscribed: a cached false with a
            // current true strips the ads and caches true. After that the check never passes
            // again, so ads are never put back here.
            if (!isSubscribe && isSubscribe != GoogleAuthManage.getInstance().isSubscribed()) {
                isSubscribe = GoogleAuthManage.getInstance().isSubscribed();
                mWallpaperAdapter.removeAllAd();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {

        if (mHandler != null) {
            // Pending handler work is removed first, so nothing queued runs against the destroyed
            // view.
            mHandler.removeCallbacksAndMessages(null);
        }

        mLoadingView.cancelAnimation();
        isDestroyView = true;
        if (mDialog != null && mDialog.isShowing()) {
            // Dismissed, then cancelled, then the reference is cleared, so a later check sees no
            // dialog.
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }

        try {
            // Errors from ad teardown are ignored, so super.onDestroyView still runs.
            mWallpaperAdapter.destroyAds();
        } catch (Exception e) {

        }

        super.onDestroyView();
    }

    public void parseIntent(Bundle bundle) {
        // getParcelable returns null when the key is absent, which leaves mCategory null for
        // fetchWallPapers.
        mCategory = bundle.getParcelable(EXTRA_CATEGORY);
        mWithPage = bundle.getString(EXTRA_WITH_PAGER);
    }

    public void showNetworkView(boolean isShow) {
        // Toggles every view in the network group at once.
        if (isShow) {
            mGroupNetwork.setVisibility(View.VISIBLE);
        } else {
            mGroupNetwork.setVisibility(View.GONE);
        }
    }
}
