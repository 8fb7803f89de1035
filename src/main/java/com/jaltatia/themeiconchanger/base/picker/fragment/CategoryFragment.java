/*
 * Shows the images of one online category in a three-column grid, mixes ad placeholders into the
 * list, and lets the user download and select images. A category id of -1 loads one fixed list
 * through the selective-images request; any other id is fetched page by page, 30 images at a time.
 * Request, click, span and scroll helpers from the categorypicker package reach the fragment's
 * private state only through the static accessors. Every network call is kept so onDestroy can
 * cancel it. Selections are mirrored into OnlinePickerFragment's static list and reported to the
 * item-click listener.
 */
package com.jaltatia.themeiconchanger.base.picker.fragment;

import android.content.Intent;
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

import com.base.applovin.ad.utils.AdManager;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.andpermission.Permission;
import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.adapter.OnlineImageAdapter;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;
import com.jaltatia.themeiconchanger.base.picker.bean.WidgetCategoryBean;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;
import com.jaltatia.themeiconchanger.retrofit.DownloadClient;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.reporter.WidgetEditReporter;
import com.jaltatia.themeiconchanger.widget.retrofit.request.allimages.GetImageListOfCategoryRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.request.allimages.GetSelectiveImagesRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageListResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import categorypicker.CategoryScrollListener;
import categorypicker.CategorySpanLookup;
import categorypicker.DownloadCallback;
import categorypicker.ImageClickListener;
import categorypicker.ImageEmptyListener;
import categorypicker.ImageListCallback;
import categorypicker.SelectiveImagesCallback;

import retrofit2.Call;

public class CategoryFragment extends Fragment {

    public static final String TAG = "CategoryFragment";
    private static final int GRID_SPAN_COUNT = 3;
    private static final int PAGE_SIZE = 30;
    /**
     * Suffix appended both when looking for a downloaded copy and when building a save path.
     */
    private static final String DOWNLOAD_EXTENSTION = ".mwp";
    public static final String EXTRA_CATEGORY_ID = "categoryId";
    public static final String EXTRA_CATEGORY_NAME = "categoryName";

    /**
     * Read from the arguments in onCreate. A value of -1 switches to the selective-images list and
     * stops paging; a missing argument leaves 0.
     */
    private long mCategoryId;
    private String mCategoryName;
    private boolean mSingleSelected;

    /**
     * Paging state written through the static setters. curPage is reset to 0 whenever the view is
     * created, so the first loadMore asks for page 1.
     */
    private int totalPages = 0;
    private int totalSize = 0;
    private int curPage = 0;
    private boolean isLoadingMore = false;

    private RecyclerView mRecyclerView;
    private View emptyView;
    private View mParentView = null;

    private List<ImageInfo> mImages = new ArrayList<>();
    private OnlineImageAdapter mAdapter;

    /**
     * Every request and download call started here, kept so onDestroy can cancel them.
     */
    private List<Call<?>> mRequestCallList = new ArrayList<>();

    /**
     * Subscription state captured in onViewCreated; onResume compares it with the current state to
     * drop ads after a purchase.
     */
    private boolean isSubscribe = false;

    /**
     * Position of the first ad and the number of images between ads. The constructor overwrites
     * these defaults with the configured values.
     */
    private int first = 10;
    private int interval = 15;
    private final MIAdAttrManager.AdType mAdType = MIAdAttrManager.AdType.WIDGET_IMAGE_PICKER_AD;
    /**
     * Adapter position of the last clicked item, -1 until a callback sets it. onActivityResult
     * reuses it to refresh that row.
     */
    private int mPos = -1;
    private MediaPicker.OnItemClickListener mItemClickListener;
    /**
     * Image whose download or selection is still pending. It is cleared once the image is
     * selected.
     */
    private ImageInfo mTheLastClickedImage;
    private List<PickerInfo> mSelectedPickerInfos = new ArrayList<>();

    private ImageEmptyListener mImgEmptyListener;

    /**
     * Ad placement is read here, before arguments or views exist, so it applies to every list this
     * fragment builds.
     */
    public CategoryFragment() {
        MIAdAttribute adAttribute = MIAdAttrManager.getInstance().get(mAdType);
        first = adAttribute.getAdStartPosition();
        interval = adAttribute.getAdSpace();
    }

    public static CategoryFragment newInstance(Bundle bundle) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Accessors used by the callbacks and listeners of this fragment
    public static int getCurPage(CategoryFragment fragment) {
        return fragment.curPage;
    }

    public static View getEmptyView(CategoryFragment fragment) {
        return fragment.emptyView;
    }

    public static boolean isLoadingMore(CategoryFragment fragment) {
        return fragment.isLoadingMore;
    }

    public static OnlineImageAdapter getAdapter(CategoryFragment fragment) {
        return fragment.mAdapter;
    }

    public static long getCategoryId(CategoryFragment fragment) {
        return fragment.mCategoryId;
    }

    public static String getCategoryName(CategoryFragment fragment) {
        return fragment.mCategoryName;
    }

    public static ImageInfo getTheLastClickedImage(CategoryFragment fragment) {
        return fragment.mTheLastClickedImage;
    }

    public static int getTotalPages(CategoryFragment fragment) {
        return fragment.totalPages;
    }

    public static int getTotalSize(CategoryFragment fragment) {
        return fragment.totalSize;
    }

    public static void setCurPage(CategoryFragment fragment, int curPage) {
        fragment.curPage = curPage;
    }

    public static void setLoadingMore(CategoryFragment fragment, boolean isLoadingMore) {
        fragment.isLoadingMore = isLoadingMore;
    }

    public static void setPos(CategoryFragment fragment, int pos) {
        fragment.mPos = pos;
    }

    public static void setTheLastClickedImage(CategoryFragment fragment, ImageInfo image) {
        fragment.mTheLastClickedImage = image;
    }

    public static void setTotalPages(CategoryFragment fragment, int totalPages) {
        fragment.totalPages = totalPages;
    }

    public static void setTotalSize(CategoryFragment fragment, int totalSize) {
        fragment.totalSize = totalSize;
    }

    public static void requestImageList(CategoryFragment fragment) {
        fragment.initImageList();
    }

    public static void requestMore(CategoryFragment fragment) {
        fragment.loadMore();
    }

    public static void deliverLoadSuccess(CategoryFragment fragment, List<WidgetCategoryBean> imageList) {
        fragment.onLoadSuccess(imageList);
    }

    public static void selectImage(CategoryFragment fragment, ImageInfo info) {
        fragment.onPickerSelectedImpl(info);
    }

    public static void showEmpty(CategoryFragment fragment) {
        fragment.showEmptyView(true);
    }

    public static String resolveSavedFilePath(String str) {
        return getSavedFilePath(str);
    }

    /**
     * Returns a new list with ad placeholders inserted. On a first load only sourceList is used.
     * With first 10 and interval 15, an ad goes after source index 8, becoming the tenth entry,
     * then after indices 23, 38 and so on, leaving 15 images between ads. On a load-more,
     * sourceList is the list already shown and only the entries of data are copied out.
     */
    private List<ImageInfo> addAdData(List<ImageInfo> sourceList, boolean isLoadMore, List<ImageInfo> data) {
        ArrayList<ImageInfo> news = new ArrayList<>();
        if (isLoadMore) {
            // 加一个广告提前量，只在本次加载的数据里插入广告
            int nStart = sourceList.lastIndexOf(ImageInfo.getAdIImageAdInfo()) + interval - sourceList.size();
            int length = data.size();
            for (int i = 0; i < length; i++) {
                news.add(data.get(i));
                // nStart is the index in the new data after which the next ad belongs, so the
                // spacing continues from the last ad shown. A first page of 30 images holds ads at
                // 9 and 25 in a list of 32, so nStart = 25 + 15 - 32 = 8 and the next ad lands at
                // 41, again 15 images on. With 30 images and no ad, nStart = -1 + 15 - 30 = -16
                // and the first ad follows i = 14.
                if (isAdShow() && (i == nStart || (i > nStart && (i - nStart) % interval == 0))) {
                    news.add(ImageInfo.getAdIImageAdInfo());
                }
            }
        } else {
            if (sourceList != null && sourceList.size() > 0) {
                for (int i = 0; i < sourceList.size(); i++) {
                    // With first set to 1 the ad leads the list, before source index 0, because
                    // first - 2 would be -1 and never match below.
                    if (first == 1 && isAdShow() && i == first - 1) {
                        news.add(ImageInfo.getAdIImageAdInfo());
                    }
                    news.add(sourceList.get(i));
                    if (isAdShow() && (i == first - 2 || (interval + first - 2 <= i) && (i - first + 2) % interval == 0)) {
                        news.add(ImageInfo.getAdIImageAdInfo());
                    }
                }
            }
        }
        return news;
    }

    private boolean isAdShow() {
        return AdManager.canLoadAd("online_image_picker_ad", mAdType);
    }

    private static String filterIllegalCharacter(String origin) {
        String str = "\\\\/:*?<>|\"";
        Pattern p = Pattern.compile("[" + str + "]");
        Matcher m = p.matcher(origin);
        origin = m.replaceAll("");
        return origin;
    }

    /**
     * Looks in each non-empty download directory for the sanitized URL plus .mwp and returns the
     * first match. Without the storage read permission, a match counts only if the file itself is
     * readable. Null means no usable copy, which onLoadSuccess treats as an image still in the
     * cloud.
     */
    private static String getImageDownloadedPath(String url) {
        List<String> downloadDirs = MIPathManager.BgImage.downloadDir();

        String fileMiddleName = filterIllegalCharacter(url);
        for (String dirPath : downloadDirs) {
            if (TextUtils.isEmpty(dirPath)) {
                continue;
            }
            String saveFilePath = dirPath + File.separator + fileMiddleName + DOWNLOAD_EXTENSTION;
            if (FileHelper.isFileExists(saveFilePath)) {
                // 检读权限. 如果没有读权限就放弃这个图片
                if (!AndPermission.hasPermissions(MyIconBaseApplication.getInstance(), Permission.getReadStoragePermission())) {
                    File file = new File(saveFilePath);
                    if (file.canRead()) {
                        return saveFilePath;
                    }
                } else {
                    return saveFilePath;
                }
            }
        }
        return null;
    }

    /**
     * Joins the save directory, the given name and .mwp. A null name, a null directory or an
     * IndexOutOfBoundsException inside the block returns null.
     */
    private static String getSavedFilePath(String imgName) {
        if (imgName == null) {
            return null;
        }
        try {
            LogHelper.i(TAG, "saved file name:" + imgName);
            String saveFilePath = MIPathManager.BgImage.downloadSaveDir();
            if (saveFilePath == null) {
                return null;
            } else {
                saveFilePath = saveFilePath + "/" + imgName + DOWNLOAD_EXTENSTION;
                LogHelper.i(TAG, "saved file path:" + saveFilePath);
            }
            return saveFilePath;
        }catch (IndexOutOfBoundsException e){
            return null;
        }
    }

    /**
     * Also bound to the empty view's refresh button, so a retry takes the same branch as the first
     * load.
     */
    private void initImageList() {
        if (mCategoryId == -1) {
            GetSelectiveImagesRequest request = new GetSelectiveImagesRequest(new SelectiveImagesCallback(this));
            Call<List<WidgetCategoryBean>> call = request.execute();
            mRequestCallList.add(call);
        } else {
            loadMore();
        }
    }

    /**
     * A downloaded image is selected at once. A cloud image is marked downloading and fetched. Any
     * other state, such as an image already downloading, is ignored, so repeated taps start only
     * one download. The image is remembered first so onActivityResult can retry it.
     */
    public void downloadIfNecessary(ImageInfo data, int pos) {
        mTheLastClickedImage = data;
        if (data.state == ImageInfo.State.Downloaded) {
            onPickerSelectedImpl(data);
            mAdapter.notifyItemChanged(pos);
            return;
        }

        if (data.state != ImageInfo.State.Cloud) {
            return;
        }
        data.state = ImageInfo.State.Downloading;
        mAdapter.notifyItemChanged(pos);

        // The same sanitized name that getImageDownloadedPath looks for is handed to the download
        // callback.
        String fileMiddleName = filterIllegalCharacter(data.url);
        Call call = DownloadClient.getApi().download(data.url);
        mRequestCallList.add(call);
        call.enqueue(new DownloadCallback(this, fileMiddleName, data, pos));

        WidgetEditReporter.reportClickDownloadOnLineImg(mCategoryName);
    }

    /**
     * Only request code 4096 with result code 8192 retries the last clicked image at the stored
     * position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 8192 && requestCode == 4096) {
            downloadIfNecessary(mTheLastClickedImage, mPos);
        }
    }

    /**
     * Maps each returned entry to a Downloaded image with a local path when a saved copy exists,
     * otherwise to a Cloud image keeping its URL.
     */
    private void onLoadSuccess(List<WidgetCategoryBean> imageList) {
        ArrayList<ImageInfo> list = new ArrayList<>(imageList.size());

        for (WidgetCategoryBean element : imageList) {

            // exclude gif
            String url = element.contentImage;
            if (url.endsWith(".gif")) {
                continue;
            }

            String saveFilePath = getImageDownloadedPath(url);
            if (saveFilePath != null) {
                list.add(new ImageInfo(saveFilePath, ImageInfo.State.Downloaded, "image", element.vipWidget));
            } else {
                list.add(new ImageInfo(url, ImageInfo.State.Cloud, "image", element.vipWidget));
            }
        }

        // The first page, or the single selective list, replaces the adapter data. Later pages are
        // appended, with ad spacing continued from the adapter's current list.
        if (curPage == 1 || mCategoryId == -1) {
            List<ImageInfo> data = addAdData(list, false, null);
            mAdapter.setDataList(data);
        } else {
            List<ImageInfo> data = addAdData(mAdapter.getAdapterDataList(), true, list);
            mAdapter.addDataList(data);
        }
        showEmptyView(false);
    }

    /**
     * Builds a three-column grid over the adapter. Clicks, span sizes and scroll events go to
     * categorypicker helpers that are given this fragment.
     */
    private void initRecyclerView() {
        mRecyclerView.setFocusableInTouchMode(false);
        mAdapter = new OnlineImageAdapter(requireActivity(), mImages, mAdType, mSingleSelected);
        mAdapter.setOnImageClickListener(new ImageClickListener(this));
        mRecyclerView.setAdapter(mAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), GRID_SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new CategorySpanLookup(this));

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new CategoryScrollListener(this));
    }

    /**
     * Toggles selection by looking up a PickerInfo that holds only the image URL, so PickerInfo
     * equality decides a match. In single-select mode both lists are emptied first, so contains
     * never matches and each tap selects the tapped image alone. The result comes from the
     * item-click listener, or is true when none is set.
     */
    private boolean onPickerSelectedImpl(ImageInfo mData) {
        mTheLastClickedImage = null;

        if (mSingleSelected) {
            mSelectedPickerInfos.clear();
            OnlinePickerFragment.mSelectedImageInfos.clear();
        }
        PickerInfo info = new PickerInfo();
        info.setPath(mData.url);

        boolean isSelected;
        if (mSelectedPickerInfos.contains(info)) {
            isSelected = false;
            mSelectedPickerInfos.remove(info);
            OnlinePickerFragment.mSelectedImageInfos.remove(mData);
        } else {
            isSelected = true;
            OnlinePickerFragment.mSelectedImageInfos.add(mData);
            mSelectedPickerInfos.add(info);
        }

        if (mItemClickListener != null) {
            return mItemClickListener.onItemClick(mSelectedPickerInfos, info, isSelected, true, mCategoryName);
        }
        return true;
    }

    /**
     * Asks for page curPage + 1 with 30 items. The selective list has no further pages, so nothing
     * is requested for it.
     */
    private void loadMore() {
        if (mCategoryId == -1) {
            return;
        }
        GetImageListOfCategoryRequest request = new GetImageListOfCategoryRequest(new ImageListCallback(this), mCategoryId, curPage + 1, PAGE_SIZE);
        Call<ImageListResponse> call = request.execute();
        mRequestCallList.add(call);
    }

    public void setOnItemClickListener(@Nullable MediaPicker.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setImgEmptyListener(ImageEmptyListener listener){
    }

    /**
     * Showing the empty view also re-enables it so the refresh button responds again; hiding uses
     * GONE.
     */
    private void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            emptyView.setEnabled(true);
        }
    }

    private void initView() {
        emptyView = mParentView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.INVISIBLE);
        mRecyclerView = mParentView.findViewById(R.id.online_recyclerview);
        initRecyclerView();
        emptyView.findViewById(R.id.refresh).setOnClickListener(v -> initImageList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            mCategoryId = args.getLong(EXTRA_CATEGORY_ID);
            mCategoryName = args.getString(EXTRA_CATEGORY_NAME);
            mSingleSelected = args.getBoolean("single_select", false);
        }
    }

    /**
     * The inflated view is kept across view recreation. Before it is returned it is detached from
     * any old parent, since Android refuses to add a view that already has one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        curPage = 0;
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.fragment_category, container, false);
        }
        ViewGroup parent = (ViewGroup) mParentView.getParent();
        if (parent != null) {
            parent.removeView(mParentView);
        }
        return mParentView;
    }

    /**
     * Cancels every tracked request and download, then forgets them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequestCallList != null) {
            for (Call<?> call : mRequestCallList) {
                call.cancel();
            }
            mRequestCallList.clear();
        }
    }

    @Override
    public void onDestroyView() {
        if (mAdapter != null) {
            mAdapter.destroyAds();
        }

        super.onDestroyView();
    }

    /**
     * Ads are cleared only when the user was not subscribed at view creation and is subscribed
     * now; the opposite change leaves the list as it is.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isSubscribe && isSubscribe != GoogleAuthManage.getInstance().isSubscribed()) {
            if (mAdapter != null) {
                mAdapter.clearAds();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isSubscribe = GoogleAuthManage.getInstance().isSubscribed();
        initView();
        initImageList();
    }

    /**
     * Stores the caller's list itself, not a copy, so later selections change that list too.
     */
    public void setSelectedPickerInfos(List<PickerInfo> selectedPickerInfos) {
        mSelectedPickerInfos = selectedPickerInfos;
    }
}
