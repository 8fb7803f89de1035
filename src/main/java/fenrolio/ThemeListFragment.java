/*
 * Shows a two-column grid of themes for one category, taken either from ThemeManager's local list
 * or page by page from the server. onCreate reads the category, local flag and page name from the
 * arguments, looks up the matching ad placement and registers themeListener in ItemCache until
 * onDestroy. onViewCreated builds the state layout, grid and load-more footer once per view, wires
 * ThemeListListener for retries, taps and load-more, then fills page 1. loadThemes sends the
 * request, whose result reaches SignInCallback, and setCollectedStatus edits collection flags on
 * items the adapter already holds.
 */
package fenrolio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.util.BatteryUtils;
import app.me.FragmentTabHolder;
import app.picker.AdSpanSizeLookup;
import app.themelist.ThemeAdapter;
import app.theme.widget.ThemeManager;
import app.holder.ItemCache;
import app.util2.ConfigInitializer;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import app.common.DeviceUtils;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import app.callback3.AccountHelper;
import app.libraries.SignInCallback;
import app.server.callback.ThemeCallbackAdapter;
import app.imageimport.CallbackAdapter;
import advert.config.AdAttributeCache;
import advert.config.AdPlacement;
import ads.RecyclerNativeAdManager;
import net.ellazo.ServerDataApiProvider;
import util2.Converters;
import ui.widget.LoadingMoreFooter;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.StateLayout;
import com.jaltatia.themeiconchanger.main.SpacingItemDecoration;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.theme.model.CategoryBean;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeListFragment extends Fragment {

    public static final int NO_VALUE = 0;
    /**
     * 1-based page number sent as curPage; onViewCreated loads only while it is 1, so a recreated
     * view after paging keeps the adapter's existing items.
     */
    public int page = 1;
    /**
     * Value of Converters.isSwitchOn() captured in onViewCreated and compared again in onResume.
     */
    public boolean lastNightMode = false;
    /**
     * When true the list comes from ThemeManager, loadThemes never sends a request, and load-more
     * is routed to handler instead.
     */
    public boolean loadLocal = false;
    public boolean viewDestroyed = false;
    public String pageName = "";
    public View rootView = null;
    public StateLayout stateLayout = null;
    public SmartRefreshLayout refreshLayout = null;
    public RecyclerView recyclerView = null;
    public CategoryBean category = null;
    public ThemeAdapter adapter = null;
    /**
     * Registered in ItemCache for the fragment's whole lifetime, onCreate to onDestroy, not just
     * while a view exists.
     */
    public final FragmentTabHolder themeListener = new FragmentTabHolder(this, 1);
    /**
     * Receives what=1 messages from ThemeListListener.onLoadMore in local mode; dropped in
     * onDestroyView.
     */
    public CallbackAdapter handler = null;

    public ThemeListFragment() {

    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them category stays null, so loadThemes only finishes
        // the footer and returns.
        if (getArguments() != null) {
            Bundle args = getArguments();
            category = args.getParcelable("Category");
            loadLocal = args.getBoolean("Is_Load_local_data", false);
            pageName = args.getString("theme_with_page");
        }
        // Only the exact name all_theme_page uses THEME_LIST_AD; every other name, including an
        // empty one, uses the home category placement.
        if (TextUtils.equals("all_theme_page", pageName)) {
            AdAttributeCache.getInstance().getAttribute(AdPlacement.THEME_LIST_AD);
        } else {
            AdAttributeCache.getInstance().getAttribute(AdPlacement.HOME_THEME_CATEGORY);
        }
        ItemCache.getInstance().items.add(themeListener);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is detached from any old parent before being returned, because a view can have
        // only one parent and adding an attached view throws.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mi_fragment_theme, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public final void onDestroy() {
        ItemCache.getInstance().items.remove(themeListener);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Every view reference is dropped so the next onViewCreated finds them null and rebuilds
        // the state layout, grid and footer; the adapter itself is kept.
        super.onDestroyView();
        viewDestroyed = true;
        if (rootView != null) {
            rootView = null;
        }
        if (recyclerView != null) {
            // Unbinds the adapter from the old RecyclerView before the reference is dropped, since
            // the same adapter is attached again to the next view.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (stateLayout != null) {
            stateLayout = null;
        }
        refreshLayout = null;
        // category is read again from the arguments in onViewCreated.
        if (category != null) {
            category = null;
        }
        if (handler != null) {
            handler = null;
        }
        if (adapter != null) {
            // Native ads loaded for the adapter are destroyed along with the view.
            RecyclerNativeAdManager nativePreCache = adapter.adLoader;
            if (nativePreCache != null) {
                nativePreCache.destroyAll();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reset the adapter's ads when the switch has been turned on since the view was created
        boolean lastNightMode = this.lastNightMode;
        // Example: false captured at view creation and true now clears the ads; a captured true
        // never clears them here.
        if (!lastNightMode && lastNightMode != Converters.isSwitchOn()) {
            if (this.adapter != null) {
                this.adapter.clearAds();
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDestroyed = false;
        if (category == null && getArguments() != null) {
            category = getArguments().getParcelable("Category");
        }
        lastNightMode = Converters.isSwitchOn();
        // Only a fresh view looks up the state layout and attaches the no-network and empty retry
        // listeners, both of which call reloadData.
        if (stateLayout == null) {
            stateLayout = rootView.findViewById(R.id.state_layout);
            stateLayout.setNoNetworkClickListener(new ThemeListListener(this));
            stateLayout.setEmptyClickListener(new EmptyClickListener(this));
        }
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.recycler_view);
        }
        // Converts 8 dp to pixels for the grid's item spacing.
        int spacing = DeviceUtils.dpToPx(getContext(), 8);
        int headSpacing = DeviceUtils.dpToPx(getContext(), 15);
        int horSpacing = DeviceUtils.dpToPx(getContext(), 3);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, 1));
        if (adapter == null) {
            // Created once per fragment and kept across view recreation, so its items carry over
            // to the new RecyclerView.
            adapter = new ThemeAdapter(requireActivity(), pageName, new ThemeListListener(this));
        }
        // Two columns, with each position's span decided by AdSpanSizeLookup.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new AdSpanSizeLookup(this, 6));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // set up the refresh layout with its footer
        if (refreshLayout == null) {
            refreshLayout = rootView.findViewById(R.id.refresh_layout);
            LoadingMoreFooter loadingMoreFooter = new LoadingMoreFooter(getContext());
            refreshLayout.setRefreshFooter(loadingMoreFooter);
            // Pull-to-refresh is off, so the footer's load-more is the only paging trigger and
            // goes to ThemeListListener.onLoadMore.
            refreshLayout.setEnableRefresh(false);
            // set listener
            ThemeListListener listener = new ThemeListListener(this);
            refreshLayout.setOnLoadMoreListener(listener);
            // Hands the refresh layout to the state layout as its content and shows state 1 before
            // any data arrives.
            stateLayout.contentView = refreshLayout;
            stateLayout.showState(1);
        }
        // Data is loaded only on the first page; later pages arrive through load-more.
        if (page == 1) {
            if (loadLocal) {
                // show the locally stored themes
                ThemeAdapter themeAdapter = adapter;
                ThemeManager themeManager = ThemeManager.getInstance();
                ArrayList themeInfos = themeManager.themeInfos;
                if (themeInfos.isEmpty()) {
                    themeManager.initThemeInfos();
                }
                // The items are replaced rather than appended, so re-entering page 1 in local mode
                // does not duplicate themes.
                themeAdapter.items.clear();
                if (themeInfos != null) {
                    themeAdapter.items.addAll(themeInfos);
                    // insertAdItems returns a new list that replaces the adapter's items.
                    themeAdapter.items = themeAdapter.insertAdItems(themeAdapter.items, false);
                }
                themeAdapter.notifyDataSetChanged();
            } else {
                // check network
                if (NetworkHelper.isNetworkConnected(getContext())) {
                    if (adapter.items.isEmpty()) {
                        stateLayout.showState(3);
                    }
                    loadThemes();
                } else {
                    // Offline goes through reloadData, which likewise shows state 3 for an empty
                    // grid and still calls loadThemes.
                    reloadData();
                }
            }
        }
    }

    /**
     * Reloads the current page; the null checks make a retry before any adapter exists do nothing.
     */
    public final void reloadData() {
        if (this.adapter != null && this.adapter.items != null) {
            if (adapter.items.isEmpty()) {
                this.stateLayout.showState(3);
            }
            loadThemes();
        }
    }


    public final void loadThemes() {
        // Local mode or no category: calls refreshLayout.finishLoadMore() and returns without a request.
        if (category == null || loadLocal) {
            refreshLayout.finishLoadMore();
            return;
        }
        // The logged value is home_page_ plus the English category, for example home_page_Cute
        // when getEnCategory returns Cute.
        String type = category.getEnCategory();
        Bundle themeBundle = new Bundle();
        String themeCate = "home_page" + "_" + type;
        themeBundle.putString("load_theme_category_request", themeCate);
        BatteryUtils.logThemeEvent(themeBundle);
        String lang = ConfigInitializer.getCurrentLanguageTag();
        // Every parameter is stored as a string, then read back and parsed to ints for the API
        // call; Integer.valueOf throws NumberFormatException if the category id does not fit an
        // int.
        final HashMap params = new HashMap<>();
        // categoryId
        params.put("categoryId", String.valueOf(category.getId()));
        // lang
        params.put("lang", lang);
        // page
        params.put("curPage", String.valueOf(page));
        // page size
        params.put("pageSize", String.valueOf(10));
        AccountHelper spServer = AccountHelper.getInstance(getContext());
        SignInCallback callback = new SignInCallback(this);
        // request the category's theme page with the user's credentials
        String categoryId = (String) params.get("categoryId");
        String language = (String) params.get("lang");
        String curPage = (String) params.get("curPage");
        String pageSize = (String) params.get("pageSize");
        // A signed-out user sends an empty openId; the token is always the device id from
        // DeviceUtil.
        UserInfo userInfo = DeviceUtil.getUserInfo();
        String openId = userInfo == null ? "" : userInfo.openId;
        String token = DeviceUtil.getUniqueDeviceId();
        int categoryIdValue = Integer.valueOf(categoryId);
        int curPageValue = Integer.valueOf(curPage);
        int pageSizeValue = Integer.valueOf(pageSize);
        // The platform argument is fixed to android, and ThemeCallbackAdapter gets the numeric
        // category id along with SignInCallback.
        ServerDataApiProvider.getServerDataApi().getThemes(categoryIdValue, language, "android", curPageValue, pageSizeValue, token, openId).enqueue(new ThemeCallbackAdapter(callback, categoryIdValue));
    }

    /**
     * Sets isCollected on each adapter item whose id matches an entry of notifyIds; it changes
     * data only and does not call notifyDataSetChanged. The inner break stops at the first
     * matching item for each id, and any exception ends the loop silently, keeping updates already
     * made.
     */
    public static void setCollectedStatus(ThemeListFragment fragment, ArrayList notifyIds, int isCollected) {
        if (notifyIds != null && !notifyIds.isEmpty()) {
            // change the collect status data of the theme item
            try {
                if (fragment.adapter != null && fragment.adapter.items != null) {
                    for (String themeId : (ArrayList<String>) notifyIds) {
                        if (themeId != null) {
                            for (ThemeInfo info : (ArrayList<ThemeInfo>) fragment.adapter.items) {
                                if (info != null && info.getId() != null) {
                                    if (info.getId().equals(themeId)) {
                                        info.setIsCollected(isCollected);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

}
