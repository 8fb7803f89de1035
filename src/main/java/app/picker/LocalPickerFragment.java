/*
 * Loads the device's local media through loader callbacks, groups it by folder and shows it in a
 * three-column grid with ad entries placed at intervals. loadMedia picks the loaders from
 * dataType. showMedia takes a loaded list, rebuilds mediaItems, displayItems and the folder albums
 * in selectedItems, runs insertAds on displayItems once and refreshes the adapter. The root view
 * and the first load are built once per instance and reused when the view is recreated. onResume
 * strips entries of data type 5 when the ad switch was off at load time and is on now.
 */
package app.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.AlbumInfo;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import media.MediaLoaderCallback;
import media.MergedLoaderCallback;

import app.media.loader.ImageSource;
import app.media.loader.VideoSource;

import app.common.DeviceUtils;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import net.NetUtils;

import advert.config.AdAttributeCache;
import advert.config.AdPlacement;

import util2.Converters;

import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;

import app.mediapicker.MediaFilter;

import adapters.MediaAdapter;

import app.util.AppUtils;
import app.util.PermissionChecker;

import androidx.loader.app.LoaderManager;

import app.theme.icon.UploadRequest;

import compare.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LocalPickerFragment extends Fragment {
    public int dataType;
    public int maxCount;
    public int defSelectCount;
    public boolean singleSelect;
    public boolean multipleDir;
    /**
     * Defaults only; the constructor replaces both with the values cached for adPlacement. As
     * traced in insertAds, adStartPosition works as the 1-based slot of the first ad and adSpace
     * as the number of media items between ads.
     */
    public int adStartPosition = 10;
    public int adSpace = 15;
    public final AdPlacement adPlacement = AdPlacement.WIDGET_IMAGE_PICKER_AD;

    public View rootView;
    public RecyclerView recyclerView;
    public TextView filterText;
    public View filterLayout;
    public MediaAdapter adapter;
    public View emptyView;
    public View coverView;
    public int coverHeight;

    /**
     * Full list from the last non-empty load; the folder filter reads from it, so it stays
     * unfiltered.
     */
    public final ArrayList<PickerInfo> mediaItems = new ArrayList<>();
    /**
     * The list the grid is built from: all items or one folder's items, with ad entries mixed in
     * by insertAds.
     */
    public final ArrayList<PickerInfo> displayItems = new ArrayList<>();
    /**
     * Holds the folder albums built by showMedia, with the "all" album always at index 0.
     */
    public final ArrayList<AlbumInfo> selectedItems = new ArrayList<>();
    public ListPopupWindow contentLayout;

    /**
     * Ad switch state captured by loadMedia, compared against the current state in onResume.
     */
    public boolean wasAdEnabled = false;

    public static MediaFilter sConfig;

    public String groupId = "";
    public String from = "";
    public app.mediapicker.ResultCallback listener = null;


    /**
     * Field initializers run before this body, so adPlacement is already set when the cache is
     * queried.
     */
    public LocalPickerFragment() {
        MIAdAttribute adAttribute = AdAttributeCache.getInstance().getAttribute(adPlacement);
        adStartPosition = adAttribute.getAdStartPosition();
        adSpace = adAttribute.getAdSpace();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments dataType stays 0, so loadMedia takes the video-only path; with
        // arguments, a missing data_type gives -1, which matches no loader branch.
        if (getArguments() != null) {
            dataType = getArguments().getInt("data_type", -1);
            maxCount = getArguments().getInt("max_count", -1);
            getArguments().getInt("min_count", -1);
            defSelectCount = getArguments().getInt("def_select_count", 0);
            singleSelect = getArguments().getBoolean("single_select", false);
            multipleDir = getArguments().getBoolean("multiple_dir", true);
            groupId = getArguments().getString("group_id", "");
            // getString without a default can return null; TextUtils.isEmpty treats null as empty,
            // so tracking is then skipped.
            from = getArguments().getString("from");
        }

        if (!TextUtils.isEmpty(from)) {
            Bundle pageBundle = new Bundle();
            pageBundle.putString("media_picker_local_page", "from_" + from);
            BatteryUtils.trackPageSource(pageBundle);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter exists only after showMedia has had a non-empty list, so it may still be
        // null here.
        if (adapter != null && adapter.loader != null) {
            adapter.loader.destroyAll();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call builds the view and starts a load; later calls reuse rootView and do
        // not run loadMedia again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mi_fragment_local_picker, container, false);

            coverView = rootView.findViewById(R.id.new_media_picker_cover);
            recyclerView = rootView.findViewById(R.id.new_media_picker_content);
            GridLayoutManager manager = new GridLayoutManager(rootView.getContext(), 3);
            manager.setSpanSizeLookup(new AdSpanSizeLookup(this, 1));
            recyclerView.setLayoutManager(manager);

            filterLayout = rootView.findViewById(R.id.new_media_picker_filter_layout);
            filterText = rootView.findViewById(R.id.new_media_picker_filter_text);

            if (multipleDir) {
                filterLayout.setVisibility(View.VISIBLE);
            } else {
                filterLayout.setVisibility(View.GONE);
            }
            filterLayout.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 1));

            coverHeight = DeviceUtils.dpToPx(rootView.getContext(), 83.0F);

            loadMedia();
        }

        // A reused rootView can still be attached to the previous container, and a View that has a
        // parent cannot be added to another ViewGroup, so it is detached first.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(rootView);
        }

        return rootView;
    }

    public final void loadMedia() {
        // Snapshot taken at each load; onResume compares it with the current switch state.
        wasAdEnabled = Converters.isSwitchOn();

        // dataType 0 loads videos only, 1 goes through the permission request helper, 2 merges
        // videos and images; any other value starts no loader.
        if (dataType == 0) {
            FragmentActivity context = getActivity();
            ListChangeListener callback = new ListChangeListener(this, 0);
            // Without media permission the callback is given null at once instead of starting a
            // loader.
            if (!PermissionChecker.hasPermissions(context, AppUtils.getMediaPermissions())) {
                callback.onMediaLoaded(null);
            } else {
                Bundle args = new Bundle();
                args.putInt("bundle_type", 0);
                // initLoader reuses an existing loader with id 0 in the activity's LoaderManager
                // rather than creating a new one.
                LoaderManager.getInstance(context).initLoader(0, args,
                        new UploadRequest(new VideoSource(context),
                                new MediaLoaderCallback(callback, context, 1), 23));
            }
        } else if (dataType == 1) {
            AppUtils.requestMediaPermission(getActivity(), new ListChangeListener(this, 1));
        } else if (dataType == 2) {
            FragmentActivity context = getActivity();
            ListChangeListener callback = new ListChangeListener(this, 2);
            if (!PermissionChecker.hasPermissions(context, AppUtils.getMediaPermissions())) {
                callback.onMediaLoaded(null);
            } else {
                // Single-element arrays give both callbacks shared mutable flags; the arguments
                // are crossed, so each callback gets its own flag first, its partner's flag third,
                // and the same mediaList.
                boolean[] videoFlag = new boolean[]{false};
                boolean[] imageFlag = new boolean[]{false};
                ArrayList mediaList = new ArrayList();
                Bundle args = new Bundle();
                args.putInt("bundle_type", 2);
                LoaderManager.getInstance(context).initLoader(0, args,
                        new UploadRequest(new VideoSource(context),
                                new MergedLoaderCallback(videoFlag, mediaList, imageFlag, callback, context, 0), 23));
                // Id 1 keeps the image loader apart from the video loader at id 0 in the same
                // LoaderManager.
                LoaderManager.getInstance(context).initLoader(1, args,
                        new UploadRequest(new ImageSource(context),
                                new MergedLoaderCallback(imageFlag, mediaList, videoFlag, callback, context, 1), 23));
            }
        }
    }

    /**
     * Null or empty input only shows the empty view; the lists, albums and adapter from any
     * earlier load are left as they were.
     */
    public static void showMedia(LocalPickerFragment localPickerFragment, ArrayList<PickerInfo> mediaItems) {
        if (mediaItems == null || mediaItems.isEmpty()) {
            if (localPickerFragment.emptyView == null) {
                // A ViewStub can be inflated once, since it is replaced in the hierarchy by its
                // layout, so the inflated view is cached in emptyView for later calls.
                localPickerFragment.emptyView = ((ViewStub) localPickerFragment.rootView.findViewById(R.id.empty_view)).inflate();
            }
            localPickerFragment.emptyView.setVisibility(View.VISIBLE);

        } else {
            if (localPickerFragment.emptyView != null) {
                localPickerFragment.emptyView.setVisibility(View.GONE);
            }
            localPickerFragment.mediaItems.clear();
            localPickerFragment.mediaItems.addAll(mediaItems);
            localPickerFragment.displayItems.clear();
            localPickerFragment.displayItems.addAll(mediaItems);
            // Albums are rebuilt by a linear scan keyed on folder name: items in folders A, B, A
            // give album A with count 2 and album B with count 1, each taking its bucket id, cover
            // path and order from the first item seen in that folder.
            localPickerFragment.selectedItems.clear();
            for (PickerInfo mediaItem : localPickerFragment.mediaItems) {
                boolean find = false;
                for (AlbumInfo albumInfo : localPickerFragment.selectedItems) {
                    if (TextUtils.equals(albumInfo.name, mediaItem.getFolderName())) {
                        albumInfo.count += 1;
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    AlbumInfo albumInfo = new AlbumInfo();
                    albumInfo.bucketId = mediaItem.getId();
                    albumInfo.coverPath = mediaItem.getPath();
                    albumInfo.name = mediaItem.getFolderName();
                    albumInfo.count = 1;
                    albumInfo.type = 1;
                    albumInfo.dateTaken = mediaItem.getFolderOrder();
                    localPickerFragment.selectedItems.add(albumInfo);
                }

            }

            // Sorted before the "all" album is inserted, so that album stays first whatever order
            // the comparator gives.
            Collections.sort(localPickerFragment.selectedItems, new SortComparator(9));

            AlbumInfo albumInfo = new AlbumInfo();
            // mediaItems is non-empty on this branch, so index 0 exists; the "all" album takes its
            // cover from the first item and counts every item.
            albumInfo.bucketId = localPickerFragment.mediaItems.get(0).getId();
            albumInfo.coverPath = localPickerFragment.mediaItems.get(0).getPath();
            albumInfo.name = localPickerFragment.getString(R.string.mi_all);
            albumInfo.count = localPickerFragment.mediaItems.size();
            albumInfo.type = 2;
            localPickerFragment.selectedItems.add(0, albumInfo);
            localPickerFragment.filterText.setText(albumInfo.name);

            // Created on the first non-empty load only; later loads reuse it and rely on
            // notifyDataSetChanged.
            if (localPickerFragment.adapter == null) {
                localPickerFragment.adapter = new MediaAdapter(localPickerFragment.requireActivity(), localPickerFragment.displayItems, localPickerFragment.adPlacement, localPickerFragment.singleSelect, localPickerFragment.maxCount, localPickerFragment.defSelectCount);
                localPickerFragment.adapter.callback = new ResultCallback(localPickerFragment, 3);
                localPickerFragment.recyclerView.setAdapter(localPickerFragment.adapter);
            }

            boolean adsInserted = false;
            // With a groupId naming a known DIY icon package, the grid is narrowed to items whose
            // folder name equals the package name, e.g. only the folder "Summer" for a package
            // named "Summer".
            if (!TextUtils.isEmpty(localPickerFragment.groupId)) {
                IconPackageInfo groupInfo = DIYIconPackageManager.getInstance().getIconPackageById(localPickerFragment.groupId);
                if (groupInfo != null) {
                    localPickerFragment.displayItems.clear();
                    for (PickerInfo item : localPickerFragment.mediaItems) {
                        if (TextUtils.equals(item.getFolderName(), groupInfo.getName())) {
                            localPickerFragment.displayItems.add(item);
                        }
                    }
                    localPickerFragment.insertAds();
                    adsInserted = true;
                    localPickerFragment.adapter.refresh();
                    localPickerFragment.adapter.notifyDataSetChanged();
                }
            }

            // On the unfiltered path the listener hears the adapter's selection before ads are
            // inserted.
            if (localPickerFragment.listener != null) {
                localPickerFragment.listener.onResult(localPickerFragment.adapter != null ? localPickerFragment.adapter.selectedItems : null);
            }

            // insertAds runs exactly once per load on either path; a second run would add another
            // set of ads to displayItems.
            if (!adsInserted) {
                localPickerFragment.insertAds();
            }
            localPickerFragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds displayItems with ad entries. With adStartPosition 10 and adSpace 15, an ad follows
     * item index 8 (slot 10), then indexes 23, 38 and so on, leaving 15 media items between ads.
     * With adStartPosition 1 an ad leads the list, then one follows every 15 items. isAdEnabled is
     * checked per item, so nothing is added while it returns false.
     */
    public final void insertAds() {
        List<PickerInfo> adItems = displayItems;
        List<PickerInfo> newItems = new ArrayList<>();
        if (adItems != null && adItems.size() > 0) {
            for (int i = 0; i < adItems.size(); i++) {
                if (adStartPosition == 1 && NetUtils.isAdEnabled("local_image_picker_ad", adPlacement)
                        && i == adStartPosition - 1) {
                    newItems.add(PickerInfo.getAdIImageAdInfo());
                }
                newItems.add(adItems.get(i));

                if (NetUtils.isAdEnabled("local_image_picker_ad", adPlacement) &&
                        (i == adStartPosition - 2 || ((adSpace + adStartPosition - 2) <= i && (i - adStartPosition + 2) % adSpace == 0))) {
                    newItems.add(PickerInfo.getAdIImageAdInfo());
                }
            }
        }
        // displayItems is final, so its contents are replaced in place.
        adItems.clear();
        adItems.addAll(newItems);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the switch was off at the last load and isSwitchOn now returns true;
        // wasAdEnabled is not updated here, so this repeats on each resume until loadMedia runs
        // again.
        if (!wasAdEnabled && wasAdEnabled != Converters.isSwitchOn() && adapter != null) {
            // Removal goes through the iterator, since removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            Iterator<PickerInfo> iterator = adapter.items.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getDataType() == 5) {
                    iterator.remove();
                }
            }

            if (adapter.loader != null) {
                adapter.loader.destroyAll();
            }

            adapter.notifyDataSetChanged();
        }
    }
}
