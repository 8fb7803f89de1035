package mediastorage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import java.io.File;

/**
 * Zip archives the app keeps in the shared Downloads collection, under Download/MyICON/&lt;dir&gt;.
 * That collection exists from Android Q; before it the archives are plain files (see
 * MIPathManager.getZipPath()), so no row is created there.
 */
public class ZipPackStore {

    private static final String ROOT = "MyICON";
    private static final String MIME_ZIP = "application/zip";

    /**
     * primary limits the query to the primary external volume (Android Q and later). The caller
     * closes the cursor, which may be null.
     */
    public static Cursor getQueryCursor(String dir, String[] projection, boolean primary, String sortOrder) {
        Uri contentUri;
        String selection;
        String[] selectionArgs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentUri = MediaStore.Downloads.getContentUri(primary ? MediaStore.VOLUME_EXTERNAL_PRIMARY : MediaStore.VOLUME_EXTERNAL);
            // From Android Q the media store keeps RELATIVE_PATH, e.g. "Download/MyICON/packs/",
            // so a prefix match finds the rows in dir and under it.
            selection = MediaStore.MediaColumns.RELATIVE_PATH + " like ?";
            selectionArgs = new String[]{relativeDir(dir) + "%"};
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
            // Before Q there is no RELATIVE_PATH, and DATA holds the absolute file path, so the
            // relative part is matched anywhere in it.
            selection = MediaStore.MediaColumns.DATA + " like ?";
            selectionArgs = new String[]{"%" + relativeDir(dir) + "%"};
        }
        return resolver().query(contentUri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Creates the row fileName under Download/MyICON/&lt;dir&gt; for the caller to write into.
     * Returns null before Android Q, or when the media store refuses the row.
     */
    public static Uri getSavedUri(String fileName, String dir) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, MIME_ZIP);
        // The trailing separator is needed because RELATIVE_PATH values are folders, e.g. dir
        // "packs" gives "Download/MyICON/packs/".
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir(dir) + File.separator);
        try {
            return resolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * No trailing separator here, so the query's "%" can follow it directly.
     */
    private static String relativeDir(String dir) {
        return Environment.DIRECTORY_DOWNLOADS + File.separator + ROOT + File.separator + dir;
    }

    private static ContentResolver resolver() {
        return MyIconBaseApplication.getInstance().getContentResolver();
    }
}
