package app.diy;

import ma.DiyIconData;

/**
 * List entry: type 0 is the add cell, type 1 an icon with data.
 */
public final class IconItem {
    public DiyIconData icon;
    public int type;

    public IconItem() {
        super();
        icon = null;
    }
}
