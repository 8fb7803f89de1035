/*
 * Handles a tap on an album in LocalPickerFragment's directory list. It rebuilds the shown items
 * from all scanned media, inserts ads again, refreshes the grid, writes the album name into the
 * filter label and dismisses the popup.
 */
package app.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import media.AlbumInfo;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

public final class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    public final LocalPickerFragment owner;

    public DirectoryItemClickListener(LocalPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        LocalPickerFragment fragment = owner;
        AlbumInfo dir = fragment.selectedItems.get(position);
        ArrayList items = fragment.displayItems;
        items.clear();
        ArrayList mediaItems = fragment.mediaItems;
        // Type 2 takes every item, and type 3 takes only items whose MIME type contains "video".
        // Any other album matches items by folder name.
        if (2 == dir.type) {
            items.addAll(mediaItems);
        } else if (3 == dir.type) {
            for (PickerInfo media : (ArrayList<PickerInfo>) mediaItems) {
                // A null or empty MIME type never counts as video.
                boolean flag = !TextUtils.isEmpty(media.getMimeType()) && media.getMimeType().toLowerCase().contains("video");
                if (flag) {
                    items.add(media);
                }
            }
        } else {
            for (PickerInfo item : (ArrayList<PickerInfo>) mediaItems) {
                if (TextUtils.equals(item.getFolderName(), dir.name)) {
                    items.add(item);
                }
            }
        }
        // Ads are placed only after displayItems is rebuilt and before the adapter is notified.
        fragment.insertAds();
        fragment.adapter.notifyDataSetChanged();
        TextView textView = fragment.filterText;
        // A null album name clears the label.
        if (dir.name == null) {
            textView.setText("");
        } else {
            textView.setText(dir.name);
        }
        fragment.contentLayout.dismiss();
    }
}
