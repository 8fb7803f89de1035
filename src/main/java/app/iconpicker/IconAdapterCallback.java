/*
 * Routes icon row clicks: a selection goes straight to the adapter's selectItem, and a deletion
 * goes to the delete listener of the IconPackDetailView that owns the adapter, if one is set.
 */
package app.iconpicker;

import app.diy.MultiTypeAdapter;
import app.iconpack.IconItem;

public final class IconAdapterCallback implements OnIconSelectedListener, OnIconDeleteListener {
    public final MultiTypeAdapter adapter;

    public IconAdapterCallback(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onIconDelete(IconItem iconItem) {
        // The owner is cast to IconPackDetailView, so an adapter owned by any other type throws
        // ClassCastException here.
        OnIconDeleteListener deleteListener = ((IconPackDetailView) this.adapter.owner).deleteListener;
        if (deleteListener != null) {
            deleteListener.onIconDelete(iconItem);
        }
    }

    @Override
    public final void onIconSelected(IconItem iconItem, boolean updateSelectedIndex) {
        this.adapter.selectItem(iconItem, updateSelectedIndex);
    }
}
