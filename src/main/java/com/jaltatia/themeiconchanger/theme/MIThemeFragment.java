/*
 * Shows a two-column grid of themes for one category, filled either from a locally stored theme
 * list or page by page from a network call. onCreate reads the category, local-data flag and page
 * tag from the arguments and picks the ad attribute; onViewCreated builds the state layout, grid
 * and load-more footer, then loads data only while mPage is still 1. Each successful network page
 * goes to the adapter, gets its favourite flags applied, and then advances mPage. In local mode,
 * load-more asks the host to reload cloud data through InteractionListener instead of fetching.
 * onDestroyView drops the views but keeps the adapter and page counter, so a recreated view reuses
 * both.
 */
package com.jaltatia.themeiconchanger.theme;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.advert.manager.MIAdManager;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.base.ui.MILoadFooter;
import com.jaltatia.themeiconchanger.base.ui.StateLayout;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;
import com.jaltatia.themeiconchanger.main.me.FavDataCallback;
import com.jaltatia.themeiconchanger.observer.FavDataObserver;
import com.jaltatia.themeiconchanger.observer.IFavDataListener;
import com.jaltatia.themeiconchanger.theme.adapter.MIThemeAdapter;
import com.jaltatia.themeiconchanger.theme.data.ThemeInfoManager;
import com.jaltatia.themeiconchanger.theme.model.CategoryBean;
import com.jaltatia.themeiconchanger.theme.model.ThemeBean;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.theme.report.MIThemeReporter;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MIThemeFragment extends Fragment {

    /**
     * Argument keys for newInstance; onCreate reads the category, local-data and page-tag keys.
     */
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_CATEGORY = "Category";
    public static final String EXTRA_THEME_DATA = "theme_list_data";
    public static final String EXTRA_LOCAL_DATA = "Is_Load_local_data";
    public static final String EXTRA_THEME_WITH_PAGE = "theme_with_page";

    /**
     * Grid columns; ad rows fill both columns because the span lookup returns 2 for them.
     */
    private static final int SPAN_COUNT = 2;
    /**
     * Sent as pageSize with each request.
     */
    private static final int PAGE_SIZE = 10;

    public static final String TAG = "MIThemeFragment";

    /**
     * Codes sent to InteractionListener: 1 when load-more is pulled in local mode, 2 after every
     * successful non-empty page, not only the first.
     */
    public static final int MSG_RELOAD_CLOUD_DATA = 1;
    public static final int MSG_FIRST_LOAD_SUCCESS = 2;

    /**
     * Next page to request, starting at 1; it advances after each successful response, including
     * empty ones, and is never reset, so isFirstLoadData turns false once any page has loaded.
     */
    private int mPage = 1;

    /**
     * Subscription state captured in onViewCreated, compared again in onResume.
     */
    private boolean isSubscribe = false;
    private boolean isLoadLocalData = false;
    /**
     * True between onDestroyView and the next onViewCreated; checkView returns early while it is
     * set, because mStateLayout is null then and a late network callback would dereference it.
     */
    private boolean isDestroyView = false;
    /**
     * Page tag from the arguments, possibly null; "all_theme_page" selects the theme-list ad
     * attribute, and it also decides which click report is sent.
     */
    private String mWithPage = "";
    private MIAdAttribute mThemeHomeAttr;
    private View mParentView = null;
    private StateLayout mStateLayout = null;
    private SmartRefreshLayout mRefreshLayout = null;
    private RecyclerView mRecyclerView = null;
    private CategoryBean mCategory = null;
    private MIThemeAdapter mAdapter = null;

    private InteractionListener mInteractionListener = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onDestroyView nulls the root, so after a view destruction a fresh layout is inflated
        // here.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.mi_fragment_theme, container, false);
        }
        // A view can have only one parent, and returning one still attached elsewhere would fail
        // when the fragment adds it.
        ViewGroup parent = (ViewGroup) mParentView.getParent();
        if (parent != null) {
            parent.removeView(mParentView);
        }
        return mParentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the destroyed flag so responses may update the state layout again.
        isDestroyView = false;

        isSubscribe = GoogleAuthManage.getInstance().isSubscribed();
        initView();
        // Loads only before the first successful response; a recreated view keeps the adapter's
        // existing list and sends no new request.
        if (isFirstLoadData()) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isDestroyView = true;
        if (mParentView != null) {
            mParentView = null;
        }
        if (mRecyclerView != null) {
            // Detaches the adapter, which outlives the view, from the RecyclerView being
            // discarded.
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (mStateLayout != null) {
            mStateLayout = null;
        }
        if (mRefreshLayout != null) {
            mRefreshLayout = null;
        }
        if (mInteractionListener != null) {
            mInteractionListener = null;
        }
        if (mAdapter != null) {
            mAdapter.destroyAds();
        }
    }

    public static MIThemeFragment newInstance(Bundle args) {
        MIThemeFragment fragment = new MIThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString yields null when the page-tag key is absent; both later comparisons treat
            // null as no match.
            mCategory = getArguments().getParcelable(EXTRA_CATEGORY);
            isLoadLocalData = getArguments().getBoolean(EXTRA_LOCAL_DATA, false);
            mWithPage = getArguments().getString(EXTRA_THEME_WITH_PAGE);
        }
        if (TextUtils.equals("all_theme_page", mWithPage)) {
            mThemeHomeAttr = MIAdAttrManager.getInstance().get(MIAdAttrManager.AdType.THEME_LIST_AD);
        } else {
            mThemeHomeAttr = MIAdAttrManager.getInstance().get(MIAdAttrManager.AdType.HOME_THEME_CATEGORY);
        }
        // Registered for the fragment's whole life, removed in onDestroy, so favourite updates
        // still reach the kept adapter while no view exists.
        FavDataObserver.getInstance().addFetchDataListener(iFavDataListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // subscribed since the view was created: drop the ads
        if (!isSubscribe && isSubscribe != GoogleAuthManage.getInstance().isSubscribed() && mAdapter != null) {
            mAdapter.clearAds();
        }
    }

    @Override
    public void onDestroy() {
        FavDataObserver.getInstance().removeFetchDataListener(iFavDataListener);
        super.onDestroy();
    }

    private void initView() {
        // The state layout is nulled in onDestroyView, so each new view finds it again and
        // attaches retry listeners; both retry actions go through requestNetwork.
        if (mStateLayout == null) {
            mStateLayout = mParentView.findViewById(R.id.state_layout);
            mStateLayout.setNoNetworkClickListener(v -> requestNetwork());
            mStateLayout.setEmptyClickListener(new StateLayout.OnRetryListener() {
                @Override
                public void onRetry(View view) {
                    requestNetwork();
                }
            });
        }
        // Order matters: initRefreshLayout hands the refresh layout to mStateLayout, so the state
        // layout must already be set.
        initRecyclerView();
        initRefreshLayout();
    }
    /**
     * Runs once per created view; the decoration is added to the freshly found RecyclerView each
     * time.
     */
    private void initRecyclerView() {
        if (mRecyclerView == null) {
            mRecyclerView = mParentView.findViewById(R.id.recycler_view);
        }
        int dp8 = DeviceUtil.dp2px(getContext(), 8);
        int dp15 = DeviceUtil.dp2px(getContext(), 15);
        int dp3 = DeviceUtil.dp2px(getContext(), 3);
        // Theme cells get 8dp on all four sides; ad rows get only top and bottom spacing so they
        // run edge to edge.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemViewType = parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view));
                if (itemViewType == MIThemeAdapter.VIEW_AD) {
                    outRect.left = 0;
                    outRect.right = 0;
                } else {
                    outRect.left = dp8;
                    outRect.right = dp8;
                }
                outRect.bottom = dp8;
                outRect.top = dp8;
            }
        });

        // Created once per fragment; a click passes the adapter's whole list and the tapped
        // position to MIFenroLioActivity under extra_data and extra_position.
        if (mAdapter == null) {
            mAdapter = new MIThemeAdapter(requireActivity(), mWithPage, (data, position) -> {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("extra_data", mAdapter.getDataList());
                bundle.putInt("extra_position", position);
                MIFenroLioActivity.start(getContext(), bundle);

                // Reports depend on the page tag; any other tag sends no click report.
                if("home_page".equalsIgnoreCase(mWithPage)) {
                    MIThemeReporter.reportHomeThemeListClick(data.getEnThemeName());
                } else if("all_theme_page".equalsIgnoreCase(mWithPage)) {
                    MIThemeReporter.reportAllThemeListClick(data.getEnThemeName());
                }
            });
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // Ads take span 2 of SPAN_COUNT 2, so an ad fills a row and the themes around it keep two
        // per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mAdapter.getItemViewType(position);
                if (itemViewType == MIThemeAdapter.VIEW_AD) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * Pull-to-refresh is disabled, so the only gesture is load-more at the bottom. In local mode
     * the host decides what to do and can stop the footer through finishLoadMore; otherwise the
     * next page is fetched.
     */
    private void initRefreshLayout() {
        if (mRefreshLayout == null) {
            mRefreshLayout = mParentView.findViewById(R.id.refresh_layout);
            MILoadFooter footer = new MILoadFooter(getContext());
            mRefreshLayout.setRefreshFooter(footer);
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                if (isLoadLocalData) {
                    if (mInteractionListener != null) {
                        Message message = new Message();
                        message.what = MSG_RELOAD_CLOUD_DATA;
                        mInteractionListener.onInteraction(message);
                    }
                } else {
                    getThemesAPI();
                }
            });
            // Makes the refresh layout the content that showState(1) reveals.
            mStateLayout.contentView = mRefreshLayout;
        }
    }
    /**
     * Local mode shows the stored list and never touches the state layout; network mode shows
     * state 3 only when the adapter is still empty, so previously loaded items stay visible.
     */
    private void initData() {
        if (isLoadLocalData) {
            loadLocalData();
        } else {
            if (NetworkHelper.isNetworkConnected(getContext())) {
                if (mAdapter.getDataList().isEmpty()) {//缓存无数据，显示加载中
                    mStateLayout.showState(3);
                }
                getThemesAPI();
            } else {
                requestNetwork();
            }
        }
    }
    private void loadLocalData() {
        List<ThemeInfo> list = ThemeInfoManager.getInstance().getLocalThemeList();
        mAdapter.updateDataList(list);
    }

    /**
     * True only when the ad manager is ready and the chosen attribute's checkShow passes.
     */
    private boolean isAdShow() {
        return MIAdManager.getInstance().isReady() && MIAdAttrManager.getInstance().checkShow(mThemeHomeAttr);
    }

    private boolean isFirstLoadData() {
        return mPage == 1;
    }
    /**
     * Does nothing before the adapter exists; otherwise shows the loading state for an empty list
     * and fetches the page that mPage points to.
     */
    private void requestNetwork() {
        if (mAdapter != null && mAdapter.getDataList() != null) {
            if (mAdapter.getDataList().isEmpty()) {
                //缓存无数据
                mStateLayout.showState(3);
            }
            getThemesAPI();
        }
    }
    public void addInteractionListener(InteractionListener listener) {
        mInteractionListener = listener;
    }
    /**
     * For hosts in local mode: stops the footer only if a load-more is running and the view still
     * exists.
     */
    public void finishLoadMore() {
        if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }
    public CategoryBean getCategory() {
        return mCategory;
    }
    public void removeAllAd() {
        if (mAdapter != null) {
            mAdapter.removeAllAd();
        }
    }
    public interface InteractionListener {
        void onInteraction(Message message);
    }


    /** API */
    private void checkView() {
        // Shows state 4 for an empty list and the content state 1 otherwise; it skips the update
        // after the view is gone.
        if (isDestroyView) return;

        if (mAdapter.getDataList().isEmpty()) {
            mStateLayout.showState(4);
        } else {
            mStateLayout.showState(1);
        }
    }

    private void getThemesAPI() {
        // There is nothing to fetch without a category or in local mode, so this only stops the
        // footer spinner.
        if (mCategory == null || isLoadLocalData) {
            mRefreshLayout.finishLoadMore();
            return;
        }

        MIThemeReporter.reportLoadThemeCategoryRequest("home_page",mCategory.getEnCategory());

        String language = LanguageUtils.getCurrentAppLanguageForAPI();

        // Example: category id 7 on the second page sends categoryId=7, the app language,
        // curPage=2 and pageSize=10.
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", String.valueOf(mCategory.getId()));
        params.put("lang", language);
        params.put("curPage", String.valueOf(mPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        DataPipeManager.getInstance(getContext()).getThemes(params, new DataPipeManager.DataPipeCallback<ThemeBean>() {
            @Override
            public void onSuccess(ThemeBean data) {
                // pageCount stays 0 when the response is null. Each theme is stamped with this
                // fragment's category id and English name before being handed over.
                int pageCount = 0;
                List<ThemeInfo> list = new ArrayList<>();
                if (data != null) {
                    if (data.mThemeList != null) {
                        for (ThemeInfo info : data.mThemeList) {
                            info.setCategoryId(mCategory.getId());
                            info.setCategoryName(mCategory.getEnCategory());
                        }
                        list.addAll(data.mThemeList);
                    }
                    pageCount = data.mPageCount;
                }
                // Empty pages leave the adapter unchanged. Favourite marking runs over the
                // adapter's whole list, so it also covers the new items.
                if (!list.isEmpty()) {
                    mAdapter.updateDataList(list);
                    dealFavData(FavDataObserver.getInstance().getFavDataIds(), FavDataObserver.IS_FAV);

                    if (mInteractionListener != null) {
                        Message message = new Message();
                        message.what = MSG_FIRST_LOAD_SUCCESS;
                        mInteractionListener.onInteraction(message);
                    }
                }
                // The refresh layout may already be null if the view was destroyed while the
                // request was running.
                checkView();
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
                // The page advances even for an empty page. Example: with pageCount 3, loading
                // page 3 makes mPage 4, which is greater than 3, so load-more is turned off; a
                // null body gives pageCount 0 and turns it off after any page.
                mPage++;
                if (mRefreshLayout == null) {
                    return;
                }
                if (mPage > pageCount) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // mPage is not advanced, so the next load-more retries the same page.
                checkView();
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * Created with this fragment and registered in onCreate.
     */
    private IFavDataListener iFavDataListener = new FavDataCallback(1,this);
    /**
     * For each non-null id, sets isFav on the first theme in the adapter's list with an equal id;
     * ids not in the list change nothing. Work grows as ids times list size, and any exception is
     * swallowed.
     */
    public void dealFavData(List<String> ids, int isFav) {
        try {//避免空指针
            if (ids != null && !ids.isEmpty()) {
                if (mAdapter != null && mAdapter.getDataList() != null) {
                    for (String id : ids) {
                        if (id == null) {
                            continue;
                        }
                        for (ThemeInfo model : mAdapter.getDataList()) {
                            if (model != null && model.getId() != null && model.getId().equals(id)) {
                                model.setIsCollected(isFav);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
