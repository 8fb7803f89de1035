/*
 * Callback for a chosen icon; IconAdapterCallback passes the flag to selectItem.
 */
package app.iconpicker;

import app.iconpack.IconItem;

public interface OnIconSelectedListener {
    void onIconSelected(IconItem iconItem, boolean updateSelectedIndex);
}
