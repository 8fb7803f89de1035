package com.applovin.impl;

import android.view.View;

import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import app.iconpack.IconItem;

/**
 * Main-thread follow-ups of the app, holding a target, a flag and an argument; the id picks the
 * owner and what runs.
 * <ul>
 * <li>3: MIIconDetailsActivity after IconRefreshTask tried to delete one icon of a DIY pack. When
 * the delete waits on the system's confirmation (flag false), the icon is kept as the pending one,
 * which onActivityResult deletes again once allowed; the loading view stays until then. When the
 * file is gone (flag true), the icon also leaves the DIY pack; a pack left empty is removed with it
 * and the screen closes, otherwise the icon list is bound again, keeping the selection when it is
 * still there.</li>
 * </ul>
 */
public final class st implements Runnable {
    private final Object target;
    private final boolean flag;
    private final Object arg;
    private final int id;

    public st(Object target, boolean flag, Object arg, int id) {
        this.target = target;
        this.flag = flag;
        this.arg = arg;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 3: {
                MIIconDetailsActivity activity = (MIIconDetailsActivity) target;
                IconItem icon = (IconItem) arg;
                // The delete is waiting on the system's confirmation. Keep the icon so
                // onActivityResult can retry it, and leave the loading view showing.
                if (!flag) {
                    activity.pendingDeleteIcon = icon;
                    return;
                }
                // Cleared first, so a later onActivityResult has nothing left to retry for a file
                // that is already gone.
                activity.pendingDeleteIcon = null;
                activity.loadingView.setVisibility(View.GONE);
                IconPackageInfo pack = activity.packageInfo;
                DIYIconPackageManager.getInstance().deleteDIYIcon(pack, icon);
                // Read after the delete, so removing the last icon leaves an empty pack. That
                // closes the screen instead of binding an empty list.
                if (pack.iconList.isEmpty()) {
                    activity.finish();
                    return;
                }
                // selectedIconItem may be the icon just removed.
                activity.iconSelectorView.bindPackage(pack, activity.selectedIconItem);
                return;
            }
            // Other ids do nothing.
            default:
                return;
        }
    }
}
