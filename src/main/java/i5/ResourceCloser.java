package i5;

import android.database.Cursor;
import android.net.Uri;

/**
 * Wraps a content provider client: query runs a selection-argument query against it ("query = ?"),
 * close releases the client. Either may find no client when no provider matched the URI.
 */
public interface ResourceCloser {
    /**
     * Each selectionArgs entry fills one "?" of the selection, in order.
     */
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
