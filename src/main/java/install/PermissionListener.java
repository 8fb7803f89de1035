package install;

import android.util.Pair;

import app.common.IntentWithLabel;
import app.iconpack.IconItem;
import app.iconpack.TaggedRunnable;
import app.iconpicker.OnIndexSelectedListener;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.main.MainFragment;
import com.jaltatia.themeiconchanger.main.MessageRunnable;

/**
 * MainFragment's answer to the first shortcut of an icon pack (MainFragment.applyIconPack). The
 * result is 0 once the launcher added the shortcut and -2 when it did not within the wait, i.e. the
 * shortcut permission is missing; anything else is a failure. checkDialog is true while the
 * permission guide may still be shown: its "allow" asks for the shortcut permission, and a grant
 * applies the pack again without the guide.
 */
public final class PermissionListener implements OnIndexSelectedListener {
    /**
     * Results come from the first shortcut's install; any other value, such as -1, is a failure.
     */
    private static final int SHORTCUT_ADDED = 0;
    private static final int SHORTCUT_NO_PERMISSION = -2;

    public final boolean checkDialog;
    public final MainFragment fragment;
    public final IconPackageInfo packageInfo;
    public final Pair<IntentWithLabel, IconItem> firstIcon;

    public PermissionListener(boolean checkDialog, MainFragment fragment, IconPackageInfo packageInfo, Pair<IntentWithLabel, IconItem> firstIcon) {
        this.checkDialog = checkDialog;
        this.fragment = fragment;
        this.packageInfo = packageInfo;
        this.firstIcon = firstIcon;
    }

    @Override
    public final void onIndexSelected(int result) {
        if (result == SHORTCUT_ADDED) {
            // The first icon is on the home screen already; the rest of the pack follows.
            fragment.removeIconAndApply(packageInfo, firstIcon.second);
            return;
        }
        // The tip names the app and is built for every result other than success.
        String tip = fragment.getString(R.string.mi_install_shortcut_perm_tip, fragment.getString(R.string.app_name));
        // The guide shows only for a missing permission while checkDialog is true; other failures,
        // and a retry without the guide, show the tip alone.
        if (result == SHORTCUT_NO_PERMISSION && checkDialog) {
            fragment.showPermissionGuide(tip, new TaggedRunnable(2, fragment, packageInfo), new MessageRunnable(fragment, tip, 0));
        } else {
            new MessageRunnable(fragment, tip, 3).run();
        }
    }
}
