/*
 * Shows a horizontal strip of background candidates for a DIY icon: an add entry comes first,
 * followed by entries built from images picked in MediaPicker or from gradient colours picked in
 * BGColorPickerDialog. mBgType decides which source startPickImage opens. The value 1 first
 * requests storage read permission and then launches the media picker, and any other value opens
 * the colour dialog. Results come back through BgPickCallback into onLocalImagesPicked or
 * onBGColorPicked, which wrap each result in an IconItem, report the new DIYIcons through
 * OnIconPickListener.onIconsPicked, and append them with BgIconAdapter.setItems. The view and its
 * adapter share mIconList, while the adapter alone holds the current selection, which it compares
 * by identity.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.andpermission.DynamicPermissionManager;
import com.jaltatia.themeiconchanger.base.andpermission.Permission;
import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import app.diy.IconItem;

import java.util.ArrayList;
import java.util.List;

public class DIYBGPickerView extends RecyclerView implements IToolView {


    /**
     * Values for IconItem.type, which the adapter also returns as view types to choose between the
     * add layout and the icon layout.
     */
    public static final int IMAGE_TYPE_ADD = 0;
    public static final int IMAGE_TYPE_SELECT = 1;

    /**
     * Owned by this view but read and changed directly by BgIconAdapter, so every change here must
     * be followed by an adapter notify; the add entry sits at index 0 after initViews and after
     * setImage.
     */
    private List<IconItem> mIconList;

    private BgIconAdapter mAdapter;



    private OnIconPickListener mOnIconPickListener;

    /**
     * 1 makes startPickImage open local images, and any other value opens the colour dialog; the
     * value is also passed unchanged to the listener's onIconsPicked and onAddIconClicked.
     */
    private int mBgType = 1;

    /**
     * One instance is reused as the add entry and re-added after each clear, so identity checks
     * such as select(mAddImageInfo) keep finding it.
     */
    private IconItem mAddImageInfo = new IconItem();

    public DIYBGPickerView(@NonNull Context context) {
        this(context, null);
    }

    public DIYBGPickerView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DIYBGPickerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        initViews(context);
    }

    /**
     * Appends with no duplicate check, so it may only run on an empty list, as initViews and
     * setImage (after clear) ensure.
     */
    private void addAddButton() {
        mAddImageInfo.type = IMAGE_TYPE_ADD;
        mIconList.add(mAddImageInfo);
    }

    /**
     * The list must exist and hold the add entry before BgIconAdapter is built, because its
     * constructor reads the list to make the add entry the first selection.
     */
    private void initViews(Context context) {
        mIconList = new ArrayList<>();
        addAddButton();

        // Padding of 19dp at the sides and 14dp at the top and bottom; with clipToPadding off,
        // items can scroll into the padding instead of being cut at its edge.
        int h = DeviceUtil.dp2px(context, 19);
        int v = DeviceUtil.dp2px(context, 14);
        setPadding(h, v, h, v);
        setClipToPadding(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);

        setLayoutManager(linearLayoutManager);


        mAdapter = new BgIconAdapter(this);
        // getItemId returns the position, so ids are tied to positions and shift by one for every
        // row after a deleted one.
        mAdapter.setHasStableIds(true);
        setAdapter(mAdapter);

    }

    @Override
    public void destroy() {
        // Dropping the listener makes later results from a still-open dialog or picker reach no
        // listener, because every call to it is null-checked.
        mOnIconPickListener = null;
        removeAllViews();
    }

    public int getBgType() {
        return mBgType;
    }

    /**
     * Returns the icon of the adapter's selected item, or null when nothing is selected.
     */
    public DIYIcon getCurrentImage() {
        if (mAdapter.selectedItem == null) {
            return null;
        }
        return mAdapter.selectedItem.icon;
    }

    @Override
    public View getView() {
        return this;
    }

    public void notifyAllItem() {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Redraws only the selected row; the range check skips the -1 that indexOf returns when the
     * selection is no longer in the list.
     */
    public void notifyCurrentItem() {
        if (mIconList == null) {
            return;
        }
        int index = mIconList.indexOf(mAdapter.selectedItem);
        if (index >= 0 && index < mIconList.size()) {
            mAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Builds count entries, each with its own DIYIcon holding the same GradientColor instance.
     * With count 3, three entries are appended and the first is selected. The listener hears
     * onIconsPicked before setItems, so it gets the icons before onIconSelected fires for the
     * first one. A count of zero or less does nothing.
     */
    public void onBGColorPicked(GradientColor gradientColor, int count) {
        if (count > 0) {
            ArrayList<IconItem> itemList = new ArrayList<>(count);
            ArrayList<DIYIcon> iconList = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                IconItem imageInfo = new IconItem();
                imageInfo.type = IMAGE_TYPE_SELECT;
                imageInfo.icon = new DIYIcon();
                imageInfo.icon.setBgColor(gradientColor);
                itemList.add(imageInfo);
                iconList.add(imageInfo.icon);
            }
            if (mOnIconPickListener != null) {
                mOnIconPickListener.onIconsPicked(mBgType, iconList);
            }
            mAdapter.setItems(itemList);
        }
    }


    public void onLocalImagesPicked(List<PickerInfo> result) {
        if (result != null && !result.isEmpty()) {
            ArrayList<IconItem> itemList = new ArrayList<>(result.size());
            ArrayList<DIYIcon> iconList = new ArrayList<>(result.size());
            for (PickerInfo imageInfo : result) {
                IconItem iconItem = new IconItem();
                iconItem.type = IMAGE_TYPE_SELECT;
                iconItem.icon = new DIYIcon();
                iconItem.icon.setBgImgUri(imageInfo.getUri() != null ? imageInfo.getUri()
                        : Uri.parse("file://" + imageInfo.getPath()));

                itemList.add(iconItem);
                iconList.add(iconItem.icon);
            }
            if (mOnIconPickListener != null) {
                mOnIconPickListener.onIconsPicked(mBgType, iconList);
            }
            mAdapter.setItems(itemList);
        }
    }

    /**
     * Picking goes ahead if the permission is granted or the partial media selection check passes.
     * Otherwise a guide dialog appears only when the request came from the user and the permission
     * is always denied, and every other case gets a toast.
     */
    private void onStoragePermissionResult(boolean userAction, boolean granted) {
        if (granted || Permission.hasMediaVisualSelected(getContext())) {
            startPickLocalImage();
        } else {
            if (userAction && AndPermission.hasAlwaysDeniedPermission(getContext(),
                    Permission.getReadStoragePermission())) {
                showNoPermissionDialog();
            } else {
                showNoPermissionToast();
            }
        }
    }

    /**
     * Ignores all its arguments; each click reports IMAGE_TYPE_SELECT (value 1) as the bg type to
     * the listener and returns true.
     */
    public boolean filterPickedImage(List<PickerInfo> result, PickerInfo selected,
            boolean isPreviewed, boolean captured, String from) {
        if (mOnIconPickListener != null) {
            mOnIconPickListener.onBgSelected(IMAGE_TYPE_SELECT, false);
        }
        return true;
    }

    /**
     * Only stores the type for later picks and callbacks; the entries already in the list are left
     * as they are.
     */
    public void setBGType(int bgType) {
        mBgType = bgType;
    }

    /**
     * Matches the given DIYIcon by reference against each entry. A null icon, or one that no entry
     * holds, leaves the selection unchanged.
     */
    public void setCurrentImage(DIYIcon icon) {
        if (mIconList == null) {
            return;
        }
        if (icon == null) {
            return;
        }
        for (IconItem info : mIconList) {
            if (icon == info.icon) {
                mAdapter.select(info);
                break;
            }
        }
    }

    /**
     * Replaces the whole list. The notify right after the clear keeps the RecyclerView from
     * binding rows that no longer exist before setItems runs. Null icons are skipped, and a null
     * or empty list selects the add entry.
     */
    public void setImage(List<DIYIcon> imageList) {
        this.mIconList.clear();
        addAddButton();

        mAdapter.notifyDataSetChanged();

        if (imageList != null && !imageList.isEmpty()) {

            ArrayList<IconItem> itemList = new ArrayList<>(imageList.size());
            for (DIYIcon iconVector : imageList) {
                if (iconVector != null) {
                    IconItem iconItem = new IconItem();
                    iconItem.icon = iconVector;
                    iconItem.type = IMAGE_TYPE_SELECT;
                    itemList.add(iconItem);
                }
            }
            mAdapter.setItems(itemList);
        } else {
            mAdapter.select(mAddImageInfo);
        }
    }

    public void setOnIconPickListener(OnIconPickListener onPickImageListener) {
        this.mOnIconPickListener = onPickImageListener;
    }

    /**
     * The close button cancels the dialog, and the cancel listener then shows the toast. The allow
     * button asks again with userAction set to false, so a second refusal ends in the toast rather
     * than in this dialog again.
     */
    private void showNoPermissionDialog() {
        MIDialog dialog = new MIDialog(getContext());
        View view = View.inflate(getContext(), R.layout.mi_permission_guide_dialog, null);
        TextView messageView = view.findViewById(R.id.message);
        messageView.setText(getContext()
                .getString(R.string.mi_storage_perm_tip, getContext().getString(R.string.app_name)));
        // Cancelling, not dismissing, is what lets the cancel listener set below show the toast.
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dialog.cancel());
        view.findViewById(R.id.allow_btn).setOnClickListener(v -> {
            requestStoragePermission(false);
            dialog.dismiss();
        });
        dialog.setOnCancelListener(dialog1 -> showNoPermissionToast());
        dialog.setView(view);
        dialog.show();
    }

    private void showNoPermissionToast() {
        MIToast.showShortToast(getContext()
                .getString(R.string.mi_storage_perm_tip, getContext().getString(R.string.app_name)));
    }

    /**
     * The same userAction flag travels to the result handler, where it decides between the dialog
     * and the toast.
     */
    private void requestStoragePermission(boolean userAction) {
        DynamicPermissionManager
                .requestPermission(getContext(),
                        granted -> onStoragePermissionResult(userAction, granted),
                        userAction, Permission.getReadStoragePermission());
    }

    /**
     * The colour dialog gets two listeners: BgPickCallback receives the final colour and count,
     * and BgColorClickListener only relays intermediate taps.
     */
    public void startPickImage() {
        if (mBgType == 1) {
            // 本地图片
            requestStoragePermission(true);
        } else {
            // 背景颜色
            BGColorPickerDialog colorPickerDialog = new BGColorPickerDialog(getContext(),
                    new BgPickCallback(this));
            colorPickerDialog.setOnClickListener(new BgColorClickListener(this));
            colorPickerDialog.show();
        }
    }

    /**
     * Multi-select with at least one item. Two separate BgPickCallback instances receive the final
     * result and the per-item clicks, and both route back to this view.
     */
    private void startPickLocalImage() {
        new MediaPicker.Builder(getContext())
                .setDataType(1)
                .setFunction(4)
                .setMultiSelect(true)
                .setMinCount(1)
                .setFrom("DIY icon")
                .setCallback(new BgPickCallback(this))
                .setOnItemClickListener(
                        new BgPickCallback(this))
                .start();
    }

    /**
     * Lists mIconList of its picker. The add entry (IMAGE_TYPE_ADD) opens the picker; any other
     * entry becomes the selection, and its delete button takes it off the list. The picker's
     * listener hears of every change.
     */
    private static class BgIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Reads the picker's list, listener and bg type directly instead of keeping copies.
         */
        private final DIYBGPickerView mPicker;

        /**
         * Starts as the add entry.
         */
        private IconItem selectedItem;

        BgIconAdapter(DIYBGPickerView picker) {
            mPicker = picker;
            // Because initViews has already added the add entry, this picks it as the first
            // selection.
            selectedItem = picker.mIconList.isEmpty() ? null : picker.mIconList.get(0);
        }

        @Override
        public int getItemCount() {
            return mPicker.mIconList == null ? 0 : mPicker.mIconList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 (the add entry) gets the add layout; every other type gets the icon layout.
            return mPicker.mIconList.get(position).type;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == IMAGE_TYPE_ADD) {
                // Inflating with a null parent means the layout parameters on the item's root
                // element are not applied.
                return new AddVH(inflater.inflate(R.layout.mi_diy_add_bg_picker_view_item, null));
            }
            return new IconVH(inflater.inflate(R.layout.mi_diy_icon_bg_picker_view_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IconItem item = mPicker.mIconList.get(position);
            // Add holders need no binding, because their click action is fixed when they are
            // created.
            if (holder instanceof IconVH) {
                ((IconVH) holder).bind(item);
            }
            // Selection is compared by identity.
            holder.itemView.setSelected(item == selectedItem);
        }

        /**
         * Appends the items and selects the first of them; null entries are skipped.
         */
        void setItems(List<IconItem> items) {
            // For the input [A, null, B], A and B are appended and A is selected. If every entry
            // is null, the list is only redrawn and the selection stays as it was.
            IconItem first = null;
            for (IconItem item : items) {
                if (item != null) {
                    mPicker.mIconList.add(item);
                    if (first == null) {
                        first = item;
                    }
                }
            }
            if (first != null) {
                select(first);
            } else {
                notifyDataSetChanged();
            }
        }

        /**
         * The whole list is redrawn; the listener hears only of a changed selection, with null
         * for the add entry.
         */
        void select(IconItem item) {
            boolean changed = selectedItem != item;
            selectedItem = item;
            notifyDataSetChanged();
            if (changed && item != null && mPicker.mOnIconPickListener != null) {
                mPicker.mOnIconPickListener.onIconSelected(item.icon);
            }
        }

        /**
         * Opens the picker for the current bg type first, then tells the listener which type was
         * requested.
         */
        private void onAddClicked() {
            mPicker.startPickImage();
            if (mPicker.mOnIconPickListener != null) {
                mPicker.mOnIconPickListener.onAddIconClicked(mPicker.mBgType);
            }
        }

        /**
         * Deleting the selected item selects the one that takes its place, or the one before it
         * when it was the last; deleting another item keeps the selection.
         */
        private void onDeleteClicked(IconItem item) {
            // With the list [add, A, B, C]: deleting the selected C (the last entry) steps back
            // and selects B; deleting the selected A keeps the same index, which selects B after
            // the removal; deleting any entry that is not selected keeps the old selection.
            // Deleting the only icon while it is selected falls back to the add entry. The
            // listener hears onIconSelected, if the selection changed, before onIconDeleted.
            List<IconItem> items = mPicker.mIconList;
            int index = items.indexOf(item);
            if (index < 0) {
                return;
            }
            if (selectedItem == item) {
                if (index == items.size() - 1) {
                    index--;
                }
            } else {
                // -1 here means the selection is kept, and select then only redraws because
                // nothing changed.
                index = -1;
            }
            items.remove(item);
            IconItem selected = index >= 0 ? items.get(index) : selectedItem;
            select(selected);
            if (mPicker.mOnIconPickListener != null) {
                mPicker.mOnIconPickListener.onIconDeleted(item.icon);
            }
        }

        /**
         * Only the image view inside the item responds to clicks, not the whole row.
         */
        private class AddVH extends RecyclerView.ViewHolder {
            AddVH(View itemView) {
                super(itemView);
                ImageView imageView = itemView.findViewById(R.id.image_view);
                imageView.setImageResource(R.drawable.mi_my_icons_item_add_btn);
                imageView.setOnClickListener(v -> onAddClicked());
            }
        }

        /**
         * The item field is set in bind and read when a click happens, so a recycled holder always
         * acts on the item it currently shows.
         */
        private class IconVH extends RecyclerView.ViewHolder {
            private final DIYIconPreviewView previewView;
            private IconItem item;

            IconVH(View itemView) {
                super(itemView);
                previewView = itemView.findViewById(R.id.diy_preview_view);
                previewView.setOnClickListener(v -> select(item));
                itemView.findViewById(R.id.delete_icon).setOnClickListener(v -> onDeleteClicked(item));
            }

            /**
             * An image background shows the picture under its filter colour; a colour background
             * shows the colour with no filter.
             */
            void bind(IconItem item) {
                this.item = item;
                DIYIcon icon = item.icon;
                if (icon.isImageBg()) {
                    previewView.setBgBitmap(icon.getBgImgUri());
                    previewView.setBgFilterColor(icon.getFilterColor());
                } else {
                    previewView.setBgColor(icon.getBgColor());
                    previewView.setBgFilterColor(null);
                }
                // A null pattern clears any pattern left over from a previous item this holder
                // showed.
                if (icon.getIconPattern() != null) {
                    previewView.setIconPattern(icon.getIconPattern().drawableRes);
                } else {
                    previewView.setIconPattern(null);
                }
                previewView.setIconPatternColor(icon.getIconColor());
                previewView.setIconLightColor(icon.getIconLightColor());
                previewView.setIconScale(icon.getInnerIconScale());
                previewView.setText(icon.getText());
                previewView.setTextColor(icon.getTextColor());
            }
        }
    }

    /**
     * Hands the picks of the colour dialog and of the media picker to its picker view.
     */
    private static class BgPickCallback implements BGColorPickerDialog.OnBGColorPickListener,
            MediaPicker.IMediaPickerCallback, MediaPicker.OnItemClickListener {

        private final DIYBGPickerView mPicker;

        BgPickCallback(DIYBGPickerView picker) {
            mPicker = picker;
        }

        @Override
        public void onBGColorPicked(GradientColor gradientColor, int iconCount) {
            mPicker.onBGColorPicked(gradientColor, iconCount);
        }

        @Override
        public void onResult(@Nullable List<PickerInfo> list) {
            mPicker.onLocalImagesPicked(list);
        }

        @Override
        public boolean onItemClick(List<PickerInfo> list, PickerInfo item, boolean isSelect,
                boolean currentSelect, String groupId) {
            // The picker's arguments are passed along in order; filterPickedImage uses none of
            // them.
            return mPicker.filterPickedImage(list, item, isSelect, currentSelect, groupId);
        }
    }

    /**
     * Tells the picker's listener of each step in the colour dialog: a colour tapped, or the
     * number of icons changed.
     */
    private static class BgColorClickListener implements BGColorPickerDialog.OnBGColorClickListener {

        private final DIYBGPickerView mPicker;

        BgColorClickListener(DIYBGPickerView picker) {
            mPicker = picker;
        }

        @Override
        public void onBGCountClick(boolean inc, int iconCount) {
            if (mPicker.mOnIconPickListener != null) {
                // Both callbacks report bg type 2, with clickToAdd true for a count change and
                // false for a colour tap; neither one adds entries, which only happens through
                // BgPickCallback.onBGColorPicked.
                mPicker.mOnIconPickListener.onBgSelected(2, true);
            }
        }

        @Override
        public void onBGColorPicked(GradientColor gradientColor) {
            if (mPicker.mOnIconPickListener != null) {
                mPicker.mOnIconPickListener.onBgSelected(2, false);
            }
        }
    }

    /**
     * 图片选择（添加、本地选择等）
     */
    public interface OnIconPickListener {

        void onAddIconClicked(int bgType);

        void onIconDeleted(DIYIcon iconVector);

        /**
         * Fires with IMAGE_TYPE_SELECT for each media picker item click and with 2 for each tap in
         * the colour dialog.
         */
        void onBgSelected(int bgType, boolean clickToAdd);

        /**
         * Fires with the new icons before they are appended and selected.
         */
        void onIconsPicked(int bgType, List<DIYIcon> iconList);

        void onIconSelected(DIYIcon iconVector);
    }
}
