package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of background choices; the first item is always the "add" entry, followed by
 * picked images or colours.
 */
public class DIYBGPickerView extends RecyclerView implements IToolView {


    public static final int IMAGE_TYPE_ADD = 0;
    public static final int IMAGE_TYPE_SELECT = 1;

    private List<BgIconItem> mIconList;

    private BgIconAdapter mAdapter;



    private OnIconPickListener mOnIconPickListener;

    /**
     * 1 means local image and 2 means background colour, matching the values produced by
     * DIYBGTypePickerView.
     */
    private int mBgType = 1;

    /**
     * A single shared add entry, reused after every list reset so that selecting it still matches
     * by identity.
     */
    private BgIconItem mAddImageInfo = new BgIconItem();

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
     * Callers must clear or create mIconList first; otherwise a second add entry would be
     * appended.
     */
    private void addAddButton() {
        mAddImageInfo.type = IMAGE_TYPE_ADD;
        mIconList.add(mAddImageInfo);
    }

    private void initViews(Context context) {
        mIconList = new ArrayList<>();
        addAddButton();

        // The padding is in dp, converted per device. Clip-to-padding is off so items scroll into
        // the padded area.
        int h = DeviceUtil.dp2px(context, 19);
        int v = DeviceUtil.dp2px(context, 14);
        setPadding(h, v, h, v);
        setClipToPadding(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);

        setLayoutManager(linearLayoutManager);


        mAdapter = new BgIconAdapter(this);
        // Stable ids let the adapter keep item views across notifyDataSetChanged calls.
        mAdapter.setHasStableIds(true);
        setAdapter(mAdapter);

    }

    @Override
    public void destroy() {
        mOnIconPickListener = null;
        // Drops the listener so later picker callbacks no longer reach the owner.
        removeAllViews();
    }

    public int getBgType() {
        return mBgType;
    }

    /**
     * Returns null when nothing is selected; the add entry's icon is never set here, so selecting
     * it also yields null.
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
     * Does nothing if the selected item is no longer in the list, because indexOf then returns -1.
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
     * Builds count icons that all share the same gradient; a count of zero or less does nothing.
     */
    public void onBGColorPicked(GradientColor gradientColor, int count) {
        if (count > 0) {
            ArrayList<BgIconItem> itemList = new ArrayList<>(count);
            ArrayList<DIYIcon> iconList = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                BgIconItem imageInfo = new BgIconItem();
                imageInfo.type = IMAGE_TYPE_SELECT;
                imageInfo.icon = new DIYIcon();
                imageInfo.icon.setBgColor(gradientColor);
                itemList.add(imageInfo);
                iconList.add(imageInfo.icon);
            }
            // The listener is told before the adapter gets the new items, so it sees the icons
            // before they are displayed.
            if (mOnIconPickListener != null) {
                mOnIconPickListener.onIconsPicked(mBgType, iconList);
            }
            mAdapter.setItems(itemList);
        }
    }


    public void onLocalImagesPicked(List<PickerInfo> result) {
        if (result != null && !result.isEmpty()) {
            ArrayList<BgIconItem> itemList = new ArrayList<>(result.size());
            ArrayList<DIYIcon> iconList = new ArrayList<>(result.size());
            for (PickerInfo imageInfo : result) {
                BgIconItem iconItem = new BgIconItem();
                iconItem.type = IMAGE_TYPE_SELECT;
                iconItem.icon = new DIYIcon();
                // Prefers the content Uri and falls back to a file Uri built from the path when
                // none is given.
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
     * Picking is allowed when the permission is granted or only partial media access was selected.
     * A permanent denial after a user request leads to the guide dialog; other refusals only show
     * a toast.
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
     * Accepts every picked image unconditionally; it only reports a selection to the listener.
     */
    public boolean filterPickedImage(List<PickerInfo> result, PickerInfo selected,
            boolean isPreviewed, boolean captured, String from) {
        if (mOnIconPickListener != null) {
            mOnIconPickListener.onBgSelected(IMAGE_TYPE_SELECT, false);
        }
        return true;
    }

    public void setBGType(int bgType) {
        mBgType = bgType;
    }

    /**
     * Matches by reference, not equals, so only the exact DIYIcon instance given to setImage or a
     * picker is found.
     */
    public void setCurrentImage(DIYIcon icon) {
        if (mIconList == null) {
            return;
        }
        if (icon == null) {
            return;
        }
        for (BgIconItem info : mIconList) {
            if (icon == info.icon) {
                mAdapter.select(info);
                break;
            }
        }
    }

    /**
     * Resets the list to just the add entry before the adapter receives the new items. Null
     * entries are skipped, and an empty input leaves the add entry selected.
     */
    public void setImage(List<DIYIcon> imageList) {
        this.mIconList.clear();
        addAddButton();

        mAdapter.notifyDataSetChanged();

        if (imageList != null && !imageList.isEmpty()) {

            ArrayList<BgIconItem> itemList = new ArrayList<>(imageList.size());
            for (DIYIcon iconVector : imageList) {
                if (iconVector != null) {
                    BgIconItem iconItem = new BgIconItem();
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

    private void showNoPermissionDialog() {
        MIDialog dialog = new MIDialog(getContext());
        View view = View.inflate(getContext(), R.layout.mi_permission_guide_dialog, null);
        TextView messageView = view.findViewById(R.id.message);
        messageView.setText(getContext()
                .getString(R.string.mi_storage_perm_tip, getContext().getString(R.string.app_name)));
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dialog.cancel());
        // The retry passes false, so a second refusal from this dialog leads to a toast, not
        // another dialog.
        view.findViewById(R.id.allow_btn).setOnClickListener(v -> {
            requestStoragePermission(false);
            dialog.dismiss();
        });
        // Closing or backing out of the dialog counts as a cancel and shows the toast; allowing
        // uses dismiss, which does not.
        dialog.setOnCancelListener(dialog1 -> showNoPermissionToast());
        dialog.setView(view);
        dialog.show();
    }

    private void showNoPermissionToast() {
        MIToast.showShortToast(getContext()
                .getString(R.string.mi_storage_perm_tip, getContext().getString(R.string.app_name)));
    }

    private void requestStoragePermission(boolean userAction) {
        DynamicPermissionManager
                .requestPermission(getContext(),
                        granted -> onStoragePermissionResult(userAction, granted),
                        userAction, Permission.getReadStoragePermission());
    }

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
     * 图片选择（添加、本地选择等）
     */
    public interface OnIconPickListener {

        void onAddIconClicked(int bgType);

        void onIconDeleted(DIYIcon iconVector);

        void onBgSelected(int bgType, boolean clickToAdd);

        void onIconsPicked(int bgType, List<DIYIcon> iconList);

        void onIconSelected(DIYIcon iconVector);
    }
}
