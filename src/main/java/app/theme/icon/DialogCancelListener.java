/*
 * Runs a follow-up action when a dialog is cancelled, using the type to pick both the cast for the
 * stored target and which of its methods to call. Type and target must match, as with type 1 and
 * an ImagePickerView; a mismatched pair fails with a ClassCastException at cancel time. Any type
 * above 8, or negative, falls to the default and treats the target as an ImagePickView.
 */
package app.theme.icon;

import android.content.Context;
import android.content.DialogInterface;

import app.collage.picker.ImagePickView;
import app.diy.ImagePickerView;
import app.iconpicker.CustomIconView;
import app.imageimport.ImageImportFragment;
import app.imageimport.ImportPackageFragment;
import app.util.AppUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperDetailActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public DialogCancelListener(Object obj, int i) {
        type = i;
        target = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                Context context = (DIYActivity) target;
                // The storage permission tip is formatted with the app's own name as its only
                // argument and passed to showAppToast.
                AppUtils.showAppToast(context.getString(R.string.mi_storage_perm_tip, new Object[]{ context.getString(R.string.app_name) }));
                break;
            case 1:
                ((ImagePickerView) target).showStoragePermissionTip();
                break;
            case 2:
                ((CustomIconView) target).showStoragePermissionTip();
                break;
            case 3:
                ((MIIconDetailsActivity) target).showShortcutPermissionError();
                break;
            case 4:
                ((ImageImportFragment) target).showPermissionDenied();
                break;
            case 5:
                ((ImportPackageFragment) target).showPermissionTip();
                break;
            case 6:
                ((Runnable) target).run();
                break;
            case 7:
                ((MIFenroLioActivity) target).showShortcutFailure();
                break;
            case 8:
                WallpaperDetailActivity wallpaperDetailActivity = (WallpaperDetailActivity) target;
                wallpaperDetailActivity.showStoragePermissionTip();
                break;
            default:
                ((ImagePickView) target).showStoragePermissionTip();
                break;
        }
    }

    public final int type;

    public final Object target;
}
