/*
 * Queries the external media store for MP4 videos, newest first, and maps each row to a PickerInfo
 * that also carries the duration. createParameter sets up the CursorLoader base and must be called
 * before loading starts. parseCursor converts the loaded rows, and parseUri applies the same
 * conversion to one item URI. getCursorLoader returns this instance itself.
 */
package com.jaltatia.themeiconchanger.base.picker.data.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.tools.FileHelper;

import java.io.File;
import java.util.ArrayList;

public class VideoLoader extends CursorLoader implements ICursorLoader{
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DURATION,
    };
    /**
     * The single value for the single ? in the selection set by createParameter.
     */
    public static final String[] MIME_SELECTION = new String[]{"video/mp4"};
    /**
     * parseCursor skips any video whose path contains this text.
     */
    private static final String DIR_RECORDMASTER = "recordmaster";
    private static final String DIR_VIDEOEDIT = "VideoEdit";
    private int mType;

    public VideoLoader(@NonNull Context context) {
        super(context);
    }

    /**
     * Unlike the image loader, the fallback is 0 both for a null bundle and for a bundle without
     * bundle_type.
     */
    private void parseBundle(Bundle bundle) {

        if (bundle == null) {
            return;
        }
        mType = bundle.getInt("bundle_type", 0);

    }

    @Override
    public void createParameter(Bundle bundle) {
        parseBundle(bundle);
        setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        setProjection(PROJECTION);
        setSelection(MediaStore.Video.Media.MIME_TYPE + "=?");
        setSelectionArgs(MIME_SELECTION);
        // The most recently added videos come first.
        setSortOrder(MediaStore.Video.Media.DATE_ADDED + " DESC");
    }

    @Override
    public ArrayList<PickerInfo> parseCursor(@Nullable Cursor data) {
        // A null cursor yields null rather than an empty list.
        if (data == null) {
            return null;
        }

        ArrayList<PickerInfo> result = new ArrayList<>();
        // Every column is read before the filter below, so skipped rows are still read in full.
        while (data.moveToNext()){
            long id = (Long) LoaderHelper.getValueFromCursor(data, MediaStore.Video.Media._ID, 0L);
            String path = (String) LoaderHelper.getValueFromCursor(data, MediaStore.Video.Media.DATA, "");
            long size = (Long) LoaderHelper.getValueFromCursor(data, MediaStore.Video.Media.SIZE, 0L);
            String title = (String) LoaderHelper.getValueFromCursor(data, MediaStore.Video.Media.TITLE, "");
            long createTime = (Long) LoaderHelper.getValueFromCursor(data, MediaStore.Video.Media.DATE_ADDED, 0L);
            String mimeType = (String) LoaderHelper.getValueFromCursor(data, MediaStore.Video.Media.MIME_TYPE, "");
            int width = (Integer) LoaderHelper.getValueFromCursor(data, MediaStore.Video.Media.WIDTH, 0);
            int height = (Integer) LoaderHelper.getValueFromCursor(data, MediaStore.Video.Media.HEIGHT, 0);
            long duration = (Long) LoaderHelper.getValueFromCursor(data, MediaStore.Video.Media.DURATION, 0L);

            // A zero duration also covers a null or missing duration column, since the helper then
            // returns the 0L default; a clip at /sdcard/recordmaster/x.mp4 is dropped whatever its
            // length.
            if (duration == 0 || path.contains(DIR_RECORDMASTER)) {
                continue;
            }

            PickerInfo pickerInfo = new PickerInfo();
            pickerInfo.setId(id);
            pickerInfo.setPath(path);
            pickerInfo.setSize(size);
            pickerInfo.setTitle(title);
            pickerInfo.setCreateTime(createTime);
            pickerInfo.setMimeType(mimeType);
            pickerInfo.setWidth(width);
            pickerInfo.setHeight(height);
            pickerInfo.setDuration(duration);
            pickerInfo.setDataType(mType);

            File parentFile = new File(path).getParentFile();
            // Uses the parent directory's name, or an empty string when the path has no parent.
            pickerInfo.setFolderName((parentFile == null) ? "" : parentFile.getName());
            if (FileHelper.isExternalStorageLegacy()) {
                pickerInfo.setUri(Uri.parse("file://" + path));
            } else {
                pickerInfo.setUri(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
            }
            result.add(pickerInfo);
        }
        return result;
    }

    @Override
    public PickerInfo parseUri(Uri uri) {
        ContentResolver contentResolver = getContext().getContentResolver();
        // The query has no selection, so the MP4 filter does not apply, while the duration and
        // path checks in parseCursor still do.
        Cursor cursor = contentResolver.query(uri, PROJECTION, null, null, null, null);
        if (cursor != null) {
            ArrayList<PickerInfo> pickerInfos = parseCursor(cursor);
            if (pickerInfos != null && !pickerInfos.isEmpty()) {
                PickerInfo pickerInfo = pickerInfos.get(0);
                // Keeps the caller's URI, and the cursor is closed whether or not a row survived.
                pickerInfo.setUri(uri);
                cursor.close();
                return pickerInfo;
            }
            cursor.close();
        }
        return null;
    }

    @Override
    public CursorLoader getCursorLoader() {
        return this;
    }
}
