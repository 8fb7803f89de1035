/*
 * Entry of the DIY icon list: type 0 is the add tile, type 1 an icon with a DIYIcon.
 */
package app.diy;

import com.jaltatia.themeiconchanger.diy.data.DIYIcon;

public final class IconItem {
    public DIYIcon icon;
    public int type;

    public IconItem() {
        super();
        icon = null;
    }
}
