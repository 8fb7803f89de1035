package app.permission;

import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.main.MainFragment;

import permission.ResultCallback;

/**
 * Result of a permission request made by MainFragment for an icon pack. Kind 5 follows the
 * launcher's INSTALL_SHORTCUT request: once granted the pack is applied, otherwise the fragment
 * shows the tip that explains why the permission is needed.
 */
public final class PermissionCallback implements ResultCallback {
    public final MainFragment fragment;
    public final IconPackageInfo packageInfo;
    /**
     * Shown only when the permission is refused.
     */
    public final String tip;
    public final int kind;

    public PermissionCallback(MainFragment fragment, IconPackageInfo packageInfo, String tip, int kind) {
        this.fragment = fragment;
        this.packageInfo = packageInfo;
        this.tip = tip;
        this.kind = kind;
    }

    @Override
    public final void onResult(boolean granted) {
        // Every kind, 5 included, takes this branch: a grant applies the pack, a refusal shows the
        // tip.
        switch (this.kind) {
            default:
                if (granted) {
                    this.fragment.applyIconPack(this.packageInfo, true);
                } else {
                    this.fragment.showPermissionTip(this.tip);
                }
        }
    }
}
