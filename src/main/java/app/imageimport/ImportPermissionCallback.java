/*
 * Handles the result of a storage permission request made by ImportPackageFragment. On a grant,
 * the DIY icon packages are reloaded and the images are rescanned. On a denial, the kind chooses
 * which permissions are checked for a rationale: 0 uses READ_MEDIA_IMAGES, 1 uses the storage read
 * and write pair, and any other kind first accepts selected-media access. The guide dialog appears
 * only when showRationale is true and the system says a rationale should be shown; otherwise a
 * plain tip is shown.
 */
package app.imageimport;

import app.util.AppUtils;
import app.util.PermissionChecker;

import permission.ResultCallback;

import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;

public final class ImportPermissionCallback implements ResultCallback {
    public final boolean showRationale;
    public final int kind;
    public final ImportPackageFragment fragment;

    public ImportPermissionCallback(ImportPackageFragment importPackageFragment, boolean showRationale, int kind) {
        this.kind = kind;
        this.fragment = importPackageFragment;
        this.showRationale = showRationale;
    }

    @Override
    public final void onResult(boolean granted) {
        switch (this.kind) {
            case 0:
                if (granted) {
                    // The DIY icon packages are read again before each rescan, so the rescan
                    // sees the current ones.
                    DIYIconPackageManager.getInstance().reloadData();
                    this.fragment.scanImages();
                    return;
                }
                int imagesMode = ImportPackageFragment.defaultMode;
                // With showRationale false, the system is never asked and the plain tip is shown
                // straight away.
                if (!this.showRationale || !PermissionChecker.shouldShowRationale(this.fragment, "android.permission.READ_MEDIA_IMAGES")) {
                    this.fragment.showPermissionTip();
                } else {
                    this.fragment.showPermissionGuideDialog();
                }
                return;
            case 1:
                if (granted) {
                    DIYIconPackageManager.getInstance().reloadData();
                    this.fragment.scanImages();
                    return;
                }
                int storageMode = ImportPackageFragment.defaultMode;
                if (!this.showRationale || !PermissionChecker.shouldShowRationale(this.fragment, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    this.fragment.showPermissionTip();
                } else {
                    this.fragment.showPermissionGuideDialog();
                }
                return;
            default:
                if (granted) {
                    DIYIconPackageManager.getInstance().reloadData();
                    this.fragment.scanImages();
                    return;
                }
                int partialMode = ImportPackageFragment.defaultMode;
                // Partial access to user-selected media counts as enough to reload and rescan,
                // even though the request was denied.
                if (AppUtils.hasSelectedMediaPermission(this.fragment.getContext())) {
                    DIYIconPackageManager.getInstance().reloadData();
                    this.fragment.scanImages();
                } else if (!this.showRationale || !PermissionChecker.shouldShowRationale(this.fragment, "android.permission.READ_MEDIA_IMAGES")) {
                    this.fragment.showPermissionTip();
                } else {
                    this.fragment.showPermissionGuideDialog();
                }
                return;
        }
    }
}
