/*
 * Callback for a request to delete one icon from a pack.
 */
package app.iconpicker;

import app.iconpack.IconItem;

public interface OnIconDeleteListener {
    void onIconDelete(IconItem iconItem);
}
