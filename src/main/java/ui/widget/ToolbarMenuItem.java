/*
 * Describes one toolbar menu entry: an id, a label resource and the action to run, with the icon
 * left at -1.
 */
package ui.widget;

public final class ToolbarMenuItem {
    public int itemId;
    public int iconResId;
    public int labelResId;
    public final Runnable action;

    public ToolbarMenuItem( int itemId,
                            int labelResId,
                            Runnable action) {
        this.itemId = -1;
        this.iconResId = -1;
        this.labelResId = -1;
        this.itemId = itemId;
        this.iconResId = -1;
        this.labelResId = labelResId;
        this.action = action;
    }
}
