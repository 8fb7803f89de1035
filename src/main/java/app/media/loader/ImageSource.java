/*
 * Loads JPEG and PNG images from the MediaStore images table, newest first, and maps each row to a
 * PickerInfo. As with the other sources, applyArguments configures the query on this same
 * CursorLoader, createLoader returns it, and parseCursor converts the rows. Rows can be dropped in
 * parsing: on legacy storage when ImageUtils.fileExists rejects the path, and when the path
 * contains any excluded entry. loadItem reuses parseCursor for one URI, so the same filters and
 * kind apply there.
 */
package app.media.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import app.util.AppUtils;

import app.common.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import androidx.loader.content.CursorLoader;

public final class ImageSource extends CursorLoader implements MediaSource {

    /**
     * The Video column constants resolve to the shared media column names, so they are valid
     * against the images table; parseCursor reads by the names at these indices.
     */
    public static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID, // 0
            MediaStore.Files.FileColumns.DATA, // 1
            MediaStore.Video.VideoColumns.SIZE, // 2
            MediaStore.Video.VideoColumns.TITLE, // 3
            MediaStore.Video.VideoColumns.DATE_ADDED, // 4
            MediaStore.Video.VideoColumns.MIME_TYPE, // 5
            MediaStore.Video.Media.WIDTH, // 6
            MediaStore.Video.Media.HEIGHT}; // 7

    /**
     * image mime types
     */
    public static final String[] IMAGE_MIME_TYPES = new String[]{"image/jpeg", "image/jpg", "image/png"};

    /**
     * excluded list
     */
    public final String[] excludedPaths = new String[]{};
    /**
     * Data type tag stamped onto each item; set from "bundle_type" in applyArguments.
     */
    public int kind;


    public ImageSource(Context ctx) {
        super(ctx);
    }

    /**
     * @param data 数据
     * @return 组装
     */
    @Override
    public ArrayList parseCursor(Cursor data) {
        // Null cursor yields null, not an empty list.
        if (data == null) {
            return null;
        }
        ArrayList<PickerInfo> result = new ArrayList<>();
        while (data.moveToNext()) {
            // id
            long id = (Long) AppUtils.getCursorValue(data, IMAGE_PROJECTION[0], 0L);
            String path = (String) AppUtils.getCursorValue(data, IMAGE_PROJECTION[1], "");
            // The existence check runs only under legacy storage; otherwise rows are kept whatever
            // is on disk.
            if (ImageUtils.isLegacyStorage() && !ImageUtils.fileExists(path)) {
                continue;
            }
            boolean matched = false;
            // Each entry is matched as a substring of the path. While the array is empty, no row
            // is skipped here.
            for (String excludedPath : excludedPaths) {
                if (path.contains(excludedPath)) {
                    matched = true;
                    break;
                }
            }
            if (matched) {
                continue;
            }
            long size = (Long) AppUtils.getCursorValue(data, IMAGE_PROJECTION[2], 0L);
            String title = (String) AppUtils.getCursorValue(data, IMAGE_PROJECTION[3], "");
            long dateAdded = (Long) AppUtils.getCursorValue(data, IMAGE_PROJECTION[4], 0L);
            String mimeType = (String) AppUtils.getCursorValue(data, IMAGE_PROJECTION[5], "");
            // Width and height are read as Integer, unlike the Long size and date.
            int width = (Integer) AppUtils.getCursorValue(data, IMAGE_PROJECTION[6], 0);
            int height = (Integer) AppUtils.getCursorValue(data, IMAGE_PROJECTION[7], 0);

            PickerInfo item = new PickerInfo();
            // 文件路径
            item.setId(id);
            item.setPath(path);
            item.setSize(size);
            item.setTitle(title);
            item.setMimeType(mimeType);
            item.setCreateTime(dateAdded);
            item.setWidth(width);
            item.setHeight(height);
            item.setDataType(kind);

            // 文件夹名称
            File parent = new File(path).getParentFile();
            item.setFolderName(parent == null ? "" : parent.getName());

            // contentUri depends on the storage mode, but uri below is always the images content
            // URI with the id, so both fields can differ for one item.
            if (ImageUtils.isLegacyStorage()) {
                item.setContentUri(Uri.parse("file://" + path));
            } else {
                item.setContentUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
            }
            item.setUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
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
            kind = args.getInt("bundle_type", 1);
        }
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setProjection(IMAGE_PROJECTION);
        // Three placeholders pair with the three entries of IMAGE_MIME_TYPES; the counts must stay
        // equal.
        setSelection(MediaStore.Files.FileColumns.MIME_TYPE + "=? or " + MediaStore.Files.FileColumns.MIME_TYPE + "=? or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?");
        setSelectionArgs(IMAGE_MIME_TYPES);
        // Newest additions first.
        setSortOrder(MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }

    /**
     * 以指定URI构建一个item
     *
     * @param uri 特殊的URI
     * @return item
     */
    public PickerInfo loadItem(Uri uri) {
        // Queries the single URI with the image projection and parses it through parseCursor, then
        // closes the cursor. The first item is returned with its contentUri replaced by the given
        // URI. Returns null when the query gives no cursor or no row survives the filters.
        Context context = getContext();
        ContentResolver resolver = context.getContentResolver();
        Cursor data = resolver.query(uri, IMAGE_PROJECTION, null, null, null, null);
        if (data != null) {
            ArrayList items = parseCursor(data);
            data.close();
            if (items != null && !items.isEmpty()) {
                PickerInfo value = (PickerInfo) items.get(0);
                value.setContentUri(uri);
                return value;
            }
        }
        return null;
    }

}
