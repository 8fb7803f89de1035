/*
 * Shows icon packages in a two-column RecyclerView inside a SmartRefreshLayout, whose load-more
 * footer and a scroll listener both page in more icons through IconPackageManager. The helper
 * objects built in onViewCreated (span lookup, scroll listener, adapter, reload listener) are
 * handed this fragment and reach its private state only through the static accessors. The
 * mIsLoading flag is set by loadMore and cleared only by resetLoading, so paging stalls until
 * something calls resetLoading. When a subscription becomes active, ad entries are removed from
 * the adapter's list and the loaded ads are destroyed.
 */
package com.jaltatia.themeiconchanger.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.applovin.ad.adloader.RecycleViewAdLoad;
import com.base.applovin.ad.type.HomeIconAdViewCreator;
import com.base.applovin.ad.type.NativeViewCreator;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.base.ui.MILoadFooter;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;
import com.jaltatia.themeiconchanger.icon.data.AdIconPackageManager;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.icon.data.IconPackageManager;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Iterator;

public class IconFragment extends Fragment {

    public static final String TAG = "IconFragment";

    public static IconFragment newInstance() {
        return new IconFragment();
    }

    private View rootView;
    private RecyclerView mRecyclerView;
    private IconAdapter mAdapter;
    private Activity mActivity;
    private RecycleViewAdLoad mRecycleViewLoader;
    private SmartRefreshLayout mRefreshLayout = null;
    private boolean isSubscribe = false;
    private AdIconPackageManager adIconPackageManager;
    /**
     * Created with the fragment and registered on adIconPackageManager in onViewCreated, so the
     * manager can call back into this fragment.
     */
    private AdIconPackageManager.IconPackReloadListener mIconPackReloadListener = new IconPackReloadListener(this);

    /**
     * Guards loadMore so a second footer or scroll trigger cannot start another page while one is
     * still pending.
     */
    private boolean mIsLoading = false;

    private final MIAdAttrManager.AdType mAdType = MIAdAttrManager.AdType.HOME_THEME_CATEGORY;

    /**
     * The ad manager is built here rather than in onViewCreated, so it exists before any view and
     * lasts across view recreation; it uses the same mAdType as the ad loader.
     */
    public IconFragment() {
        this.adIconPackageManager = new AdIconPackageManager(mAdType);
    }

    public static AdIconPackageManager getAdIconPackageManager(IconFragment fragment) {
        return fragment.adIconPackageManager;
    }

    public static Activity getHostActivity(IconFragment fragment) {
        return fragment.mActivity;
    }

    public static IconAdapter getAdapter(IconFragment fragment) {
        return fragment.mAdapter;
    }

    public static RecycleViewAdLoad getRecycleViewLoader(IconFragment fragment) {
        return fragment.mRecycleViewLoader;
    }

    public static SmartRefreshLayout getRefreshLayout(IconFragment fragment) {
        return fragment.mRefreshLayout;
    }

    /**
     * This is the only place that clears mIsLoading; until it runs, every loadMore call is
     * ignored.
     */
    public static void resetLoading(IconFragment fragment) {
        fragment.mIsLoading = false;
    }

    public static void invokeLoadMore(IconFragment fragment) {
        fragment.loadMore();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mi_icon_fragment, container, false);
        return rootView;
    }

    /**
     * The null check is needed because the loader exists only when the context was an Activity in
     * onViewCreated.
     */
    public void onDestroyAd() {
        if (mRecycleViewLoader != null) {
            mRecycleViewLoader.destroyAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires only on a false-to-true change: if isSubscribe was false and the service now
        // reports subscribed, the flag is updated and ads are removed; a change from true back to
        // false is not acted on.
        if (!isSubscribe && isSubscribe != GoogleAuthManage.getInstance().isSubscribed()) {
            isSubscribe = GoogleAuthManage.getInstance().isSubscribed();
            subscribeChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the context is not an Activity, mActivity and mRecycleViewLoader stay null, which
        // is why their users check for null.
        if (getContext() instanceof Activity) {
            mActivity = (Activity) getContext();
            mRecycleViewLoader = new RecycleViewAdLoad(mActivity, mAdType, createViewCreator(mActivity));
        }

        IconPackageManager.getInstance().initIcons();
        final int space = DeviceUtil.dp2px(getContext(), 8);
        mRecyclerView = rootView.findViewById(R.id.rv);
        // Two spans per row; IconSpanSizeLookup decides for each position how many of the two an
        // item takes.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new IconSpanSizeLookup(this));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(space));
        mAdapter = new IconAdapter(this, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new IconScrollListener(this));
        adIconPackageManager.addIconPackReloadListener(mIconPackReloadListener);
        initRefreshLayout();
        // Set last, so the next onResume compares against the state at view creation and does not
        // treat an already active subscription as a change.
        isSubscribe = GoogleAuthManage.getInstance().isSubscribed();
    }

    private NativeViewCreator createViewCreator(Activity activity) {
        return HomeIconAdViewCreator.create(activity);
    }

    private void initRefreshLayout() {
        // The identity check makes this run once per created view, so the footer and listener are
        // set a single time on each refresh layout.
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
        if (mRefreshLayout != refreshLayout) {
            mRefreshLayout = refreshLayout;
            MILoadFooter refreshFooter = new MILoadFooter(getContext());
            mRefreshLayout.setRefreshFooter(refreshFooter);
            // Pull-to-refresh is switched off, leaving only the load-more footer, which is routed
            // to loadMore.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    private void loadMore() {
        // Example: when two triggers arrive in quick succession, the first sets the flag and
        // requests icons, and the second sees true and returns.
        if (!mIsLoading) {
            mIsLoading = true;
            IconPackageManager.getInstance().loadMoreIcons();
        }
    }

    public void subscribeChanged() {
        if (mAdapter != null) {
            // The fragment is read back from the adapter, so the ad loader comes from the same
            // fragment the adapter was built with.
            IconFragment fragment = mAdapter.fragment;
            // Removing through the iterator avoids a ConcurrentModificationException while
            // filtering; every AdIconInfo entry is dropped, and other items keep their order.
            for (Iterator iterator = mAdapter.items.iterator(); iterator.hasNext(); ) {
                if (iterator.next() instanceof IconPackageInfo.AdIconInfo) {
                    iterator.remove();
                }
            }
            // Any exception from destroyAds is swallowed, so the list refresh below still runs.
            try {
                if (getRecycleViewLoader(fragment) != null) {
                    getRecycleViewLoader(fragment).destroyAds();
                }
            } catch (Exception e) {
            }
            mAdapter.notifyDataSetChanged();
        }
    }

}
