package media;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Gets the items one media loader read (app.theme.icon.UploadRequest kind 23 hands them over),
 * puts them newest first and passes them on to callback, then destroys the loader, so the next
 * request reads the media store again instead of getting this result back. The kind tells which
 * loader: 0 files (loader id 3), 1 videos (id 0), 2 images (id 1).
 */
public final class MediaLoaderCallback implements MediaScanListener {
    public final MediaScanListener callback;
    public final FragmentActivity activity;
    public final int kind;

    public MediaLoaderCallback(MediaScanListener callback, FragmentActivity activity, int kind) {
        this.callback = callback;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onMediaLoaded(ArrayList list) {
        // A null list is not sorted and reaches callback as null.
        if (list != null) {
            Collections.sort(list, NEWEST_FIRST);
        }
        // The loader is destroyed even when no callback was given.
        if (callback != null) {
            callback.onMediaLoaded(list);
        }
        int loaderId;
        switch (kind) {
            case 0:
                loaderId = 3;
                break;
            case 1:
                loaderId = 0;
                break;
            // Any kind other than 0 and 1 destroys the image loader, id 1.
            default:
                loaderId = 1;
                break;
        }
        LoaderManager.getInstance(activity).destroyLoader(loaderId);
    }

    /**
     * Newest creation time first; the long difference is clamped to -1..1 before the int cast so a
     * large gap cannot flip its sign.
     */
    public static final Comparator NEWEST_FIRST = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            // For example, times 5000 and 2000 give 3000, which is clamped to 1, so the newer item
            // sorts first. Equal times give 0.
            return (int) Math.max(Math.min(((PickerInfo) o2).getCreateTime() - ((PickerInfo) o1).getCreateTime(), 1), -1);
        }
    };
}
