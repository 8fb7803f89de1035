/*
 * Pairs a drawable resource id with the task to run when that icon is tapped.
 */
package app.settings2;

public final class FocusItem {
    public int iconRes;
    public final Runnable action;

    public FocusItem(int iconRes, SharePlatformTask action) {
        this.iconRes = -1;
        this.iconRes = iconRes;
        this.action = action;
    }
}
