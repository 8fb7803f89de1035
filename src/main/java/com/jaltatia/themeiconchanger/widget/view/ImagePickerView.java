/*
 * Shows a recycler list of background image choices for a widget editor and reports picks through
 * a listener; the list is held in mImageList and drawn by ImagePickerAdapter. The list starts as a
 * none entry, an add entry and a jigsaw entry, and setImage, addImage and the media picker
 * callback add chosen images through the adapter. Picking from the device runs
 * requestStoragePermission, then onStoragePermissionResult, then startPickImage, then
 * onImagesPicked, with a guide dialog or a toast when access is refused. Cropped image paths are
 * remembered so that destroy can delete, off the main thread, the ones the saved preset does not
 * reference.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.andpermission.DynamicPermissionManager;
import com.jaltatia.themeiconchanger.base.andpermission.Permission;
import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImagePickerView extends ConstraintLayout implements IMwToolView {
    private String mReport;
    /**
     * Default path of the none entry, kept unless setNoneImagePath has set another path before
     * addNoneButton runs.
     */
    public static final String IMAGE_NONE_PATH = "file:///android_asset/bg/transparent.png";
    /**
     * Entry kinds stored in ImagePickerInfo.type: add button, none, a chosen image and jigsaw.
     */
    public static final int IMAGE_TYPE_ADD = 0;

    public static final int IMAGE_TYPE_NONE = 1;

    public static final int IMAGE_TYPE_SELECT = 2;

    public static final int IMAGE_TYPE_JIGSAW = 3;
    public static final int REQUEST_CODE_JIGSAW = 17;
    boolean mMultiPick = false;
    private ImagePickerAdapter mAdapter;
    List<ImagePickerInfo> mImageList;
    private Set<String> mCanDeleteAddedImgList;
    /**
     * Paths under a CropImage folder; they are deleted only when destroy gets a preset that does
     * not list them among its background images.
     */
    private Set<String> mCanDeleteOnlyWhenSaveList;
    /**
     * Each fixed entry is a single instance, and ImagePickerInfo does not override equals, so list
     * contains and remove match these entries by identity.
     */
    private ImagePickerInfo mAddImageInfo = new ImagePickerInfo();
    ImagePickerInfo mNoneImageInfo = new ImagePickerInfo();

    private ImagePickerInfo mJigsawImageInfo = new ImagePickerInfo();
    private boolean mWithPhotoFrame;

    public interface OnImagePickListener {
        void onImagePicked(List<ImagePickerInfo> selectedItems, boolean isMultiSelect);
    }
    OnImagePickListener mOnImagePickListener;

    /**
     * One list entry: its kind, its image path (null for the add and jigsaw entries) and optional
     * photo frame edits.
     */
    public class ImagePickerInfo {
        public String path = null;
        public int type;
        public PhotoFramePackage userEdited;
    }

    public ImagePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Chains through the two-argument constructor, so the layout and list are built before the
     * report is stored.
     */
    public ImagePickerView(String report,@NonNull Context context) {
        this(context,null);
        mReport = report;
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.mw_image_pick_view, this);
        mCanDeleteAddedImgList = new HashSet<>();
        mCanDeleteOnlyWhenSaveList = new HashSet<>();
        mImageList = new ArrayList<>();
        // Builds the starting order none, add, jigsaw. The adapter does not exist yet, so the
        // notify calls in these helpers are skipped.
        addNoneButton();
        addAddButton();
        addJigsawButton();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        mAdapter = new ImagePickerAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * Changes the path of the existing none entry in place. setImage, addImage and setCurrentImage
     * compare against this path.
     */
    public void setNoneImagePath(String path) {
        mNoneImageInfo.path = path;
    }

    private void addNoneButton() {
        mNoneImageInfo.type = IMAGE_TYPE_NONE;
        // Keeps a path set earlier by setNoneImagePath and falls back to the bundled transparent
        // image otherwise.
        mNoneImageInfo.path = mNoneImageInfo.path != null ? mNoneImageInfo.path : IMAGE_NONE_PATH;
        // Guard so that repeated showNoneButton(true) calls do not insert the none entry twice.
        if (!mImageList.contains(mNoneImageInfo)) {
            mImageList.add(0, mNoneImageInfo);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void removeNoneButton() {
        mImageList.remove(mNoneImageInfo);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addAddButton() {
        mAddImageInfo.type = IMAGE_TYPE_ADD;
        mImageList.add(mAddImageInfo);
    }

    private void addJigsawButton() {
        mJigsawImageInfo.type = IMAGE_TYPE_JIGSAW;
        if (!mImageList.contains(mJigsawImageInfo)) {
            mImageList.add(mJigsawImageInfo);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setImage(List<String> imagePath, List<PhotoFramePackage> userEdited) {
        if (imagePath != null && !imagePath.isEmpty()) {
            // Frame edits are matched to paths by index, so a list of a different length is
            // dropped entirely rather than pairing edits with the wrong images.
            if (userEdited != null && userEdited.size() != imagePath.size()) {
                userEdited = null;
            }
            ImagePickerInfo[] items = new ImagePickerInfo[imagePath.size()];
            for (int i = 0; i < imagePath.size(); ++i) {
                String path = imagePath.get(i);
                // Null paths and the none path produce no entry and leave that array slot null.
                if (path != null && !TextUtils.equals(path, mNoneImageInfo.path)) {
                    ImagePickerInfo cycleImagePickerInfo = new ImagePickerInfo();
                    items[i] = cycleImagePickerInfo;
                    cycleImagePickerInfo.path = path;
                    cycleImagePickerInfo.type = IMAGE_TYPE_SELECT;
                    if (userEdited != null) {
                        cycleImagePickerInfo.userEdited = userEdited.get(i);
                    }
                    // Crop results are recorded so that destroy can remove them if the saved
                    // preset does not use them.
                    if (path.contains("/CropImage/")) {
                        mCanDeleteOnlyWhenSaveList.add(path);
                    }
                }
            }
            mAdapter.addImages(items);
        }
    }

    public void addImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        // The none path is never added as a chosen image, because the none entry already stands
        // for it.
        if (!TextUtils.equals(imagePath, mNoneImageInfo.path)) {
            ImagePickerInfo cycleImagePickerInfo = new ImagePickerInfo();
            cycleImagePickerInfo.path = imagePath;
            cycleImagePickerInfo.type = IMAGE_TYPE_SELECT;
            if (imagePath.contains("/CropImage/")) {
                mCanDeleteOnlyWhenSaveList.add(imagePath);
            }
            mAdapter.addImage(cycleImagePickerInfo);
        }
    }

    @Override
    public void destroy(WidgetPreset wp) {
        // File deletion runs on the thread pool. Clearing the listener stops further pick
        // callbacks after destroy.
        ThreadPool.runOnPool(() -> deleteUnusedImages(wp));
        mOnImagePickListener = null;
    }

    @Override
    public View getView() {
        return this;
    }

    public void setCurrentImage(String filePath) {
        if (mImageList == null) {
            return;
        }
        // An empty path means no image, so the none entry's path is searched for instead. If no
        // entry matches, the selection stays as it was.
        if (TextUtils.isEmpty(filePath)) {
            filePath = mNoneImageInfo.path;
        }
        for (ImagePickerInfo item : mImageList) {
            if (TextUtils.equals(item.path, filePath)) {
                mAdapter.setSelectedInfo(item);
                break;
            }
        }
    }

    public void setOnImagePickListener(OnImagePickListener onImagePickListener) {
        mOnImagePickListener = onImagePickListener;
    }

    public void setMultiPick(boolean enabled) {
        mMultiPick = enabled;
        // Multi pick starts with nothing selected.
        if (mMultiPick) {
            mAdapter.setSelectedInfo(null);
        } else {
            // When returning to single pick with no selection, the first chosen image is selected,
            // or the none entry if there is none. For example, the list [none, add, a.png, jigsaw]
            // selects a.png.
            if (mAdapter.selectedInfo == null) {
                ImagePickerView that = mAdapter.pickerView;
                ImagePickerInfo first = that.mNoneImageInfo;
                for (ImagePickerInfo item : that.mImageList) {
                    if(item.type == IMAGE_TYPE_SELECT) {
                        first = item;
                        break;
                    }
                }
                mAdapter.setSelectedInfo(first);
            } else {
                mAdapter.setSelectedInfo(mAdapter.selectedInfo);
            }
        }
    }

    public void showNoneButton(boolean show) {
        if (show) {
            addNoneButton();
        } else {
            removeNoneButton();
        }
    }

    private void startPickImage() {
        // Opens the media picker for a single item, and its result arrives in onImagesPicked.
        new MediaPicker.Builder(getContext())
                .setDataType(1)
                .setFunction(4)
                .setSingleSelect(true)
                .setCallback(list -> onImagesPicked(list))
                .setForWidgetBackground(true)
                .start();
    }

    private void showNoPermissionDialog() {
        final MIDialog dialog = new MIDialog(getContext());
        View view = View.inflate(getContext(), R.layout.mi_permission_guide_dialog, null);
        TextView message = view.findViewById(R.id.message);
        message.setText(getContext().getString(R.string.mi_storage_perm_tip,
                getContext().getString(R.string.app_name)));
        // The close button calls cancel, which fires the cancel listener below and so shows the
        // toast. The allow button asks again without the tip and closes the dialog through
        // dismiss.
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dialog.cancel());
        view.findViewById(R.id.allow_btn).setOnClickListener(v -> onNoPermissionAllowClicked(dialog, v));
        dialog.setOnCancelListener(d -> onNoPermissionDialogDismissed(d));
        dialog.setView(view);
        dialog.show();
    }

    private void showNoPermissionToast() {
        MIToast.showShortToast(getContext()
                .getString(R.string.mi_storage_perm_tip,
                        getContext().getString(R.string.app_name)));
    }

    /**
     * withTip is passed to the permission manager and also decides whether a permanent denial
     * shows the guide dialog.
     */
    void requestStoragePermission(boolean withTip) {
        DynamicPermissionManager.requestPermission(getContext(),
                granted -> onStoragePermissionResult(withTip, granted),
                withTip, Permission.getReadStoragePermission());
    }

    private void onImagesPicked(List<PickerInfo> list) {
        if (list != null && !list.isEmpty()) {
            // Only the first picked item is used, to match the single-select picker.
            PickerInfo info = list.get(0);
            ImagePickerInfo cycleImagePickerInfo = new ImagePickerInfo();
            cycleImagePickerInfo.type = IMAGE_TYPE_SELECT;
            cycleImagePickerInfo.path = info.getPath();
            mAdapter.addImage(cycleImagePickerInfo);
        }
    }

    // Deletes picked image files that the saved preset does not use
    private void deleteUnusedImages(WidgetPreset wp) {
        // A missing preset or background list is treated as empty, so every tracked added path
        // counts as unused.
        List<String> bgList = wp != null ? wp.getBgImages() : null;
        if (bgList == null) {
            bgList = new ArrayList<>();
        }
        for (String path : mCanDeleteAddedImgList) {
            if (!bgList.contains(path)) {
                FileHelper.deleteFile(new File(path));
            }
        }
        // Crop images are deleted only when a preset is given. For example, background images [a]
        // and tracked crops {a, b} delete b and keep a. With no preset, the crop images stay on
        // disk.
        if (wp != null) {
            for (String path : mCanDeleteOnlyWhenSaveList) {
                if (!bgList.contains(path)) {
                    FileHelper.deleteFile(new File(path));
                }
            }
        }
        // Both sets are emptied so that a later destroy does not delete the same files again.
        mCanDeleteAddedImgList.clear();
        mCanDeleteOnlyWhenSaveList.clear();
    }

    private void onStoragePermissionResult(boolean withTip, boolean granted) {
        // Partial media access also allows picking.
        if (granted || Permission.hasMediaVisualSelected(getContext())) {
            startPickImage();
        } else if (withTip && AndPermission.hasAlwaysDeniedPermission(getContext(),
                Permission.getReadStoragePermission())) {
            // A permanent denial shows the guide dialog only when the request was made with a tip.
            // Other refusals show a toast.
            showNoPermissionDialog();
        } else {
            showNoPermissionToast();
        }
    }

    private void onNoPermissionAllowClicked(MIDialog dialog, View view) {
        requestStoragePermission(false);
        dialog.dismiss();
    }

    private void onNoPermissionDialogDismissed(DialogInterface dialog) {
        showNoPermissionToast();
    }

    public void setWithPhotoFrame(boolean enabled){
        this.mWithPhotoFrame = enabled;
    }

}
