package media;

import android.net.Uri;

/**
 * One album of a local media picker: the media of one folder, counted, with the first item's
 * picture as the cover. type 1 is a folder, 2 the "all" entry (every item), 3 the videos-only
 * entry.
 */
public final class AlbumInfo {
    public long bucketId;
    public String name;
    public String coverPath;
    /** Used for the cover from API 29 on, when set. */
    public Uri coverUri;
    /**
     * The number of items in the album: all items for type 2, all videos for type 3.
     */
    public int count;
    public int type;
    /** The folder's order key, which the album list is sorted by. */
    public int dateTaken;
}
