package com.applovin.impl.sdk.ad;

import app.iconpicker.OnIndexSelectedListener;
import com.jaltatia.themeiconchanger.theme.data.ThemePackZip;

import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;

import fenrolio.ThemePermissionRunnable;

/**
 * The app's answer to the first shortcut of a theme's icon pack, created on the theme detail
 * page (MIFenroLioActivity.loadIconPack). The result is 0 once the launcher added the shortcut
 * and -2 when it did not within the wait, i.e. the shortcut permission is missing; anything else
 * is a failure. offerGuide is true while the permission guide may still be shown: the guide's
 * "allow" leads to the permission screen and back to loadIconPack with offerGuide false.
 */
public final class f_2 implements OnIndexSelectedListener {
    private static final int SHORTCUT_ADDED = 0;
    private static final int SHORTCUT_NO_PERMISSION = -2;

    public final ThemePackZip pendingTheme;
    public final MIFenroLioActivity activity;
    public final boolean offerGuide;

    public f_2(ThemePackZip pendingTheme, MIFenroLioActivity activity, boolean offerGuide) {
        this.pendingTheme = pendingTheme;
        this.activity = activity;
        this.offerGuide = offerGuide;
    }

    @Override
    public final void onIndexSelected(int result) {
        if (result == SHORTCUT_ADDED) {
            // The first shortcut went through, so the rest of the theme is applied.
            activity.showRewardAd(pendingTheme);
        } else if (result == SHORTCUT_NO_PERMISSION && offerGuide) {
            // Only while offerGuide is set: after the permission screen, loadIconPack runs with it
            // false, so a second -2 gets the failure message and the guide is never offered twice.
            activity.showPermissionGuideDialog(new ThemePermissionRunnable(activity, pendingTheme, 4));
        } else {
            // Any other result, and also -2 once the guide has been offered.
            activity.showShortcutFailure();
        }
    }
}
