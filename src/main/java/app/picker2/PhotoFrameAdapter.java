/*
 * Backs the photo frame strip of a crop screen. The list holds a fixed type-0 entry, a fixed
 * type-1 entry that shows the more view, and one type-2 entry per package in the shared
 * PhotoFrameRegistry. The adapter registers itself with the registry when constructed and rebuilds
 * its list on each change, restoring the selection by package name. Choosing a frame updates the
 * highlight and, when a host is set, pushes the frame into the host CropPartForWidgetBGActivity:
 * its crop and preview caches are cleared and the preview is refreshed. An event bundle is also
 * posted.
 */
package app.picker2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.support.util.BatteryUtils;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.activity.CropPartForWidgetBGActivity;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFrameRegistry;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;


import callbacks.ImagePickListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;

import com.bumptech.glide.RequestBuilder;

import com.jaltatia.themeiconchanger.GlideApp;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class PhotoFrameAdapter extends RecyclerView.Adapter implements PhotoFramePackManager.OnPhotoFramePackagesChangedListener {
    /**
     * Type-0 entry, always at index 0 and drawn with the none drawable. It is also the fallback
     * selection when no package name matches.
     */
    public final PhotoFrameItem noneItem;
    /**
     * Type-1 entry, always at index 1. It shows the more view and is never made selectedItem,
     * because onItemSelected leaves the highlight alone for type 1 and selectItemByName skips
     * entries without a package.
     */
    public final PhotoFrameItem originalItem;
    /**
     * Current highlight. It starts as noneItem and is only ever replaced by noneItem or a package
     * entry.
     */
    public PhotoFrameItem selectedItem;
    /**
     * Shared registry singleton. Its packages list feeds refreshItems, and its listeners list
     * holds this adapter.
     */
    public final PhotoFrameRegistry packageStore;
    /**
     * May be null. When set, its owner must be a CropPartForWidgetBGActivity, which receives frame
     * changes.
     */
    public final ImagePickListener host;
    /**
     * Rebuilt in place by refreshItems as noneItem, originalItem, then one entry per registry
     * package in registry order.
     */
    public final ArrayList items;
    public PhotoFrameAdapter(ImagePickListener callback) {
        ArrayList items = new ArrayList();
        this.items = items;
        PhotoFrameItem noneItem = new PhotoFrameItem(0);
        this.noneItem = noneItem;
        PhotoFrameItem originalItem = new PhotoFrameItem(1);
        this.originalItem = originalItem;
        // Must be set before refreshItems, which reads the selected package's name to restore the
        // selection.
        this.selectedItem = noneItem;
        PhotoFrameRegistry packageStore = PhotoFrameRegistry.instance;
        this.packageStore = packageStore;
        refreshItems();
        // Assigned after refreshItems, so the first selectItemByName sees a null host and leaves
        // the activity untouched.
        this.host = callback;
        // Registered last; from then on each registry change rebuilds the list through
        // onPhotoFramePackagesChanged.
        packageStore.listeners.add(this);
    }

    @Override
    public final void onPhotoFramePackagesChanged() {
        refreshItems();
    }

    public final void onItemSelected(PhotoFrameItem item) {
        // A tap on the type-1 entry keeps the current highlight and posts only
        // click_photo_frame_store.
        if (item.type == 1) {
            PhotoFramePackage photoFramePackage;
            if (this.host != null) {
                CropPartForWidgetBGActivity activity = (CropPartForWidgetBGActivity) this.host.owner;
                int i = CropPartForWidgetBGActivity.INIT_FLAG;
                activity.getClass();
                if (originalItem.type != 1) {
                    activity.cropCache = null;
                    activity.previewCache = null;
                    photoFramePackage = this.originalItem.photoFramePackage;
                    activity.selectedFrame = photoFramePackage;
                    activity.refreshPreview();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("click_photo_frame_store", "from_image_frame_crop_page");
            BatteryUtils.postEvent(bundle);
        } else {
            // For type 0 or 2, the highlight moves to the tapped item and the whole list is
            // redrawn.
            this.selectedItem = item;
            notifyDataSetChanged();
            PhotoFramePackage photoFramePackage2 = item.photoFramePackage;
            if (this.host != null) {
                CropPartForWidgetBGActivity activity2 = (CropPartForWidgetBGActivity) this.host.owner;
                int i2 = CropPartForWidgetBGActivity.INIT_FLAG;
                activity2.getClass();
                if (item.type != 1) {
                    activity2.cropCache = null;
                    activity2.previewCache = null;
                    activity2.selectedFrame = photoFramePackage2;
                    activity2.refreshPreview();
                }
            }
            // The event value is the package name, or "none" when there is no package (type 0) or
            // the name is empty. For example, a frame named "retro" posts "retro".
            String packageName = photoFramePackage2 != null ? photoFramePackage2.name : null;
            Bundle bundle = new Bundle();
            bundle.putString("select_photo_frame_on_crop", TextUtils.isEmpty(packageName) ? "none" : packageName);
            BatteryUtils.postEvent(bundle);
        }
    }

    /**
     * Searches linearly for the first package entry whose name equals name, using
     * TextUtils.equals, so null matches only a package whose name is null. Entries without a
     * package are skipped. If nothing matches, for example when the named package has been
     * removed, noneItem is selected. The list is then always redrawn and, with a host, the chosen
     * frame is pushed, which is null for noneItem.
     */
    public final void selectItemByName(String name) {
        Iterator iterator = this.items.iterator();
        PhotoFrameItem item;
        do {
            if (!iterator.hasNext()) {
                item = noneItem;
                break;
            }
            item = (PhotoFrameItem) iterator.next();
        } while (item.photoFramePackage == null || !TextUtils.equals(name, item.photoFramePackage.name));
        this.selectedItem = item;
        notifyDataSetChanged();
        if (this.host != null) {
            CropPartForWidgetBGActivity activity = (CropPartForWidgetBGActivity) this.host.owner;
            int i = CropPartForWidgetBGActivity.INIT_FLAG;
            activity.getClass();
            if (item.type != 1) {
                activity.cropCache = null;
                activity.previewCache = null;
                PhotoFramePackage photoFramePackage = item.photoFramePackage;
                activity.selectedFrame = photoFramePackage;
                activity.refreshPreview();
            }
        }
    }

    /**
     * Rebuilds items from the registry and then reselects by name. The new entries are new
     * objects, so the old selectedItem reference would no longer match anything in the identity
     * check in onBindViewHolder.
     */
    public final void refreshItems() {
        ArrayList temp = this.packageStore.packages;
        ArrayList dest = new ArrayList(temp.size());
        Iterator iterator = temp.iterator();
        while (iterator.hasNext()) {
            dest.add(((PhotoFramePackage) iterator.next()).copy());
        }

        ArrayList list = new ArrayList(dest.size());
        Iterator iterator2 = dest.iterator();
        while (iterator2.hasNext()) {
            PhotoFramePackage photoFramePackage = (PhotoFramePackage) iterator2.next();
            list.add(new PhotoFrameItem(photoFramePackage));
        }
        ArrayList items = this.items;
        items.clear();
        // The two fixed entries are re-added first, so package entries always start at index 2.
        items.add(this.noneItem);
        items.add(this.originalItem);
        items.addAll(list);
        // The name is read from the old selection before selectItemByName replaces it. A selected
        // noneItem gives null.
        PhotoFramePackage photoFramePackage = this.selectedItem.photoFramePackage;
        String s;
        if (photoFramePackage != null) {
            s = photoFramePackage.name;
        } else {
            s = null;
        }
        selectItemByName(s);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = t_2.a(viewGroup,
                R.layout.mw_crop_part_photo_frame_picker_view_item, viewGroup, false);
        // Each holder keeps this adapter so that its click can call onItemSelected.
        return new PhotoFrameViewHolder(view, this);
    }

    /**
     * Sets visibility by type: 1 shows only the more view, and 0 shows the none drawable. For 2,
     * the package's small image is loaded with Glide, center-cropped, with automatic disk caching
     * and GIF animation disabled. Only type-2 entries can show the selected marker, which is
     * decided by identity with selectedItem.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoFrameViewHolder vh = (PhotoFrameViewHolder) holder;
        PhotoFrameItem item = (PhotoFrameItem) this.items.get(position);
        PhotoFrameItem selected = this.selectedItem;
        vh.item = item;
        if (item.type == 1) {
            vh.imageView.setVisibility(View.GONE);
            vh.moreView.setVisibility(View.VISIBLE);
            vh.selectedView.setVisibility(View.GONE);
        } else if (item.type == 0) {
            vh.imageView.setVisibility(View.VISIBLE);
            vh.moreView.setVisibility(View.GONE);
            vh.imageView.setImageResource(R.drawable.mw_crop_part_frame_item_none);
            vh.selectedView.setVisibility(View.GONE);
        } else {
            vh.imageView.setVisibility(View.VISIBLE);
            vh.moreView.setVisibility(View.GONE);
            // Every package entry needs a non-null smallConfig, or binding it throws.
            RequestBuilder requestBuilder = GlideApp.with(vh.imageView).load(
                    item.photoFramePackage.smallConfig.path
            );
            requestBuilder.getClass();
            RequestBuilder builder = (RequestBuilder) ((RequestBuilder) requestBuilder.centerCrop()).diskCacheStrategy(
                    DiskCacheStrategy.AUTOMATIC);
            builder.getClass();
            RequestBuilder request = (RequestBuilder) builder.set(
                    GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
            request.into(vh.imageView);
            vh.selectedView.setVisibility(selected != item ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
