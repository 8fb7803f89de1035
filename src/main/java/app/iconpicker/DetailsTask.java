/*
 * Runs one step of the icon details screen, chosen by kind: deleting the whole package, requesting
 * or opening the shortcut permission, or confirming deletion. Delete-all passes through several
 * kinds. Kind 2 gives kind 4 to the delete dialog. Kind 4 shows loading and starts kind 0 on a
 * background executor. Kind 0 deletes the zip and each icon, then posts kind 3 to the UI thread,
 * which removes the package from the store and finishes the activity.
 */
package app.iconpicker;

import android.os.Bundle;
import android.view.View;

import app.common.ImageUtils;
import app.threading.BackgroundExecutor;
import app.iconpack.IconItem;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import java.io.File;

public final class DetailsTask implements Runnable {
    public final MIIconDetailsActivity activity;
    public final int kind;

    public DetailsTask(MIIconDetailsActivity a, int i) {
        kind = i;
        activity = a;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                IconPackageInfo packageInfo = activity.packageInfo;

                // Marks a delete-all as in progress; the flag is cleared only when every icon was
                // deleted.
                activity.deleteAllRequested = true;

                // delete the zip file
                ImageUtils.deleteRecursively(new File(packageInfo.zipUrl));

                // The loop stops at the first icon deleteIcon fails on. In that case the flag
                // stays set, kind 3 is not posted, and the activity stays open.
                boolean refreshAll = true;
                for (IconItem icon : packageInfo.iconList) {
                    if (!activity.deleteIcon(icon)) {
                        refreshAll = false;
                        break;
                    }
                }
                if (refreshAll) {
                    activity.deleteAllRequested = false;
                    activity.runOnUiThread(new DetailsTask(activity, 3));
                }
                break;
            case 1:
                // The result goes to DetailsActionHandler kind 3, which applies the icon on grant
                // and shows an error on denial.
                AppUtils.requestPermissions(activity, new DetailsActionHandler(activity, 3), false, "com.android.launcher.permission.INSTALL_SHORTCUT");
                break;
            case 2:
                activity.showDeleteDialog(R.string.mi_delete_all_alert, new DetailsTask(activity, 4));
                break;
            case 3:
                DIYIconPackageManager store = DIYIconPackageManager.getInstance();
                IconPackageInfo current = activity.packageInfo;
                // If the store has no package list, nothing is removed, but the activity still
                // finishes.
                store.deleteDIYIconPackage(current);
                activity.finish();
                break;
            case 4:
                // Touches a view, so this kind runs on the UI thread; the deletion itself runs in
                // kind 0 on the background executor.
                activity.loadingView.setVisibility(View.VISIBLE);
                BackgroundExecutor.execute(new DetailsTask(activity, 0));

                Bundle bundle = new Bundle();
                bundle.putString("click_icon_details_delete_all_btn", activity.fromPage);
                AppUtils.reportEvent(bundle);
                break;
            default:
                // Any other kind opens the permission screen. Its result goes to handler kind 6,
                // which applies with false whatever the outcome.
                AppUtils.startPermissionActivity(activity, new String[] { "com.android.launcher.permission.INSTALL_SHORTCUT" }, new DetailsActionHandler(activity, 6));
                break;
        }
    }

}
