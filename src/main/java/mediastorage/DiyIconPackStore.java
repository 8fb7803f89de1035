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
 * PNG images the app keeps in the shared Pictures collection, under Pictures/MyICON/&lt;dir&gt;.
 * From Android Q rows are located by RELATIVE_PATH; before that by the absolute DATA path.
 */
public class DiyIconPackStore {

    private static final String ROOT = "MyICON";
    private static final String MIME_PNG = "image/png";

    /**
     * primary limits the query to the primary external volume (Android Q and later; older
     * releases have a single external collection). The caller closes the cursor, which may be null.
     */
    public static Cursor getQueryCursor(String dir, String[] projection, boolean primary, String sortOrder) {
        Uri contentUri;
        String selection;
        String[] selectionArgs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // VOLUME_EXTERNAL covers every external volume; primary narrows the query to the
            // primary one.
            contentUri = MediaStore.Images.Media.getContentUri(primary ? MediaStore.VOLUME_EXTERNAL_PRIMARY : MediaStore.VOLUME_EXTERNAL);
            selection = MediaStore.Images.Media.RELATIVE_PATH + " like ? and " + MediaStore.Images.Media.MIME_TYPE + "=?";
            // A prefix match: for example Pictures/MyICON/pack1% also takes subfolders and
            // siblings such as pack10.
            selectionArgs = new String[]{relativeDir(dir) + "%", MIME_PNG};
        } else {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.MIME_TYPE + "=?";
            // DATA holds an absolute path, so the pattern is open at both ends.
            selectionArgs = new String[]{"%" + relativeDir(dir) + "%", MIME_PNG};
        }
        return resolver().query(contentUri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Creates the row fileName under Pictures/MyICON/&lt;dir&gt; for the caller to write into.
     * Returns null when the media store refuses it (for example a name already taken) or, before
     * Android Q, when the directory cannot be created.
     */
    public static Uri getSavedUri(String fileName, String dir) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, MIME_PNG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Ends in a separator, for example Pictures/MyICON/pack1/.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativeDir(dir) + File.separator);
        } else {
            File parent = new File(Environment.getExternalStorageDirectory(), relativeDir(dir));
            // Before Q the folder is made here; the store only records the path given in DATA.
            if (!parent.exists() && !parent.mkdirs()) {
                return null;
            }
            File file = new File(parent, fileName);
            // An existing file is never overwritten; the caller gets null instead.
            if (file.exists()) {
                return null;
            }
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        }
        // A failed insert also returns null, like the other refusals.
        try {
            return resolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For example, dir pack1 gives Pictures/MyICON/pack1, joined with the platform separator.
     */
    private static String relativeDir(String dir) {
        return Environment.DIRECTORY_PICTURES + File.separator + ROOT + File.separator + dir;
    }

    private static ContentResolver resolver() {
        return MyIconBaseApplication.getInstance().getContentResolver();
    }
}
