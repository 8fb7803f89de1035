/*
 * Deletes one icon from the details screen in two steps. Kind 1 runs on the UI thread, shows the
 * loading view, and starts kind 0 on a background executor. Kind 0 deletes the icon and posts a
 * task back to the UI thread.
 */
package app.iconpicker;

import android.view.View;

import app.threading.BackgroundExecutor;
import app.iconpack.IconItem;
import com.applovin.impl.st;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;

public final class IconRefreshTask implements Runnable {
    public final MIIconDetailsActivity activity;
    public final IconItem icon;
    public final int kind;

    public IconRefreshTask(MIIconDetailsActivity a, IconItem i, int j) {
        kind = j;
        activity = a;
        icon = i;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                boolean removed = activity.deleteIcon(icon);
                // The outcome of deleteIcon is handed to the UI-thread task together with the
                // icon.
                activity.runOnUiThread(new st(activity, removed, icon, 3));
                break;
            default:
                activity.loadingView.setVisibility(View.VISIBLE);
                BackgroundExecutor.execute(new IconRefreshTask(activity, icon, 0));
                break;
        }
    }
}
