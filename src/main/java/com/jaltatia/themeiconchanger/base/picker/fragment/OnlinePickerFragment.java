/*
 * Hosts a tabbed picker of online image categories. On the first view creation it wires a
 * PickerViewPagerAdapter to a ViewPager and TabLayout, then starts a category request, passing
 * this fragment and the adapter to its callback. The categories are filtered and sorted into
 * tabArray and handed to the adapter; when nothing is left, an empty view with a refresh button
 * takes the place of the tabs. Item clicks from the pages are forwarded to a listener set by the
 * host, and each request Call is kept so onDestroy can cancel it.
 */
package com.jaltatia.themeiconchanger.base.picker.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.adapter.PickerViewPagerAdapter;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;
import com.jaltatia.themeiconchanger.base.picker.bean.TabInfo;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;
import com.jaltatia.themeiconchanger.widget.reporter.MainReporter;
import com.jaltatia.themeiconchanger.widget.reporter.WidgetReporter;
import com.jaltatia.themeiconchanger.widget.retrofit.request.allimages.GetImageCategoryRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageCategoryResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import picker.CategoryResponseCallback;
import picker.FragmentTabListener;

import retrofit2.Call;

public class OnlinePickerFragment extends Fragment {

    private static final String TAG = "OnlinePickerFragment";

    /**
     * Static, so every instance shares the same list; constructing any new fragment clears it.
     */
    public static List<ImageInfo> mSelectedImageInfos = new ArrayList<>();

    private MediaPicker.OnItemClickListener mItemClickListener;

    private View mEntireView;

    private View mEmptyView;

    private TabLayout tabLayout;

    private List<PickerInfo> mSelectedPickerInfos = new ArrayList<>();

    private int mDataType;

    private boolean mSingleSelected;

    /**
     * Stays empty when there are no arguments, but becomes null when the arguments lack "from",
     * which is why onCreate tests it with TextUtils.isEmpty.
     */
    private String mFrom = "";

    /**
     * Holds every category request started by initTabData, including the repeats started from the
     * refresh button, so onDestroy can cancel them all.
     */
    private List<Call<?>> mRequestCallList = new ArrayList<>();

    /**
     * Starts as an immutable empty list; updateTabArray replaces it with a fresh ArrayList on each
     * response.
     */
    private List<TabInfo> tabArray = Collections.emptyList();

    public OnlinePickerFragment() {
        if (mSelectedPickerInfos == null) {
            mSelectedImageInfos = new ArrayList<>();
        }
        mSelectedImageInfos.clear();
    }

    /**
     * Asks for a subscription re-check only while the fragment is attached to a context.
     */
    private void checkState() {
        if (getContext() != null) {
            GoogleAuthManage.getInstance().checkSubscribeStatus();
        }
    }

    @Nullable
    private TabInfo getTabInfo(int tabIndex) {
        // Returns null for an empty list or for an index outside 0..size-1 instead of throwing, so
        // callers must handle a missing tab.
        if (tabArray == null || tabArray.isEmpty()) {
            return null;
        }
        return (tabIndex >= 0 && tabIndex < tabArray.size()) ? tabArray.get(tabIndex) : null;
    }

    private void initTabData(PickerViewPagerAdapter adapter) {
        // The callback is given this fragment and the adapter, the same pair that handleCategories
        // takes.
        GetImageCategoryRequest request = new GetImageCategoryRequest(new CategoryResponseCallback(this, adapter));
        Call<ImageCategoryResponse> response = request.execute();
        if (mRequestCallList == null) {
            mRequestCallList = new ArrayList<>();
        }
        // Tracked so the request can be cancelled in onDestroy if the fragment goes away first.
        mRequestCallList.add(response);
        MainReporter.reportPullData(4);
    }

    /**
     * mEmptyView must be looked up before initTabData runs, because updateView reads it once
     * categories arrive.
     */
    private void initView(@NonNull View parent) {
        checkState();
        mEmptyView = parent.findViewById(R.id.empty_view);
        PickerViewPagerAdapter adapter = new PickerViewPagerAdapter(getChildFragmentManager(), getArguments());
        adapter.setOnItemClickListener((list, pickerInfo, isSelected, isBigVip, imgFrom) -> onItemClick(list, pickerInfo, isSelected,
                isBigVip, imgFrom));
        // The adapter gets this fragment's selection list, which onCreateView clears on each view
        // creation.
        adapter.setSelectedPickerInfos(mSelectedPickerInfos);
        ViewPager viewPager = (ViewPager) parent.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) parent.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new FragmentTabListener(this));
        // Started last, so the adapter, pager and tabs are all wired before any categories can be
        // delivered.
        initTabData(adapter);
    }

    // Entry points for the picker callbacks, which live outside this package
    public static void handleCategories(OnlinePickerFragment fragment, PickerViewPagerAdapter adapter, @Nullable List<ImageCategoryResponse.ImageCategory> response) {
        fragment.updateTabArray(adapter, response);
    }

    @Nullable
    public static TabInfo getTab(OnlinePickerFragment fragment, int tabIndex) {
        return fragment.getTabInfo(tabIndex);
    }

    public static OnlinePickerFragment newInstance(Bundle bundle) {
        OnlinePickerFragment pickerFragment = new OnlinePickerFragment();
        pickerFragment.setArguments(bundle);
        return pickerFragment;
    }

    private boolean onItemClick(List<PickerInfo> pickerInfoList, PickerInfo pickerInfo, boolean isSelected, boolean isBigVip, String fromType) {
        if (mItemClickListener != null) {
            return mItemClickListener.onItemClick(pickerInfoList, pickerInfo, isSelected, true, fromType);
        }
        return true;
    }

    private void updateTabArray(PickerViewPagerAdapter adapter, @Nullable List<ImageCategoryResponse.ImageCategory> response) {
        // The capacity reserves one extra slot for the chosen tab that is appended below.
        int size = response == null ? 0 : response.size();
        tabArray = new ArrayList<>(size + 1);
        if (response != null) {
            for (ImageCategoryResponse.ImageCategory category : response) {
                // && binds tighter than ||, so a category counts as GIF if either its category or
                // its enCategory equals gif in any case; GIF categories never become tabs.
                boolean isGIF = category.category != null &&
                        TextUtils.equals("gif", category.category.toLowerCase()) ||
                        category.enCategory != null &&
                                TextUtils.equals("gif", category.enCategory.toLowerCase());
                // With data type 4, no category tab and no chosen tab is added, so tabArray stays
                // empty and the empty view is shown.
                if (mDataType != 4 && !isGIF) {
                    tabArray.add(new TabInfo(category.id, category.category, category.enCategory, category.sort));
                }
            }
            if (mDataType != 4) {
                // The chosen tab uses id -1 and sort 0. For example, categories Nature (sort 3)
                // and GIF (sort 1) with data type 1 give Nature and chosen, which sort to chosen,
                // Nature.
                tabArray.add(new TabInfo(-1L, getString(R.string.mw_online_image_category_selective), "chosen", 0));
            }
        }
        // Collections.sort is stable, so tabs with an equal sort keep their order in the response;
        // the chosen tab follows any category that also has sort 0.
        Collections.sort(tabArray, (o1, o2) -> compareSort(o1, o2));
        updateView(adapter);
    }

    /**
     * Clamps the difference to -1, 0 or 1. For example, sort 5 against 2 gives 3, which is
     * returned as 1, while 2 against 5 gives -1.
     */
    private static int compareSort(TabInfo o1, TabInfo o2) {
        return Math.max(Math.min(o1.sort - o2.sort, 1), -1);
    }

    private void updateView(PickerViewPagerAdapter adapter) {
        adapter.setData(tabArray);
        // The list is empty only when the response was null or the data type is 4; an empty but
        // non-null response still yields the chosen tab.
        if (tabArray.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            // Each tap starts another request and adds another Call to mRequestCallList; the
            // listener is set again on every empty result.
            mEmptyView.findViewById(R.id.refresh).setOnClickListener((v) -> {
                initTabData(adapter);
            });
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public List<PickerInfo> getSelectedPickerInfos() {
        return mSelectedPickerInfos;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            // Defaults to -1 when absent; within this class only the value 4 changes behaviour, in
            // updateTabArray.
            mDataType = args.getInt("data_type", -1);
            mSingleSelected = args.getBoolean("single_select", false);
            mFrom = args.getString("from");
        }
        if (!TextUtils.isEmpty(mFrom)) {
            WidgetReporter.reportShowOnlinePickerPage(mFrom);
        }
        if (mSelectedPickerInfos != null) {
            mSelectedImageInfos.clear();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mSelectedPickerInfos == null){
            mSelectedPickerInfos = new ArrayList<>();
        }
        // The selection is cleared on every view creation, even when the cached view is reused.
        mSelectedPickerInfos.clear();
        // The view is inflated and wired only once per instance; later calls reuse it.
        if (mEntireView == null) {
            mEntireView = inflater.inflate(R.layout.mw_fragment_online_picker, container, false);
            initView(mEntireView);
        }
        // A reused view may still be attached to an earlier container, and Android throws an
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) mEntireView.getParent();
        if (parent != null) {
            parent.removeView(mEntireView);
        }
        return mEntireView;
    }

    @Override
    public void onDestroy() {
        if (mSelectedPickerInfos != null) {
            mSelectedImageInfos.clear();
        }
        if (mRequestCallList != null) {
            // Every tracked Call is cancelled, finished or not, and then the list is emptied.
            for (Call call : mRequestCallList) {
                call.cancel();
            }
            mRequestCallList.clear();
        }
        super.onDestroy();
    }

    /**
     * Without a listener, onItemClick simply returns true.
     */
    public void setOnItemClickListener(MediaPicker.OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }
}
