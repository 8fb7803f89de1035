/*
 * Passes the outcome of a shortcut permission request back to the activity. The action code fixed
 * at construction decides what happens next.
 */
package fenrolio;

import com.jaltatia.themeiconchanger.theme.data.ThemePackZip;

import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;

public final class PermissionResultCallback implements permission.ResultCallback {

    public final int action;

    public final MIFenroLioActivity activity;

    public final ThemePackZip request;

    public PermissionResultCallback(MIFenroLioActivity a, ThemePackZip p, int i) {
        action = i;
        activity = a;
        request = p;
    }

    @Override
    public final void onResult(boolean granted) {
        // Action 0 loads the icon pack passing true when the permission is granted and shows the
        // shortcut failure when it is denied. Every other action loads the pack passing false,
        // whatever the outcome.
        switch (action) {
            case 0: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                if (granted) {
                    activity.loadIconPack(request, true);
                } else {
                    activity.showShortcutFailure();
                }
                return;
            }
            default: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.loadIconPack(request, false);
                return;
            }
        }
    }
}
