/*
 * Receives media-picker results for an ImagePickerView. Each picked image becomes a type-1
 * IconItem whose DIYIcon uses the image as background. The new icons are reported to the picker's
 * listener and the items appended to its list. Item clicks inside the picker only log a selection.
 */
package app.diy;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import app.wrapper.CancelCollectCallback;

public final class ImagePickCallback implements MediaPicker.IMediaPickerCallback, MediaPicker.OnItemClickListener {
    public final ImagePickerView owner;

    public ImagePickCallback(ImagePickerView me) {
        owner = me;
    }

    @Override
    public final void onResult(List items) {
        var me = owner;
        // Null or empty results change nothing.
        if (items == null || items.isEmpty()) {
            return;
        }
        var newItems = new ArrayList<IconItem>(items.size());
        var icons = new ArrayList<DIYIcon>(items.size());
        for (var image : (List<PickerInfo>) items) {
            var item = new IconItem();
            item.type = 1;
            item.icon = new DIYIcon();
            var uri = image.getUri() != null ? image.getUri() : Uri.parse("file://" + image.getPath());
            item.icon.setBgImgUri(uri);
            newItems.add(item);
            icons.add(item.icon);
        }
        var iconListCb = me.iconPickListener;
        if (iconListCb != null) {
            ((CancelCollectCallback) iconListCb).onDiyImagesSelected(me.bgType, icons);
        }
        // Items are appended after the listener call, in the same order as the reported icons.
        me.adapter.addItems(newItems);
    }

    @Override
    public final boolean onItemClick(List items, PickerInfo image, boolean edited, boolean last, String file) {
        var iconListCb = owner.iconPickListener;
        if (iconListCb != null) {
            ((CancelCollectCallback) iconListCb).logDiySelect(1, false);
        }
        return true;
    }
}
