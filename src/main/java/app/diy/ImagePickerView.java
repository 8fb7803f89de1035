/*
 * Horizontal list of background choices for the DIY screen, with a fixed "none" entry first
 * followed by one item per DIYIcon given to setImage. bgType, 1 for local image or 2 for color,
 * decides what showBgPicker opens: a media-permission request or a color dialog. The current
 * choice is read from and written to the MultiTypeAdapter's selected item. getCurrentImage and
 * setCurrentImage use it to save and restore a background per type.
 */
package app.diy;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;

import adapter.MultiTypeAdapter;
import app.common.DeviceUtils;
import app.libraries.SignInCallback;
import app.theme.icon.PickResultListener;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;

import java.util.ArrayList;
import java.util.List;

public final class ImagePickerView extends RecyclerView implements ManagedView {

    /**
     * Value of IconItem.type for the leading "none" entry; TYPE_IMAGE marks entries that carry a
     * DIYIcon.
     */
    public static final int TYPE_NONE = 0;

    private static final int TYPE_IMAGE = 1;

    public MultiTypeAdapter adapter;

    /**
     * The same instance is reused across setImage calls, so it can be selected by reference.
     */
    public final IconItem noneItem = new IconItem();

    /**
     * Holds noneItem at index 0 after construction and after each setImage.
     */
    public ArrayList images;

    public ImagePickListener iconPickListener;

    /**
     * 1 selects the image path in showBgPicker; any other value opens the color dialog.
     */
    public int bgType = 1;

    public ImagePickerView(DIYActivity activity, int top) {
        super(activity, null, 0);
        setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        this.images = new ArrayList();
        noneItem.type = TYPE_NONE;
        images.add(this.noneItem);
        // 19dp left and right, 14dp top and bottom; clipToPadding false lets items scroll into the
        // padding.
        int padding = DeviceUtils.dpToPx(activity, 19f);
        int padding2 = DeviceUtils.dpToPx(activity, 14f);
        setPadding(padding, padding2, padding, padding2);
        setClipToPadding(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(this);
        adapter.setHasStableIds(true);
        setAdapter(adapter);
    }

    public void setOnIconPickListener(ImagePickListener listener) {
        this.iconPickListener = listener;
    }

    public final void refreshCurrentImage() {
        if (images == null) {
            return;
        }

        // The adapter's owner field is treated as the selected IconItem; its row is re-bound only
        // if it is in images.
        IconItem icon = (IconItem) adapter.owner;
        int position = images.indexOf(icon);
        if (position >= 0 && position < images.size()) {
            adapter.notifyItemChanged(position);
        }
    }

    public final void showStoragePermissionTip() {
        String appName = getContext().getString(R.string.app_name);
        String tip = getContext().getString(R.string.mi_storage_perm_tip, appName);
        AppUtils.showAppToast(tip);
    }

    public final void showBgPicker() {
        if (bgType == 1) {
            AppUtils.requestPermissions(getContext(), new PickResultListener(this, true, 1), true, AppUtils.getMediaPermissions());
        } else {
            ColorPickDialog pickDialog = new ColorPickDialog(getContext(), new ImagePickCallback(this));
            pickDialog.callback = new SignInCallback(this);
            pickDialog.show();
        }

    }

    @Override
    public final void destroy() {
        iconPickListener = null;
        this.removeAllViews();
    }

    /**
     * The images are reduced to noneItem and the adapter is notified before new items are added.
     * Null icons are skipped, and an empty or null list selects noneItem.
     */
    public void setImage(List<DIYIcon> icons) {
        images.clear();
        noneItem.type = TYPE_NONE;
        images.add(noneItem);
        adapter.notifyDataSetChanged();

        if (icons != null && !icons.isEmpty()) {
            ArrayList items = new ArrayList(icons.size());

            for (DIYIcon img : icons) {
                if (img != null) {
                    IconItem item = new IconItem();
                    item.icon = img;
                    item.type = TYPE_IMAGE;
                    items.add(item);
                }
            }

            adapter.addItems(items);
        } else { // empty images
            adapter.setSelectedItem(this.noneItem);
        }
    }

    public void setCurrentImage(DIYIcon item) {
        if (images == null) {
            return;
        }

        if (item == null) {
            return;
        }

        // Matches by reference, so only the same DIYIcon instance is found; without a match the
        // selection is left unchanged.
        for (IconItem icon : (ArrayList<IconItem>) this.images) {
            if (item == icon.icon) {
                adapter.setSelectedItem(icon);
                break;
            }
        }
    }

    public DIYIcon getCurrentImage() {
        IconItem item = (IconItem) adapter.owner;
        return item == null ? null : item.icon;
    }

    public void setBGType(int type) {
        bgType = type;
    }

    public int getBgType() {
        return bgType;
    }

    @Override
    public View getView() {
        return this;
    }
}
