package app.diy;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import ma.DiyIconData;
import app.wrapper.CancelCollectCallback;
import x9.MultiPickListener;
import x9.SinglePickListener;

/**
 * Adds picked images to the icon list as items with type 1, backed by icons of type 1 that carry a
 * uri.
 */
public final class ImagePickCallback implements MultiPickListener, SinglePickListener {
    public final IconListState owner;

    public ImagePickCallback(IconListState me) {
        owner = me;
    }

    @Override
    public final void onImagesPicked(List items) {
        var me = owner;
        // A null or empty pick is ignored.
        if (items == null || items.isEmpty()) {
            return;
        }
        var newItems = new ArrayList<IconItem>(items.size());
        var icons = new ArrayList<DiyIconData>(items.size());
        for (var image : (List<PickerInfo>) items) {
            var item = new IconItem();
            item.type = 1;
            item.icon = new DiyIconData();
            var uri = image.getUri() != null ? image.getUri() : Uri.parse("file://" + image.getPath());
            item.icon.type = 1;
            item.icon.uri = uri;
            newItems.add(item);
            icons.add(item.icon);
        }
        var iconListCb = me.callback;
        if (iconListCb != null) {
            ((CancelCollectCallback) iconListCb).updateItems(me.position, icons);
        }
        me.adapter.addItems(newItems);
    }

    @Override
    public final boolean onImageSelected(List items, PickerInfo image, boolean edited, boolean last, String file) {
        var iconListCb = owner.callback;
        if (iconListCb != null) {
            ((CancelCollectCallback) iconListCb).notifyTab(1, false);
        }
        return true;
    }
}
