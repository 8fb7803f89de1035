/*
 * Handles the result of the permission request that ImageImportFragment.checkStoragePermission
 * makes. The kinds match its branches: 0 for Android 34 and above, 1 for 33, and any other kind
 * for older releases. On a grant, the picker reloads its media and the selection is imported. If
 * the fragment has no picker yet, nothing happens. On a denial, the guide dialog appears only when
 * showRationale is true and the system says a rationale should be shown; otherwise a toast
 * explains the missing permission.
 */
package app.imageimport;

import app.picker.LocalPickerFragment;

import app.util.AppUtils;
import app.util.PermissionChecker;

import permission.ResultCallback;

public final class PickerPermissionCallback implements ResultCallback {
    public final boolean showRationale;
    public final int kind;
    public final ImageImportFragment fragment;

    public PickerPermissionCallback(ImageImportFragment imageImportFragment, boolean showRationale, int kind) {
        this.kind = kind;
        this.fragment = imageImportFragment;
        this.showRationale = showRationale;
    }

    @Override
    public final void onResult(boolean granted) {
        switch (this.kind) {
            case 0:
                boolean isGranted = granted;
                ImageImportFragment imageImportFragment = this.fragment;
                if (isGranted) {
                    LocalPickerFragment localPickerFragment = imageImportFragment.pickerFragment;
                    if (localPickerFragment != null) {
                        // Media is loaded before importing, because importSelectedImages reads the
                        // selection from the picker's adapter.
                        localPickerFragment.loadMedia();
                        imageImportFragment.importSelectedImages();
                    }
                    return;
                }
                int flag = ImageImportFragment.DEFAULT_FLAG;
                // On 34 and above, access limited to user-selected media is treated like a grant,
                // so the picker still loads what the user allowed.
                if (AppUtils.hasSelectedMediaPermission(imageImportFragment.getContext())) {
                    LocalPickerFragment localPickerFragment2 = imageImportFragment.pickerFragment;
                    if (localPickerFragment2 != null) {
                        localPickerFragment2.loadMedia();
                        imageImportFragment.importSelectedImages();
                    }
                } else if (!this.showRationale || !PermissionChecker.shouldShowRationale(this.fragment, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                    this.fragment.showPermissionDenied();
                } else {
                    this.fragment.showPermissionGuide();
                }
                return;
            case 1:
                if (granted) {
                    ImageImportFragment imageImportFragment2 = this.fragment;
                    LocalPickerFragment localPickerFragment3 = imageImportFragment2.pickerFragment;
                    if (localPickerFragment3 != null) {
                        localPickerFragment3.loadMedia();
                        imageImportFragment2.importSelectedImages();
                    }
                    return;
                }
                int mediaFlag = ImageImportFragment.DEFAULT_FLAG;
                // Without showRationale, the system is not asked and the toast is shown directly.
                if (this.showRationale) {
                    ImageImportFragment imageImportFragment3 = this.fragment;
                    imageImportFragment3.getClass();
                    if (PermissionChecker.shouldShowRationale(imageImportFragment3, "android.permission.READ_MEDIA_IMAGES")) {
                        this.fragment.showPermissionGuide();
                        return;
                    }
                }
                this.fragment.showPermissionDenied();
                return;
            default:
                if (granted) {
                    ImageImportFragment imageImportFragment4 = this.fragment;
                    LocalPickerFragment localPickerFragment4 = imageImportFragment4.pickerFragment;
                    if (localPickerFragment4 != null) {
                        localPickerFragment4.loadMedia();
                        imageImportFragment4.importSelectedImages();
                    }
                    return;
                }
                int storageFlag = ImageImportFragment.DEFAULT_FLAG;
                if (this.showRationale) {
                    ImageImportFragment imageImportFragment5 = this.fragment;
                    imageImportFragment5.getClass();
                    // Below Android 33, only READ_EXTERNAL_STORAGE decides whether the guide
                    // dialog is shown, although both storage permissions were requested.
                    if (PermissionChecker.shouldShowRationale(imageImportFragment5, "android.permission.READ_EXTERNAL_STORAGE")) {
                        this.fragment.showPermissionGuide();
                        return;
                    }
                }
                this.fragment.showPermissionDenied();
                return;
        }
    }
}
