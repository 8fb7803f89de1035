/*
 * Receives callbacks from the icon details screen and forwards them to the activity: permission
 * results, icon selection, icon deletion and a newly added local image. The kind given to the
 * constructor only changes how permission results are handled; the other callbacks ignore it.
 */
package app.iconpicker;

import android.os.Bundle;

import permission.ResultCallback;
import app.iconpack.IconItem;
import app.layout.SizeSpec;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;

public final class DetailsActionHandler implements OnIconSelectedListener, OnIconDeleteListener, OnCustomIconSelectedListener, ResultCallback, ImagePickListener {
    public final MIIconDetailsActivity activity;
    public final int kind;

    public DetailsActionHandler(MIIconDetailsActivity a, int i) {
        kind = i;
        activity = a;
    }

    @Override
    public final void onResult(boolean accepted) {
        switch (kind) {
            case 3:
                if (accepted) {
                    activity.applyIcon(true);
                } else {
                    activity.showShortcutPermissionError();
                }
                break;
            default:
                activity.applyIcon(false);
                break;
        }
    }

    @Override
    public final void onIconSelected(IconItem iconInfo, boolean selected) {
        activity.selectedIconItem = iconInfo;
        activity.updateUseButton();
    }

    @Override
    public final void onIconDelete(IconItem iconInfo) {
        // Only icons still in the package list open the dialog. Its confirm action is an
        // IconRefreshTask of kind 1, which shows loading and deletes in the background. The click
        // is reported with the page the screen was opened from.
        if (activity.packageInfo.iconList.indexOf(iconInfo) >= 0) {
            activity.showDeleteDialog(R.string.mi_delete_icon_msg, new IconRefreshTask(activity, iconInfo, 1));

            Bundle bundle = new Bundle();
            bundle.putString("click_icon_details_delete_item_btn", activity.fromPage);
            AppUtils.reportEvent(bundle);
        }
    }

    /**
     * Stores the chosen item, which is null when the custom image was deleted, and refreshes the
     * use button. The add event is then reported.
     */
    public final void onLocalImageAdded(IconItem iconInfo, int w, int h) {
        activity.selectedIconItem = iconInfo;
        new SizeSpec(w, h, 3);
        activity.updateUseButton();

        Bundle bundle = new Bundle();
        bundle.putString("event", "add_local_image_success");
        AppUtils.reportEvent(bundle);
    }
}
