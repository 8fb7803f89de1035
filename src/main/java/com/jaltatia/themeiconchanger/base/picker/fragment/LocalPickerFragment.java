/*
 * Shows the device's local videos, images or both in a three-column grid with ad markers mixed in,
 * plus a folder drop-down that narrows the grid. The first onCreateView starts a query through
 * MediaPickerDateProvider. The result arrives in onResultCallback, which stores the full list in
 * mAllPickerInfos, builds the folder list, creates the adapter once, then filters mPickerInfos and
 * inserts ad markers into it. Each folder switch or group filter rebuilds mPickerInfos from
 * mAllPickerInfos and runs ad insertion again. Item clicks go to the listener given to
 * setOnItemClickListener.
 */
package com.jaltatia.themeiconchanger.base.picker.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.applovin.ad.utils.AdManager;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.adapter.MediaPickerAdapter;
import com.jaltatia.themeiconchanger.base.picker.data.FolderType;
import com.jaltatia.themeiconchanger.base.picker.data.MediaPickerDateProvider;
import com.jaltatia.themeiconchanger.base.picker.data.PickerFolder;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.widget.reporter.WidgetReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import picker.PickerCallback;
import picker.RetryClickListener;
import picker.VoucherSucListener;

public class LocalPickerFragment extends Fragment {
    private static final int GRID_SPAN_COUNT = 3;
    private static final int MAX_FOLDER_COUNT = 5;

    // default：10
    private int first = 10;
    // default：15
    private int interval = 15;


    private final MIAdAttrManager.AdType mAdType = MIAdAttrManager.AdType.WIDGET_IMAGE_PICKER_AD;

    /**
     * mAllPickerInfos keeps every loaded item without ad markers and is the source for every
     * rebuild. mPickerInfos is the filtered list given to the adapter, with ad markers inserted.
     */
    private ArrayList<PickerInfo> mAllPickerInfos = new ArrayList<>();
    private ArrayList<PickerInfo> mPickerInfos = new ArrayList<>();

    /**
     * Folder entries for the drop-down, with the ALL entry at index 0. The popup adapter is built
     * over this same list object, so the list is cleared and refilled rather than replaced.
     */
    private ArrayList<PickerFolder> mFolderFilterInfos = new ArrayList<>();

    private View mFilterView;
    private ListPopupWindow mFolderFilterPopupWindow;
    private View mCoverView;

    private RecyclerView mRecyclerView;
    private TextView mFolderText;

    /**
     * Read in initData: 0 loads videos, 1 loads images and 2 loads both. The default -1, or any
     * other value, loads nothing, so onResultCallback never runs.
     */
    private int mDataType;
    private int mFolderItemHeight;
    private boolean isSubscribe = false;

    private View mEntireView;
    private View mNoPermissionView;
    private View mEmptyView;

    private MediaPickerAdapter mMediaPickerAdapter;

    private String mGroupId = "";
    private String mFrom = "";

    private boolean mMultiDir;
    private int mMaxCount;
    private int mMinCount;
    private int mDefSelectCount;
    private boolean mSingleSelected;

    private static MediaPicker.OnItemClickListener mItemClickListener;
    private MediaPicker.OnPickerInitListener mPickerInitListener = null;

    /**
     * Replaces the defaults of first and interval with the ad start position and spacing set for
     * mAdType. This works because field initializers, including mAdType, run before the
     * constructor body.
     */
    public LocalPickerFragment() {
        MIAdAttribute adAttribute = MIAdAttrManager.getInstance().get(mAdType);
        first = adAttribute.getAdStartPosition();
        interval = adAttribute.getAdSpace();
    }

    public static LocalPickerFragment newInstance(Bundle args) {
        LocalPickerFragment fragment = new LocalPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Entry points for the picker callbacks, which live outside this package
    public static boolean handlePickerSelected(LocalPickerFragment fragment, ArrayList<PickerInfo> pickerInfos, PickerInfo clickItem, boolean forceSelected) {
        return fragment.onPickerSelectedImpl(pickerInfos, clickItem, forceSelected);
    }

    public static void handleResult(LocalPickerFragment fragment, ArrayList<PickerInfo> pickerInfos) {
        fragment.onResultCallback(pickerInfos);
    }

    public static MediaPickerAdapter getMediaPickerAdapter(LocalPickerFragment fragment) {
        return fragment.mMediaPickerAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDataType = getArguments().getInt("data_type", -1);
            mMaxCount = getArguments().getInt("max_count", -1);
            mMinCount = getArguments().getInt("min_count", -1);
            mDefSelectCount = getArguments().getInt("def_select_count", 0);
            mSingleSelected = getArguments().getBoolean("single_select", false);
            mMultiDir = getArguments().getBoolean("multiple_dir", true);
            mGroupId = getArguments().getString("group_id", "");
            // getString without a default can return null here; the isEmpty check below covers
            // both null and "".
            mFrom = getArguments().getString("from");
        }
        if (!TextUtils.isEmpty(mFrom)) {
            WidgetReporter.reportShowLocalPickerPage(mFrom);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls, so the grid and loaded data survive re-creation
        // of the view. It is detached from any old parent before returning it, because a View can
        // have only one parent.
        if (mEntireView == null) {
            mEntireView = inflater.inflate(R.layout.mi_fragment_local_picker, container, false);
            initView(mEntireView);
            initData();
        }
        ViewGroup viewGroup = (ViewGroup) mEntireView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mEntireView);
        }
        return mEntireView;
    }

    private void initView(View view) {
        mCoverView = view.findViewById(R.id.new_media_picker_cover);

        mRecyclerView = view.findViewById(R.id.new_media_picker_content);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), GRID_SPAN_COUNT);
        // Span sizes per position come from a lookup built with this fragment, instead of the
        // default of one span per cell.
        gridLayoutManager.setSpanSizeLookup(new RetryClickListener(LocalPickerFragment.this));
        mRecyclerView.setLayoutManager(gridLayoutManager);


        initFolderFilter(view);
    }

    /**
     * Stores the subscription state used by onResume to detect a change since this load. Each
     * query gets a callback built with its own code (1, 2 or 3), and the results come back through
     * handleResult.
     */
    private void initData() {
        isSubscribe = GoogleAuthManage.getInstance().isSubscribed();
        if (mDataType == 0) {
            MediaPickerDateProvider.getAllVideo(getActivity(), new PickerCallback(LocalPickerFragment.this, 1));
        } else if (mDataType == 1) {
            MediaPickerDateProvider.getAllImage(getActivity(), new PickerCallback(LocalPickerFragment.this, 2));
        } else if (mDataType == 2) {
            MediaPickerDateProvider.getAllVideoAndImage(getActivity(), new PickerCallback(LocalPickerFragment.this, 3));
        }
    }

    /**
     * A null or empty result only shows the empty view and leaves the earlier lists and adapter as
     * they were. The order of the later steps matters: the folder list needs mAllPickerInfos
     * filled, and filterByGroupId needs the adapter to exist.
     */
    private void onResultCallback(ArrayList<PickerInfo> pickerInfos) {
        if (pickerInfos == null || pickerInfos.isEmpty()) {
            showEmptyView();
            return;
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mNoPermissionView != null) {
            mNoPermissionView.setVisibility(View.GONE);
        }
        mAllPickerInfos.clear();
        mAllPickerInfos.addAll(pickerInfos);
        mPickerInfos.clear();
        mPickerInfos.addAll(pickerInfos);
        readyFolderFilterInfos();
        initAdapter();
        filterByGroupId();
        if (mPickerInitListener != null) {
            mPickerInitListener.onPickerCreated(getSelectedInfos());
        }
        // filterByGroupId may already have inserted ad markers. Checking for the marker stops a
        // second pass from adding more.
        if (!mPickerInfos.contains(PickerInfo.getAdIImageAdInfo())) {
            loadAd();
        }
        mMediaPickerAdapter.notifyDataSetChanged();
    }

    /**
     * The ViewStub is inflated only on the first call, then cached in mEmptyView. Only
     * onResultCallback hides it again, when non-empty data arrives.
     */
    private void showEmptyView() {
        if (mEmptyView == null) {
            ViewStub viewStub = mEntireView.findViewById(R.id.empty_view);
            mEmptyView = viewStub.inflate();
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null until the first non-empty result has created the adapter.
     */
    public ArrayList<PickerInfo> getSelectedInfos() {
        if (mMediaPickerAdapter != null) {
            return mMediaPickerAdapter.getSelectedInfos();
        }
        return null;
    }

    public void reloadData() {
        initData();
    }

    /**
     * Built only once. mPickerInfos is handed over here and afterwards only cleared and refilled,
     * never reassigned.
     */
    private void initAdapter() {
        if (mMediaPickerAdapter == null) {
            mMediaPickerAdapter = new MediaPickerAdapter(
                    requireActivity(), mPickerInfos, mAdType, mSingleSelected, mMaxCount, mDefSelectCount
            );
            mMediaPickerAdapter.setIPickerMediaCallback(new PickerCallback(LocalPickerFragment.this, 0));
            mRecyclerView.setAdapter(mMediaPickerAdapter);
        }
    }

    /**
     * Rebuilds the shown list in place with ad markers inserted. The input must not already
     * contain markers; every caller first refills mPickerInfos from mAllPickerInfos.
     */
    private void loadAd() {
        List<PickerInfo> data = addAdData(mPickerInfos, false, null);
        mPickerInfos.clear();
        mPickerInfos.addAll(data);
    }

    /**
     * With no listener set, every click is accepted. Otherwise the listener's answer is returned,
     * with the source tagged "local".
     */
    private boolean onPickerSelectedImpl(ArrayList<PickerInfo> pickerInfos, PickerInfo clickItem, boolean forceSelected) {
        if (mItemClickListener != null) {
            return mItemClickListener.onItemClick(pickerInfos, clickItem, forceSelected, false, "local");
        }
        return true;
    }

    /**
     * Toggles the popup. The cover view is shown before the popup opens, and the popup's dismiss
     * listener hides it again.
     */
    private void onFilterViewClickImpl() {
        initPopupWindow();
        if (mFolderFilterPopupWindow.isShowing()) {
            mFolderFilterPopupWindow.dismiss();
        } else {
            adjustHeight();
            mCoverView.setVisibility(View.VISIBLE);
            mFolderFilterPopupWindow.show();
        }
    }

    private void initFolderFilter(View view) {
        mFilterView = view.findViewById(R.id.new_media_picker_filter_layout);
        mFolderText = view.findViewById(R.id.new_media_picker_filter_text);
        if (!mMultiDir) {
            mFilterView.setVisibility(View.GONE);
        } else {
            mFilterView.setVisibility(View.VISIBLE);
        }
        mFilterView.setOnClickListener(it -> onFilterViewClickImpl());
        mFolderItemHeight = DeviceUtil.dp2px(view.getContext(), 83);
    }

    /**
     * Caps the popup at five rows: 8 folders give 5 × 83dp, 2 folders give 166dp. Before any data
     * loads the list is empty and the height is 0.
     */
    public void adjustHeight() {
        int size = mFolderFilterInfos.size();
        size = size >= MAX_FOLDER_COUNT ? MAX_FOLDER_COUNT : size;
        mFolderFilterPopupWindow.setHeight(size * mFolderItemHeight);
    }

    /**
     * Built lazily on the first filter click. The adapter and the click handler both read
     * mFolderFilterInfos, so row positions match list indexes.
     */
    private void initPopupWindow() {
        if (mFolderFilterPopupWindow == null) {
            mFolderFilterPopupWindow = new ListPopupWindow(getContext());
            mFolderFilterPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mFolderFilterPopupWindow.setAnchorView(mFilterView);
            mFolderFilterPopupWindow.setAdapter(new VoucherSucListener(mFolderFilterInfos));
            mFolderFilterPopupWindow.setModal(true);
            mFolderFilterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mFolderFilterPopupWindow.setDropDownGravity(Gravity.BOTTOM);
            mFolderFilterPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
                PickerFolder item = mFolderFilterInfos.get(position);
                switchFolder(position, item);
                mFolderFilterPopupWindow.dismiss();
            });
            mFolderFilterPopupWindow.setOnDismissListener(() -> {
                mCoverView.setVisibility(View.GONE);
            });

        }
    }

    /**
     * ALL restores every item, ALL_VIDEOS keeps only video items, and any other entry keeps items
     * whose folder name equals the entry's. The grid is then refreshed and the label updated, with
     * a null name shown as "".
     */
    private void switchFolder(int position, PickerFolder item) {
        mPickerInfos.clear();
        if (FolderType.ALL == item.getFolderType()) {
            mPickerInfos.addAll(mAllPickerInfos);
        } else if (FolderType.ALL_VIDEOS == item.getFolderType()) {
            for (PickerInfo itemInfo : mAllPickerInfos) {
                if (itemInfo.isVideo()) {
                    mPickerInfos.add(itemInfo);
                }
            }
        } else {
            for (PickerInfo itemInfo : mAllPickerInfos) {
                if (TextUtils.equals(itemInfo.getFolderName(), item.getFolderName())) {
                    mPickerInfos.add(itemInfo);
                }
            }
        }
        loadAd();
        mMediaPickerAdapter.notifyDataSetChanged();
        mFolderText.setText(item.getFolderName() == null ? "" : item.getFolderName());
    }


    /**
     * With needAlignLastDataForAd false, a marker follows item first-2, then every interval items
     * after it. With first=10 and interval=15, markers follow items 8, 23, 38…, so they land at
     * list positions 9, 25, 41. With first=1, the marker goes before item 0 and then after items
     * 14, 29…. Nothing is inserted while isAdShow is false.
     */
    private List<PickerInfo> addAdData(List<PickerInfo> pickerInfos, boolean needAlignLastDataForAd, List<PickerInfo> ads) {
        ArrayList<PickerInfo> list = new ArrayList<>();
        if (needAlignLastDataForAd) {
            // Align mode continues the spacing of an existing list into the new items in ads.
            // Example: size 30, last marker at index 25, interval 15 gives alignIndex 10. Items
            // 26–29 and new items 0–10 make 15 items before the next marker. lastIndexOf returns
            // -1 when no marker exists.
            int alignIndex = pickerInfos.lastIndexOf(PickerInfo.getAdIImageAdInfo()) + interval - pickerInfos.size();
            for (int i = 0; i < ads.size(); i++) {
                list.add(ads.get(i));
                if (isAdShow() && (i == alignIndex || i > alignIndex && (i - alignIndex) % interval == 0)) {
                    list.add(PickerInfo.getAdIImageAdInfo());
                }
            }
        } else {
            if (pickerInfos == null || pickerInfos.size() <= 0) {
                return list;
            }
            for (int i = 0; i < pickerInfos.size(); i++) {
                if (first == 1) {
                    if (isAdShow() && first - 1 == i) {
                        list.add(PickerInfo.getAdIImageAdInfo());
                    }
                }
                list.add(pickerInfos.get(i));
                if (isAdShow() && (first - 2 == i || first - 2 + interval <= i && (i - first + 2) % interval == 0)) {
                    list.add(PickerInfo.getAdIImageAdInfo());
                }
            }
        }
        return list;
    }

    private boolean isAdShow() {
        return AdManager.canLoadAd("local_image_picker_ad", mAdType);
    }

    /**
     * Groups mAllPickerInfos by folder name and counts the files in each. The first item seen in a
     * folder supplies that folder's path, uri and order.
     */
    private void readyFolderFilterInfos() {
        mFolderFilterInfos.clear();
        for (PickerInfo pickerInfo : mAllPickerInfos) {
            boolean isExist = false;
            for (PickerFolder pickerFolder : mFolderFilterInfos) {
                if (TextUtils.equals(pickerFolder.getFolderName(), pickerInfo.getFolderName())) {
                    isExist = true;
                    pickerFolder.setFolderFileSize(pickerFolder.getFolderFileSize() + 1);
                    break;
                }
            }

            if (!isExist) {
                PickerFolder pickerFolder = new PickerFolder();
                pickerFolder.setPath(pickerInfo.getPath());
                pickerFolder.setUri(pickerInfo.getUri());
                pickerFolder.setFolderName(pickerInfo.getFolderName());
                pickerFolder.setFolderFileSize(1);
                pickerFolder.setFolderType(FolderType.NORMAL);
                pickerFolder.setFolderOrder(pickerInfo.getFolderOrder());
                mFolderFilterInfos.add(pickerFolder);
            }
        }
        // Collections.sort is stable, so folders with equal order keep the order they were first
        // seen in.
        Collections.sort(mFolderFilterInfos, (f1, f2) -> Integer.compare(f1.getFolderOrder(), (f2.getFolderOrder())));
        addAllItem();
    }

    /**
     * Needs mAllPickerInfos to be non-empty for get(0), which onResultCallback ensures by
     * returning early on empty results. The entry is added after sorting so it stays first, and
     * the label is reset to it.
     */
    private void addAllItem() {
        // ALL
        PickerFolder all = new PickerFolder();
        all.setPath(mAllPickerInfos.get(0).getPath());
        all.setUri(mAllPickerInfos.get(0).getUri());
        all.setFolderName(getString(R.string.mi_all));
        all.setFolderFileSize(mAllPickerInfos.size());
        all.setFolderType(FolderType.ALL);
        mFolderFilterInfos.add(0, all);
        mFolderText.setText(all.getFolderName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only on a change from unsubscribed at the last load to subscribed now. In that case
        // the ad markers are cleared through the adapter.
        if (!isSubscribe) {
            if (isSubscribe != GoogleAuthManage.getInstance().isSubscribed()) {
                if (mMediaPickerAdapter != null) {
                    mMediaPickerAdapter.removeAllAd();
                }
            }
        }
    }

    /**
     * If the group id is empty or no icon package has that id, the full list stays as it is.
     * Otherwise the list keeps only items whose folder name equals the package's name. Ad markers
     * are then reapplied, and the default selection is refreshed before the grid is redrawn.
     */
    public void filterByGroupId() {
        if (TextUtils.isEmpty(mGroupId)) {
            return;
        }
        IconPackageInfo iconPackageInfoById = DIYIconPackageManager.getInstance().getIconPackageById(mGroupId);
        if (iconPackageInfoById == null) {
            return;
        }
        mPickerInfos.clear();
        for (PickerInfo pickerInfo : mAllPickerInfos) {
            if (TextUtils.equals(pickerInfo.getFolderName(), iconPackageInfoById.getName())) {
                mPickerInfos.add(pickerInfo);
            }
        }
        loadAd();
        mMediaPickerAdapter.notifyDefSelectedPicker();
        mMediaPickerAdapter.notifyDataSetChanged();

    }

    public void setOnItemClickListener(MediaPicker.OnItemClickListener listener) {
        mItemClickListener = listener;
    }


    /**
     * Releases the adapter's ads before the fragment itself is torn down.
     */
    @Override
    public void onDestroy() {
        if (mMediaPickerAdapter != null) {
            mMediaPickerAdapter.destroyAds();
        }
        super.onDestroy();
    }

    public void setPickerInitListener(MediaPicker.OnPickerInitListener listener) {
        this.mPickerInitListener = listener;
    }

    public MediaPicker.OnPickerInitListener getPickerInitListener() {
        return mPickerInitListener;
    }
}
