/*
 * Shows online image categories as tabs over a ViewPager, requesting the category list once per
 * built view. onCreateView builds the view and pager adapter and calls requestTabs, which sends
 * the request and records its Call. setTabs turns a category list into the adapter's tabs,
 * dropping GIF categories and adding a "chosen" tab, or shows the empty view when no tab remains.
 * The static sCachedRequests is cleared on construction, creation and destruction, and onDestroy
 * also cancels every recorded Call.
 */
package app.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.support.util.BatteryUtils;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.bean.TabInfo;

import tabs.TabSelectListener;

import callbacks.ItemCallback;

import compare.SortComparator;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;

import subscription.SubscriptionManager;

import handlers.ProductDetailsParamsBuilder;

import com.jaltatia.themeiconchanger.widget.retrofit.request.allimages.GetImageCategoryRequest;

import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageCategoryResponse.ImageCategory;

import adapters.TabPagerAdapter;

import app.mediapicker.MediaFilter;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class OnlinePickerFragment extends Fragment {
    public int dataType;

    public MediaFilter pickerConfig;
    public ArrayList<TabInfo> pagerTabs = new ArrayList<>();
    public View rootView;
    public TabLayout tabLayout;
    public List<TabInfo> tabInfos = Collections.emptyList();
    /**
     * Static, so one list is shared by every instance; clearing it in any instance clears it for
     * all.
     */
    public static ArrayList<ImageInfo> sCachedRequests = new ArrayList<>();
    public ArrayList<Call> calls = new ArrayList<>();
    public View emptyView;
    public String from = "";

    /**
     * Field initializers have run by this point, so pagerTabs is already non-null when this body
     * runs.
     */
    public OnlinePickerFragment() {
        if (pagerTabs == null) {
            sCachedRequests = new ArrayList<>();
        }
        sCachedRequests.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataType = getArguments().getInt("data_type", -1);
            getArguments().getBoolean("single_select", false);
            from = getArguments().getString("from");
        }

        if (!TextUtils.isEmpty(from)) {
            Bundle pageBundle = new Bundle();
            pageBundle.putString("media_picker_online_page", "from_" + from);
            BatteryUtils.trackPageSource(pageBundle);
        }

        if (pagerTabs != null) {
            sCachedRequests.clear();
        }
    }

    @Override
    public void onDestroy() {
        if (pagerTabs != null) {
            sCachedRequests.clear();
        }
        // Retrofit's Call.cancel stops a request still in flight; the list is emptied afterwards
        // so a later pass does not cancel the same calls again.
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // pagerTabs is cleared only when a new rootView is built; a reused rootView keeps its tabs.
        // The adapter keeps this same list object.
        if (pagerTabs == null) {
            pagerTabs = new ArrayList();
        }
        if (rootView == null) {
            pagerTabs.clear();
        }

        // Built once per instance; a reused rootView keeps its adapter and tabs and sends no new
        // request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mw_fragment_online_picker, container, false);

            if (getContext() != null) {
                SubscriptionManager.getInstance();
            }

            emptyView = rootView.findViewById(R.id.empty_view);

            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getArguments());
            pagerAdapter.listener = new ItemCallback(this, 18);
            // The adapter's tab list is pagerTabs itself, so changes made through
            // pagerAdapter.tabs in setTabs also show in pagerTabs.
            pagerAdapter.tabs = pagerTabs;

            ViewPager viewPager = rootView.findViewById(R.id.view_pager);
            viewPager.setAdapter(pagerAdapter);

            tabLayout = rootView.findViewById(R.id.tab_layout);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabSelectListener(this, 1));

            requestTabs(pagerAdapter);
        }

        // A reused rootView can still have the previous container as parent and must be detached
        // before it is returned for adding elsewhere.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(rootView);
        }

        return rootView;
    }

    public final void requestTabs(TabPagerAdapter pagerAdapter) {

        GetImageCategoryRequest request = new GetImageCategoryRequest(new ProductDetailsParamsBuilder(25, this, pagerAdapter));
        // The returned Call is kept so onDestroy can cancel it; the request is built with a
        // ProductDetailsParamsBuilder that receives this fragment and the adapter.
        Call call = request.execute();

        if (calls == null) {
            calls = new ArrayList<>();
        }
        calls.add(call);

        Bundle bundle = new Bundle();
        bundle.putString("event", "request_all_image");
        BatteryUtils.trackEvent(bundle);
    }

    /**
     * With null input or dataType 4 no tab is added, not even the chosen one, so the empty view is
     * shown. Otherwise categories Nature, GIF and Cars become Nature, Cars and the chosen tab with
     * id -1 and sort 0, the capacity of size + 1 leaving room for that extra tab; all are then
     * ordered by SortComparator(10).
     */
    public static void setTabs(OnlinePickerFragment onlinePickerFragment, TabPagerAdapter pagerAdapter, List<ImageCategory> tabItems) {
        int size = tabItems == null ? 0 : tabItems.size();
        onlinePickerFragment.tabInfos = new ArrayList<>(size + 1);

        if (tabItems != null) {
            for (ImageCategory item : tabItems) {
                boolean gif = false;
                // A tab counts as GIF when its name or English name is "gif", ignoring case. GIF
                // tabs are always dropped.
                if (item.category != null && TextUtils.equals("gif", item.category.toLowerCase())) {
                    gif = true;
                } else if (item.enCategory != null && TextUtils.equals("gif", item.enCategory.toLowerCase())) {
                    gif = true;
                }
                if (onlinePickerFragment.dataType != 4 && !gif) {
                    onlinePickerFragment.tabInfos.add(new TabInfo(item.id, item.category, item.enCategory, item.sort));
                }
            }
            if (onlinePickerFragment.dataType != 4) {
                onlinePickerFragment.tabInfos.add(new TabInfo(-1L, onlinePickerFragment.getString(R.string.mw_online_image_category_selective), "chosen", 0));
            }
        }

        Collections.sort(onlinePickerFragment.tabInfos, new SortComparator(10));
        List<TabInfo> sortedTabs = onlinePickerFragment.tabInfos;
        // Cleared and refilled rather than replaced, so the adapter's list stays the same object
        // as pagerTabs.
        pagerAdapter.tabs.clear();
        if (sortedTabs != null) {
            pagerAdapter.tabs.addAll(sortedTabs);
        }
        pagerAdapter.notifyDataSetChanged();
        // emptyView must already have been found in onCreateView, or this throws; with no tabs,
        // the refresh button gets a listener built with this fragment and the adapter.
        if (onlinePickerFragment.tabInfos.size() == 0) {
            onlinePickerFragment.emptyView.setVisibility(View.VISIBLE);
            onlinePickerFragment.emptyView.findViewById(R.id.refresh).setOnClickListener(new androidx.appcompat.widget.c_2(2, onlinePickerFragment, pagerAdapter));
        } else {
            onlinePickerFragment.emptyView.setVisibility(View.GONE);
        }
    }
}
