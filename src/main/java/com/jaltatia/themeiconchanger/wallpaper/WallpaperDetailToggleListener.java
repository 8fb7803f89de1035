/*
 * One click listener class serves two controls on the wallpaper detail screen, chosen by the
 * action code fixed at construction. Action 0 closes the activity. Every other code flips the
 * activity's Group between visible and gone.
 */
package com.jaltatia.themeiconchanger.wallpaper;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperDetailToggleListener implements View.OnClickListener {
    public final int action;
    public final WallpaperDetailActivity activity;

    public WallpaperDetailToggleListener(WallpaperDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        WallpaperDetailActivity activity = this.activity;
        // action 0 closes the screen, any other action toggles the group's visibility
        switch (action) {
            case 0:
                // These checks fail fast if activity is null; activity is final, so it cannot
                // change after construction.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The group is fetched again before each setVisibility call rather than reused,
                // and each fetch is null-checked on its own.
                Object value = activity.getGroup();
                Intrinsics.checkNotNullExpressionValue(value, "<get-mGroup>(...)");
                // A visible group is hidden, and any other state, INVISIBLE included, becomes
                // visible.
                if (((Group) value).getVisibility() == View.VISIBLE) {
                    Object visibleGroup = activity.getGroup();
                    Intrinsics.checkNotNullExpressionValue(visibleGroup, "<get-mGroup>(...)");
                    ((Group) visibleGroup).setVisibility(View.GONE);
                    return;
                } else {
                    Object hiddenGroup = activity.getGroup();
                    Intrinsics.checkNotNullExpressionValue(hiddenGroup, "<get-mGroup>(...)");
                    ((Group) hiddenGroup).setVisibility(View.VISIBLE);
                    return;
                }
        }
    }
}
