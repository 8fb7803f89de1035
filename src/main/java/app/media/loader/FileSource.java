/*
 * Queries the MediaStore files collection for entries whose data path ends in .zip and maps each
 * cursor row to a PickerInfo. The class is its own CursorLoader: applyArguments sets the URI,
 * projection, selection and sort order, createLoader hands back this same instance, and
 * parseCursor converts the rows it loads. applyArguments has to run before the loader starts,
 * because the query is only configured there. The kind value read from the bundle is stamped onto
 * every parsed item.
 */
package app.media.loader;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import app.util.AppUtils;

import app.common.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import androidx.loader.content.CursorLoader;

/**
 * Loader for .zip files on external storage.
 */
public final class FileSource extends CursorLoader implements MediaSource {

    /**
     * parseCursor looks columns up by the names at these positions, so reordering the array
     * changes which column each PickerInfo field is read from.
     */
    public static final String[] FILE_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID, // 0
            MediaStore.Files.FileColumns.DATA, // 1
            MediaStore.Files.FileColumns.TITLE, // 2
            MediaStore.Files.FileColumns.SIZE, // 3
            MediaStore.Files.FileColumns.MIME_TYPE, // 4
            MediaStore.Files.FileColumns.DISPLAY_NAME, // 5
            MediaStore.Files.FileColumns.DATE_ADDED, // 6
            MediaStore.Files.FileColumns.DATE_MODIFIED, // 7
    };

    /**
     * Data type tag copied into each item; applyArguments sets it from "bundle_type", and it stays
     * 0 if that method only ever gets a null bundle.
     */
    public int kind;

    public FileSource(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public ArrayList parseCursor(Cursor data) {
        // A null cursor gives null rather than an empty list, so callers must handle both.
        if (data == null) {
            return null;
        }
        ArrayList<PickerInfo> result = new ArrayList<>();
        while (data.moveToNext()) {
            long id = (Long) AppUtils.getCursorValue(data, FILE_PROJECTION[0], 0L);
            String path = (String) AppUtils.getCursorValue(data, FILE_PROJECTION[1], "");
            String title = (String) AppUtils.getCursorValue(data, FILE_PROJECTION[2], "");
            long size = (Long) AppUtils.getCursorValue(data, FILE_PROJECTION[3], 0L);
            long added = (Long) AppUtils.getCursorValue(data, FILE_PROJECTION[6], 0L);
            long modefied = (Long) AppUtils.getCursorValue(data, FILE_PROJECTION[7], 0L);
            String type = (String) AppUtils.getCursorValue(data, FILE_PROJECTION[4], "");
            String displayName = (String) AppUtils.getCursorValue(data, FILE_PROJECTION[5], "");
            PickerInfo item = new PickerInfo();
            item.setId(id);
            item.setPath(path);
            item.setSize(size);
            item.setTitle(title);
            item.setMimeType(type);
            item.setCreateTime(added);
            item.setDateModify(modefied);
            // Falls back to the last path segment when the display name is empty, e.g.
            // "/sdcard/Download/a.zip" becomes "a.zip".
            if (TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(path) && path.contains("/")) {
                displayName = path.substring(path.lastIndexOf("/") + 1);
            }
            item.setDisplayName(displayName);
            item.setDataType(kind);
            // 文件夹名称
            File parent = new File(path).getParentFile();
            // Folder name is the parent directory's name, e.g. "Download" for
            // "/sdcard/Download/a.zip"; a path with no parent, such as an empty one, gives "".
            item.setFolderName(parent == null ? "" : parent.getName());

            if (ImageUtils.isLegacyStorage()) {
                item.setContentUri(Uri.parse("file://" + path));
            } else {
                // The content URI uses the files collection, matching the table the rows come from.
                item.setContentUri(ContentUris.withAppendedId(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), id));
            }
            result.add(item);
        }
        return result;
    }

    @Override
    public CursorLoader createLoader() {
        return this;
    }

    @Override
    public void applyArguments(Bundle args) {
        if (args != null) {
            // Missing key defaults to 1.
            kind = args.getInt("bundle_type", 1);
        }
        // From Android Q the query targets the primary external volume; earlier releases use the
        // combined external volume.
        setUri(MediaStore.Files.getContentUri(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.VOLUME_EXTERNAL_PRIMARY : MediaStore.VOLUME_EXTERNAL));
        setProjection(FILE_PROJECTION);
        // SQL LIKE with a leading wildcard keeps rows whose path ends in ".zip"; SQLite LIKE
        // ignores ASCII case, so ".ZIP" matches too.
        setSelection(MediaStore.Files.FileColumns.DATA + " LIKE '%.zip'");
        setSelectionArgs(null);
        // No direction is given, so rows come oldest-modified first.
        setSortOrder(MediaStore.Files.FileColumns.DATE_MODIFIED);
    }
}
