/*
 * Shows one online image category in a three-column grid. It loads pages of 30 from the server,
 * mixes ad placeholder entries into the list, and downloads an image before it can be selected.
 * onViewCreated builds the adapter and calls loadFirstPage; ImageListCallback then feeds
 * appendImages, which marks each image as already on disk or still remote and runs insertAds
 * before updating the adapter. Tapping a remote image starts a DownloadCallback, which saves the
 * file and selects it if it is still the last image clicked. Every started call is kept in calls
 * so onDestroy can cancel it.
 */
package app.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ads.RecyclerNativeAdManager;

import advert.config.AdAttributeCache;
import advert.config.AdPlacement;

import androidx.appcompat.widget.t2_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;

import net.ellazo.ConfigApiProvider;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;
import com.jaltatia.themeiconchanger.base.picker.bean.WidgetCategoryBean;

import app.common.ImageUtils;
import app.common.TaggedDelegate;

import handler.LocalListCallback;
import com.jaltatia.themeiconchanger.widget.retrofit.request.allimages.GetImageListOfCategoryRequest;
import com.jaltatia.themeiconchanger.widget.retrofit.request.allimages.GetSelectiveImagesRequest;

import imagepicker.ImagePickerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import app.mediapicker.MediaFilter;

import net.NetUtils;


import retrofit2.Call;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.util.AppUtils;
import app.util.PermissionChecker;

import util2.Converters;

public class CategoryFragment extends Fragment {
    public boolean singleSelect;
    /**
     * -1 means the selective-images list. In that case loadFirstPage makes one request and
     * loadNextPage does nothing.
     */
    public long categoryId;
    /**
     * Set by ImageListCallback as the total size divided by 30, rounded up.
     */
    public int totalPages = 0;
    /**
     * Last page number the server reported, reset to 0 in onCreateView. appendImages replaces the
     * list on page 1 and appends on any later page.
     */
    public int currentPage = 0;

    public boolean loading = false;

    public String categoryName;

    public View emptyView;
    public View rootView = null;
    public RecyclerView recyclerView;
    public ImagePickerAdapter adapter;
    public final ArrayList imageList = new ArrayList<>();
    /**
     * Holds every list request and download started here, so onDestroy can cancel them together.
     */
    public final ArrayList calls = new ArrayList<>();

    //是否需要展现广告
    public boolean adsEnabled = false;

    /**
     * Converts one page of server beans into ImageInfo entries and pushes them into the adapter.
     * Content URLs ending in ".gif" are skipped and produce no entry.
     */
    public static void appendImages(CategoryFragment fragment, List images) {
        ArrayList imageInfos = new ArrayList(images.size());
        Iterator iterator = images.iterator();

        // The outer loop runs only once: the inner loop drains the iterator, and the code after it
        // returns.
        while (true) {
            while (iterator.hasNext()) {
                WidgetCategoryBean image = (WidgetCategoryBean) iterator.next();
                if (image.contentImage.endsWith(".gif")) {
                    continue;
                }
                String savePath = null;
                ArrayList<String> dirs = AppUtils.buildMyIconDirs("/BGImage");
                // Strips characters that are invalid in file names so the URL can serve as the
                // cached file name. This is the same name onImageClick hands to DownloadCallback
                // for saving.
                String cleanStr = Pattern.compile("[\\\\/:*?<>|\"]").matcher(image.contentImage).replaceAll("");
                // Use the first already downloaded copy that can be read
                for (String prefix : dirs) {
                    if (TextUtils.isEmpty(prefix)) {
                        continue;
                    }
                    String filePath = prefix + File.separator + cleanStr + ".mwp";
                    // A copy counts as found if the media permissions are granted or the file
                    // itself is readable.
                    if (ImageUtils.fileExists(filePath)
                            && (PermissionChecker.hasPermissions(MyIconBaseApplication.getInstance(), AppUtils.getMediaPermissions())
                            || new File(filePath).canRead())) {
                        savePath = filePath;
                        break;
                    }
                }

                // A found copy becomes a Downloaded entry pointing at the local path. Otherwise
                // the remote URL is kept in Cloud state, so a tap triggers a download.
                if (savePath != null) {
                    imageInfos.add(new ImageInfo(savePath, ImageInfo.State.Downloaded,
                            "image", image.vipWidget));
                } else {
                    imageInfos.add(new ImageInfo(image.contentImage, ImageInfo.State.Cloud,
                            "image", image.vipWidget));
                }
            }
            // Page 1, or the single selective list, replaces the whole adapter content and lays
            // out ads from the start.
            if (fragment.currentPage == 1 || fragment.categoryId == -1L) {
                List list = fragment.insertAds(imageInfos, false, null);
                ImagePickerAdapter adapter = fragment.adapter;
                List items = adapter.images;
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // Later pages continue the ad spacing from the last ad already shown and notify
                // only the inserted range.
                List list = fragment.insertAds(fragment.adapter.images, true, imageInfos);
                ImagePickerAdapter adapter = fragment.adapter;
                List items = adapter.images;
                int oldSize = items.size();
                items.addAll(list);
                adapter.notifyItemRangeInserted(oldSize, list.size());
            }

            fragment.showEmptyView(false);
            return;
        }
    }

    /**
     * Image clicked most recently. DownloadCallback selects it on completion only if it is still
     * this same object, and toggleSelection clears it.
     */
    public ImageInfo pendingImage;
    public MediaFilter selectionListener;
    /**
     * These defaults are replaced in the constructor by the values from the ad attribute cache.
     */
    public int adStartPosition = 10;
    public int adSpace = 15;
    public final AdPlacement adType = AdPlacement.WIDGET_IMAGE_PICKER_AD;

    public CategoryFragment() {
        // Ad slot layout comes from the configured ad attributes
        MIAdAttribute attribute = AdAttributeCache.getInstance().getAttribute(adType);
        adStartPosition = attribute.getAdStartPosition();
        adSpace = attribute.getAdSpace();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a "categoryId" argument, getLong yields 0, not -1.
            categoryId = getArguments().getLong("categoryId");
            categoryName = getArguments().getString("categoryName");
            singleSelect = getArguments().getBoolean("single_select", false);
        }
    }

    /**
     * Returns a new list of images with ad entries inserted. The first page places the first ad
     * after adStartPosition - 1 images, then one ad after every adSpace images. A later page
     * (isLoadMore) takes the current adapter list as imageInfos1 and returns only the new images
     * from imageInfos2, plus their ads. Each ad is added only while the online image picker ad is
     * enabled. With empty or null input on the first page, the result is empty.
     */
    public final List insertAds(List imageInfos1, boolean isLoadMore, List imageInfos2) {
        int start = 0;
        ArrayList list = new ArrayList<>();
        if (isLoadMore) {
            //分页情况下，每加载一页就顺延一个广告位
            int newPos = adSpace + imageInfos1.lastIndexOf(ImageInfo.getAdIImageAdInfo()) - imageInfos1.size();
            for (int i = 0; i < imageInfos2.size(); i++) {
                list.add((ImageInfo) imageInfos2.get(i));
                //分页加载游标，决定是否需要添加广告
                if (NetUtils.isAdEnabled("online_image_picker_ad", adType)) {
                    if (i == newPos || (i > newPos && (i - newPos) % adSpace == 0)) {
                        list.add(ImageInfo.getAdIImageAdInfo());
                    }
                }
            }
        } else {
            if (imageInfos1 != null && imageInfos1.size() > 0) {
                for (int i = start; i < imageInfos1.size(); i++) {
                    // With adStartPosition 1 the ad goes before the first image, because i ==
                    // adStartPosition - 2 can never match.
                    if (adStartPosition == 1) {
                        if (NetUtils.isAdEnabled("online_image_picker_ad", adType)) {
                            if (i == adStartPosition - 1) {
                                list.add(ImageInfo.getAdIImageAdInfo());
                            }
                        }
                    }

                    list.add((ImageInfo) imageInfos1.get(i));
                    //初始游标，决定是否需要添加广告
                    if (NetUtils.isAdEnabled("online_image_picker_ad", adType)) {
                        // Example with adStartPosition 10 and adSpace 15: ads follow i = 8, then i
                        // = 23, 38 and so on. The ads land at list positions 9, 25, 41 and so on.
                        if (i == adStartPosition - 2 ||
                                ((adStartPosition + adSpace - 2) <= i && (i - adStartPosition + 2) % adSpace == 0)) {
                            list.add(ImageInfo.getAdIImageAdInfo());
                        }
                    }
                }
            }
        }
        return list;
    }


    public int lastClickPosition = -1;

    /**
     * A Downloaded image toggles its selection at once. A Cloud image switches to Downloading and
     * is fetched. An image already Downloading is ignored, so repeated taps do not start a second
     * request.
     */
    public final void onImageClick(ImageInfo image, int position) {
        pendingImage = image;
        ImageInfo.State state = image.state;
        if (state == ImageInfo.State.Downloaded) {
            toggleSelection(image);
            adapter.notifyItemChanged(position);
            return;
        }
        if (state != ImageInfo.State.Cloud) {
            return;
        }
        image.state = ImageInfo.State.Downloading;
        adapter.notifyItemChanged(position);
        // Same sanitised name that appendImages looks for, so the saved file is recognised on the
        // next load.
        String fileName = Pattern.compile("[\\\\/:*?<>|\"]").matcher(image.url).replaceAll("");
        Call call = ConfigApiProvider.getConfigApi().fetchUrl(image.url);
        calls.add(call);
        call.enqueue(new DownloadCallback(this, fileName, image, position));
        Bundle bundle = new Bundle();
        bundle.putString("click_download_online_img", categoryName);
        BatteryUtils.logSettingEvent(bundle);
    }

    public final void loadFirstPage() {
        // The selective list comes from a separate request and has no paging, so no page number is
        // sent.
        if (categoryId == -1) {
            GetSelectiveImagesRequest impl = new GetSelectiveImagesRequest(new LocalListCallback(this, 19));
            Call request = impl.execute();
            calls.add(request);
        } else {
            loadNextPage();
        }

    }

    public final void loadNextPage() {
        if (categoryId == -1) {
            return;
        }
        GetImageListOfCategoryRequest impl = new GetImageListOfCategoryRequest(new ImageListCallback(this), categoryId,
                (currentPage + 1), 30);
        Call request = impl.execute();
        calls.add(request);
    }

    /**
     * Selection identity is a PickerInfo built from the image URL, so contains and remove use
     * PickerInfo.equals. In single-select mode the lists are cleared first, so exist is always
     * false and tapping the selected image selects it again. Returns the listener's result, or
     * true when no listener is set.
     */
    public final boolean toggleSelection(ImageInfo image) {
        pendingImage = null;
        if (singleSelect) {
            selectedItems.clear();
            // Selected images are mirrored into the static OnlinePickerFragment.sCachedRequests,
            // so both lists must be changed together.
            OnlinePickerFragment.sCachedRequests.clear();
        }
        PickerInfo item = new PickerInfo();
        item.setPath(image.url);
        boolean exist = selectedItems.contains(item);
        if (exist) {
            selectedItems.remove(item);
            OnlinePickerFragment.sCachedRequests.remove(image);
        } else {
            OnlinePickerFragment.sCachedRequests.add(image);
            selectedItems.add(item);
        }
        if (selectionListener != null) {
            return selectionListener.matches(selectedItems, item, !exist, true, categoryName);
        }
        return true;
    }

    public List selectedItems = new ArrayList<>();

    public final void showEmptyView(boolean show) {
        // Showing the view also re-enables it.
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            emptyView.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4096 returning result 8192 replays the click stored in pendingImage and
        // lastClickPosition.
        if (resultCode == 8192 && requestCode == 4096) {
            onImageClick(pendingImage, lastClickPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paging restarts with each new view. The root view is inflated once and kept, then
        // detached from any old parent so it can be returned again.
        currentPage = 0;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_category, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (calls != null) {
            // Cancels every request still pending so no callback reaches the fragment after
            // destruction.
            Iterator iterator = calls.iterator();
            while (iterator.hasNext()) {
                Call call = (Call) iterator.next();
                call.cancel();
            }
            calls.clear();
        }
    }

    @Override
    public void onDestroyView() {
        ImagePickerAdapter adapter = this.adapter;
        if (adapter != null) {
            // Native ads owned by the adapter are released together with the view.
            RecyclerNativeAdManager adManager = adapter.adManager;
            if (adManager != null) {
                adManager.destroyAll();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when ads were off at view creation and the switch now reads on. Then every
        // "ad" entry is removed and the loaded native ads are destroyed. adsEnabled is not
        // updated, so this runs again on each resume while the switch stays on.
        if (!adsEnabled) {
            boolean isSwitchOn = Converters.isSwitchOn();
            if (adsEnabled != isSwitchOn) {
                if (adapter != null) {
                    Iterator iterator = adapter.images.iterator();
                    while (iterator.hasNext()) {
                        if ("ad".equals(((ImageInfo) iterator.next()).id)) {
                            iterator.remove();
                        }
                    }
                    RecyclerNativeAdManager adManager = adapter.adManager;
                    if (adManager != null) {
                        adManager.destroyAll();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Switch state captured once per view, which onResume compares against.
        adsEnabled = Converters.isSwitchOn();

        emptyView = rootView.findViewById(R.id.empty_view);
        // INVISIBLE keeps the empty view's space in the layout until a load result decides whether
        // to show it.
        emptyView.setVisibility(View.INVISIBLE);
        recyclerView = rootView.findViewById(R.id.online_recyclerview);
        recyclerView.setFocusableInTouchMode(false);
        FragmentActivity context = requireActivity();
        ArrayList list = imageList;
        AdPlacement placement = adType;
        adapter = new ImagePickerAdapter(context, list, placement, singleSelect);

        adapter.onItemClickListener = new TaggedDelegate(this, 15);

        recyclerView.setAdapter(adapter);

        // Three columns; AdSpanSizeLookup kind 0 lets ad entries span all of them.
        GridLayoutManager manager = new GridLayoutManager(context, 3);

        manager.setSpanSizeLookup(new AdSpanSizeLookup(this, 0));
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new n_2(this, 2));

        emptyView.findViewById(R.id.refresh).setOnClickListener(new t2_2(this, 6));

        // Loading starts only after the adapter and layout manager are attached, because
        // appendImages writes into adapter.images.
        loadFirstPage();
    }
}
