/*
 * Queries the external media store for JPEG and PNG images, newest first, and turns each row into
 * a PickerInfo. createParameter must run before loading starts, since it sets the URI, projection,
 * selection and sort order on the CursorLoader base. parseCursor converts a loaded cursor and
 * drops rows that fail checkValid, and parseUri reuses it for a single item URI. getCursorLoader
 * hands back this same object to callers that drive the loading.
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

/**
 *
 * 媒体图片加载器
 */
public class ImageLoader extends CursorLoader implements ICursorLoader {
    /**
     * Columns read by parseCursor; parseUri queries with the same list.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.TITLE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
    };
    /**
     * One value for each ? in the selection built in createParameter; changing the size of this
     * list means changing the placeholder count too.
     */
    public static final String[] MIME_SELECTION = new String[] {"image/jpeg", "image/jpg", "image/png"};

    private int mType;
    /**
     * Path substrings that exclude a row; empty by default, so then only the file existence check
     * can drop an image.
     */
    private String[] mFilterList = {};

    public ImageLoader(@NonNull Context context) {
        super(context);
    }

    /**
     * On legacy external storage, a path whose file is missing on disk is rejected; a path
     * containing any filter entry is rejected in every mode.
     */
    private boolean checkValid(String path) {
        if (FileHelper.isExternalStorageLegacy()) {
            if (!FileHelper.isFileExists(path)) {
                return false;
            }
        }
        for (String filter : mFilterList) {
            if (path.contains(filter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null bundle leaves mType at 0, while a bundle without bundle_type yields 1.
     */
    private void parseBundle(Bundle bundle) {

        if (bundle == null) {
            return;
        }
        mType = bundle.getInt("bundle_type", 1);

    }

    @Override
    public void createParameter(Bundle bundle) {
        parseBundle(bundle);
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setProjection(PROJECTION);
        setSelection(MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?");
        setSelectionArgs(MIME_SELECTION);
        // DATE_ADDED DESC puts the most recently added images first.
        setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public ArrayList<PickerInfo> parseCursor(@Nullable Cursor data) {

        // A null cursor gives null, not an empty list; parseUri checks for both.
        if (data == null) {
            return null;
        }

        ArrayList<PickerInfo> result = new ArrayList<>();
        // moveToNext walks on from the cursor's current position, so a cursor already moved past
        // some rows yields only the rest.
        while (data.moveToNext()){
            long id = (Long) LoaderHelper.getValueFromCursor(data, MediaStore.Images.Media._ID, 0L);
            String path = (String) LoaderHelper.getValueFromCursor(data, MediaStore.Images.Media.DATA, "");

            // The check runs before the other columns are read, so a skipped row costs only two
            // reads.
            if (!checkValid(path)) {
                continue;
            }
            long size = (Long) LoaderHelper.getValueFromCursor(data, MediaStore.Images.Media.SIZE, 0L);

            String title = (String) LoaderHelper.getValueFromCursor(data, MediaStore.Images.Media.TITLE, "");
            long createTime = (Long) LoaderHelper.getValueFromCursor(data, MediaStore.Images.Media.DATE_ADDED, 0L);
            String mimeType = (String) LoaderHelper.getValueFromCursor(data, MediaStore.Images.Media.MIME_TYPE, "");

            int width = (Integer) LoaderHelper.getValueFromCursor(data, MediaStore.Images.Media.WIDTH, 0);
            int height = (Integer) LoaderHelper.getValueFromCursor(data, MediaStore.Images.Media.HEIGHT, 0);

            PickerInfo pickerInfo = new PickerInfo();
            pickerInfo.setId(id);
            pickerInfo.setPath(path);
            pickerInfo.setSize(size);
            pickerInfo.setTitle(title);
            pickerInfo.setMimeType(mimeType);
            pickerInfo.setCreateTime(createTime);
            pickerInfo.setWidth(width);
            pickerInfo.setHeight(height);
            pickerInfo.setDataType(mType);

            // The folder name is the parent directory's name:
            // /storage/emulated/0/DCIM/Camera/a.jpg gives Camera, and a bare file name with no
            // parent gives an empty string.
            File parentFile = new File(path).getParentFile();
            String folderName = "";
            if (parentFile != null) {
                folderName = parentFile.getName();
            }
            pickerInfo.setFolderName(folderName);

            if (FileHelper.isExternalStorageLegacy()) {
                pickerInfo.setUri(Uri.parse("file://" + path));
            } else {
                pickerInfo.setUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
            }
            pickerInfo.setContentUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));

            result.add(pickerInfo);
        }
        return result;
    }

    @Override
    public PickerInfo parseUri(Uri uri) {
        ContentResolver contentResolver = getContext().getContentResolver();
        // No selection is passed, so the MIME filter from createParameter does not apply here, but
        // checkValid in parseCursor still does.
        Cursor cursor = contentResolver.query(uri, PROJECTION, null, null, null, null);
        if (cursor != null) {
            ArrayList<PickerInfo> pickerInfos = parseCursor(cursor);
            if (pickerInfos != null && !pickerInfos.isEmpty()) {
                PickerInfo pickerInfo = pickerInfos.get(0);
                // The caller's URI replaces the one parseCursor built; the cursor is closed on
                // both the found and the empty path.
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
