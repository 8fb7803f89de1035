package com.jaltatia.themeiconchanger.widget.imagepicker;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

import java.util.List;

/**
 * Opens a tapped album of an AlbumsFragment: the album's id (its type) becomes the only entry of
 * the activity's selectedList, and message 1 makes the activity rebuild its image page from the
 * images of the albums in that list.
 */
public final class AlbumClickListener implements AdapterView.OnItemClickListener {
    /**
     * Any row the adapter returns that is not an AlbumItem is ignored.
     */
    private final AlbumsFragment fragment;

    public AlbumClickListener(AlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImagePickerActivity activity = AlbumsFragment.getParentActivity(fragment);
        AlbumsAdapter adapter = AlbumsFragment.getAlbumsAdapter(fragment);
        // Both are null once the fragment is detached.
        if (activity == null || adapter == null) {
            return;
        }
        Object item = adapter.getItem(position);
        if (!(item instanceof AlbumItem)) {
            return;
        }
        // selectedList holds album ids (Integer), whatever its declared element type.
        List albumIds = activity.selectedList;
        // Cleared first, so exactly one album stays selected.
        albumIds.clear();
        albumIds.add(Integer.valueOf(((AlbumItem) item).type));
        // Queued rather than run here, so the rebuild happens after this click returns, on the
        // handler's thread.
        Message message = Message.obtain();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
