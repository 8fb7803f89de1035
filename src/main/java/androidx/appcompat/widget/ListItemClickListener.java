package androidx.appcompat.widget;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

import java.util.List;

import app.albums.AlbumAdapter;
import app.albums.AlbumItem;
import app.albums.AlbumListFragment;

/**
 * Item click listeners of the app's lists; the id picks the target's type.
 * <ul>
 * <li>2: an album of an AlbumListFragment: the album's id becomes the only entry of the picker
 * activity's selectedList, and message 1 makes the activity rebuild its image page from the
 * images of that album.</li>
 * </ul>
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final Object target;
    /**
     * Only id 2 is handled; any other id ignores the click.
     */
    private final int id;

    public ListItemClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        switch (id) {
            case 2: {
                AlbumListFragment fragment = (AlbumListFragment) target;
                ImagePickerActivity activity = fragment.pickerActivity;
                AlbumAdapter adapter = fragment.adapter;
                // Both are null once the fragment is detached.
                if (activity == null || adapter == null) {
                    return;
                }
                Object item = adapter.getItem(position);
                // A row that is not an AlbumItem is ignored.
                if (!(item instanceof AlbumItem)) {
                    return;
                }
                // selectedList holds album ids (Integer), whatever its declared element type.
                List albumIds = activity.selectedList;
                // Cleared first, so the clicked album is the only entry.
                albumIds.clear();
                albumIds.add(Integer.valueOf(((AlbumItem) item).albumId));
                // The rebuild is posted rather than done here, so it runs on the handler's thread
                // after this click returns.
                Message message = Message.obtain();
                message.what = 1;
                activity.handler.sendMessage(message);
                return;
            }
            default:
                return;
        }
    }
}
