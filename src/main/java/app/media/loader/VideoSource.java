/*
 * Loads MP4 videos from the MediaStore video table, newest first, and maps each row to a
 * PickerInfo that includes its duration. As in the other sources, applyArguments configures this
 * CursorLoader, createLoader returns the same instance, and parseCursor builds the list. Rows with
 * zero duration, or whose path contains "recordmaster", are skipped. loadItem runs the same
 * parsing for one URI and overrides the item's contentUri.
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

public final class VideoSource extends CursorLoader implements MediaSource {
    /**
     * Index 8 adds duration; parseCursor reads by the names at these indices.
     */
    public static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID, // 0
            MediaStore.Files.FileColumns.DATA, // 1
            MediaStore.Video.VideoColumns.SIZE, // 2
            MediaStore.Video.VideoColumns.TITLE, // 3
            MediaStore.Video.VideoColumns.DATE_ADDED, // 4
            MediaStore.Video.VideoColumns.MIME_TYPE, // 5
            MediaStore.Video.Media.WIDTH, // 6
            MediaStore.Video.Media.HEIGHT, // 7
            MediaStore.Video.VideoColumns.DURATION // 8
    };

    /**
     * Only "video/mp4" is matched, through the single placeholder in the selection.
     */
    public static final String[] VIDEO_MIME_TYPES = new String[]{"video/mp4"};
    /**
     * Data type tag stamped onto each item; applyArguments defaults it to 0, not the 1 used by the
     * image and file sources.
     */
    public int kind;

    public VideoSource(Context ctx) {
        super(ctx);
    }

    @Override
    public ArrayList parseCursor(Cursor data) {
        if (data == null) {
            return null;
        }
        ArrayList<PickerInfo> cursorList = new ArrayList<>();
        while (data.moveToNext()) {
            // id
            long id = (Long) AppUtils.getCursorValue(data, VIDEO_PROJECTION[0], 0L);
            String path = (String) AppUtils.getCursorValue(data, VIDEO_PROJECTION[1], "");
            long size = (Long) AppUtils.getCursorValue(data, VIDEO_PROJECTION[2], 0L);
            String title = (String) AppUtils.getCursorValue(data, VIDEO_PROJECTION[3], "");
            long dateAdded = (Long) AppUtils.getCursorValue(data, VIDEO_PROJECTION[4], 0L);
            String mimeType = (String) AppUtils.getCursorValue(data, VIDEO_PROJECTION[5], "");
            int width = (Integer) AppUtils.getCursorValue(data, VIDEO_PROJECTION[6], 0);
            int height = (Integer) AppUtils.getCursorValue(data, VIDEO_PROJECTION[7], 0);
            long duration = (Long) AppUtils.getCursorValue(data, VIDEO_PROJECTION[8], 0L);

            // Duration falls back to 0L when unreadable, so such rows are also skipped, along with
            // any path containing "recordmaster".
            if (duration == 0 || path.contains("recordmaster")) {
                continue;
            }

            PickerInfo item = new PickerInfo();
            // 文件路径
            item.setId(id);
            item.setPath(path);
            item.setSize(size);
            item.setTitle(title);
            item.setCreateTime(dateAdded);
            item.setMimeType(mimeType);
            item.setWidth(width);
            item.setHeight(height);
            item.setDuration(duration);
            item.setDataType(kind);

            // 文件夹名称
            File parent = new File(path).getParentFile();
            item.setFolderName(parent == null ? "" : parent.getName());

            if (ImageUtils.isLegacyStorage()) {
                item.setContentUri(Uri.parse("file://" + path));
            } else {
                item.setContentUri(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
            }

            cursorList.add(item);
        }
        return cursorList;
    }

    @Override
    public CursorLoader createLoader() {
        return this;
    }

    @Override
    public void applyArguments(Bundle bundle) {
        if (bundle != null) {
            // Missing key defaults to 0.
            kind = bundle.getInt("bundle_type", 0);
        }
        setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        setProjection(VIDEO_PROJECTION);
        // One placeholder, matching the single entry of VIDEO_MIME_TYPES.
        setSelection(MediaStore.Files.FileColumns.MIME_TYPE + "=?");
        setSelectionArgs(VIDEO_MIME_TYPES);
        setSortOrder(MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }

    /**
     * 以指定URI构建一个item
     *
     * @param uri 特殊的URI
     * @return item
     */
    public PickerInfo loadItem(Uri uri) {
        // Queries one URI with the video projection and parses it through parseCursor, so the
        // duration and path filters still apply. Closes the cursor and returns the first item with
        // contentUri set to the given URI, or null if nothing comes back.
        Context context = getContext();
        ContentResolver resolver = context.getContentResolver();
        Cursor data = resolver.query(uri, VIDEO_PROJECTION, null, null, null, null);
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

    protected VideoSource() {
        super(null);
    }
}
