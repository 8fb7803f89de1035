/*
 * Custom icon slot that lets the user pick one image from the device and shows it in place of the
 * select button. A tap on select requests read storage permission, unless an outside
 * OnClickListener consumes the tap. On grant, or with partial media access, it opens a
 * single-select picker with a 1:1 crop, loads the first result and swaps the select button for the
 * image and a delete button. Deleting reverses the swap, removes the picked file and tells the
 * listener with a null icon.
 */
package com.jaltatia.themeiconchanger.icon;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.andpermission.DynamicPermissionManager;
import com.jaltatia.themeiconchanger.base.andpermission.Permission;
import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.ImageLoaderHelper;

import app.iconpack.IconItem;

import java.io.File;
import java.util.List;

public class MIIconCustomView extends ConstraintLayout implements View.OnClickListener {

    /**
     * 选择按钮
     */
    private View mSelectButton;

    /**
     * 选择后显示的图片
     */
    private ImageView mSelectedImageView;

    /**
     * 选中图片的路径
     */
    private String mSelectedPath;

    /**
     * 删除按钮
     */
    private View mDeleteButton;

    /**
     * Separate from View's own click listener: it takes this class's OnClickListener type, which
     * may claim select taps.
     */
    private OnClickListener mOnClickListener = null;

    private OnIconSelectedListener mListener;


    public MIIconCustomView(@NonNull Context context) {
        this(context, null);
    }

    public MIIconCustomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MIIconCustomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MIIconCustomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this layout itself, so the child views below are found on this view.
        View.inflate(context, R.layout.mi_icon_pack_detail_icon_custom, this);
        mSelectButton = findViewById(R.id.select_btn);
        mSelectButton.setOnClickListener(this);
        mSelectedImageView = findViewById(R.id.selected_image);
        mDeleteButton = findViewById(R.id.delete_btn);
        mDeleteButton.setOnClickListener(this);
    }

    /**
     * 申请储存权限的回调
     */
    private void handleStoragePermissionResult(boolean showRequest, boolean granted) {
        // 如果申请成功或已授予部分媒体访问权限
        if (granted || Permission.hasMediaVisualSelected(getContext())) {
            // Partial media access is enough to open the picker, even when the full permission is
            // not granted.
            startPickImage();
        } else if (showRequest && AndPermission.hasAlwaysDeniedPermission(getContext(), Permission.getReadStoragePermission())) {
            // Reached only when the user was asked in this request and the permission is now
            // always denied; the dialog explains the denial and offers a retry.
            showNoPermissionDialog();
        } else {
            // Any other denial only shows the toast, including the retry from the dialog, which
            // passes showRequest false.
            showNoPermissionToast();
        }
    }

    private static void handleNoPermissionCancelButton(MIDialog dialog, View view) {
        // cancel, unlike dismiss, fires the cancel listener, so closing the dialog also shows the
        // no-permission toast.
        dialog.cancel();
    }

    private void handleNoPermissionAllow(MIDialog dialog, View view) {
        // Retries with showRequest false, so a second denial ends in the toast instead of
        // reopening this dialog.
        requestStoragePermission(false);
        dialog.dismiss();
    }

    private void handleNoPermissionDialogCancel(DialogInterface dialog) {
        showNoPermissionToast();
    }

    private void handlePickedImages(List<PickerInfo> pickerInfos) {
        // A null or empty result leaves the current selection and views unchanged.
        if (pickerInfos == null || pickerInfos.isEmpty()) {
            return;
        }
        // Only the first entry is used, matching the single-select picker request.
        PickerInfo pickerInfo = pickerInfos.get(0);
        // The path is kept so a later delete tap or deleteFile call can remove this file.
        mSelectedPath = pickerInfo.getPath();
        updateVisibility(true);
        ImageLoaderHelper.loadIconImage(mSelectedImageView, mSelectedPath, new CustomIconLoadListener(this, pickerInfo));
    }

    private void requestStoragePermission(boolean showRequest) {
        // showRequest is carried through the lambda to handleStoragePermissionResult, where it
        // chooses between the dialog and the toast on denial.
        DynamicPermissionManager.requestPermission(getContext(), granted -> handleStoragePermissionResult(showRequest, granted), showRequest,
                Permission.getReadStoragePermission());
    }

    private void showNoPermissionDialog() {
        final MIDialog dialog = new MIDialog(getContext());
        View root = View.inflate(getContext(), R.layout.mi_permission_guide_dialog, null);
        TextView messageTextView = root.findViewById(R.id.message);
        // The tip is formatted with the app name; the toast uses the same message.
        messageTextView.setText(getContext().getString(R.string.mi_storage_perm_tip, getContext().getString(R.string.app_name)));
        View closeView = root.findViewById(R.id.close_btn);
        closeView.setOnClickListener(v -> handleNoPermissionCancelButton(dialog, v));
        View allowView = root.findViewById(R.id.allow_btn);
        allowView.setOnClickListener(v -> handleNoPermissionAllow(dialog, v));
        dialog.setOnCancelListener(d -> handleNoPermissionDialogCancel(d));
        dialog.setView(root);
        dialog.show();
    }

    private void showNoPermissionToast() {
        MIToast.showShortToast(
                getContext().getString(R.string.mi_storage_perm_tip, getContext().getString(R.string.app_name)));
    }

    private void startPickImage() {
        // The numeric data type and function values are passed as they stand; a crop ratio of 1.0
        // asks for a square image.
        new MediaPicker.Builder(getContext())
                .setDataType(1)
                .setFunction(4)
                .setSingleSelect(true)
                .setCropRatio(1.0F)
                .setFrom("Custom icon")
                .setCallback(pickerInfos -> handlePickedImages(pickerInfos))
                .start();
    }

    private void updateVisibility(boolean isSelected) {
        if (isSelected) {
            mSelectedImageView.setVisibility(View.VISIBLE);
            mDeleteButton.setVisibility(View.VISIBLE);
            mSelectButton.setVisibility(View.GONE);
        } else {
            mSelectedImageView.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.GONE);
            mSelectButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_btn) {
            // With no listener, or one returning false, the default permission-and-pick flow runs;
            // a listener returning true handles the tap alone.
            if (mOnClickListener == null || !mOnClickListener.onSelectClick(v)) {
                requestStoragePermission(true);
            }
        } else if (v.getId() == R.id.delete_btn) {
            updateVisibility(false);
            deleteFile();
            if (mListener != null) {
                // A null icon with position 0 and type 0 tells the listener the custom icon was
                // removed.
                mListener.onIconSelected(null, 0, 0);
            }
        }
    }

    /**
     * Shares its name with View's setter but takes this class's interface, so it does not replace
     * the buttons' click handling.
     */
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    public void setOnIconSelectedListener(OnIconSelectedListener listener) {
        mListener = listener;
    }

    public void deleteFile() {
        // Does nothing before any image has been picked.
        if (mSelectedPath != null) {
            FileHelper.deleteFile(new File(mSelectedPath));
        }
    }

    public interface OnClickListener {
        boolean onSelectClick(View v);
    }

    public interface OnIconSelectedListener {
        void onIconSelected(IconItem icon, int position, int type);
    }
}
