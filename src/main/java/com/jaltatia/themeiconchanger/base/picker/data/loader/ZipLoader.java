package com.jaltatia.themeiconchanger.base.picker.data.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.tools.FileHelper;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ZipLoader extends CursorLoader implements ICursorLoader {

    public static final String TAG = "ZipLoader";
    private static final String[] PROJECTION = {
            BaseColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED};
    /**
     * SQL filter on the file path column: LIKE '%.zip' keeps rows whose path ends in .zip, for
     * example /sdcard/Download/pack.zip.
     */
    private static String SELECTION = MediaStore.Images.ImageColumns.DATA + " LIKE '%.zip'";

    /**
     * Data type stamped onto every parsed item. It stays 0 until a non-null bundle is parsed, and
     * becomes 1 when the bundle has no bundle_type key.
     */
    private int mType;

    public ZipLoader(@NonNull @NotNull Context context) {
        super(context);
    }

    /**
     * Used both for the query URI and for each row's content URI, so the two always name the same
     * collection.
     */
    private String getExternalVolume() {
        String volume;
        if (Build.VERSION.SDK_INT >= 29) {
            volume = MediaStore.VOLUME_EXTERNAL_PRIMARY;
        } else {
            volume = "external";
        }
        return volume;
    }

    private void parseBundle(Bundle args) {
        if (args == null) {
            return;
        }
        mType = args.getInt("bundle_type", 1);
    }

    /**
     * The pattern is written into the selection, so no selection arguments are needed. The sort
     * column has no direction, so rows come back in ascending modification order.
     */
    @Override
    public void createParameter(@Nullable Bundle args) {
        parseBundle(args);
        setUri(MediaStore.Files.getContentUri(getExternalVolume()));
        setProjection(PROJECTION);
        setSelection(SELECTION);
        setSelectionArgs(null);
        setSortOrder(MediaStore.Images.Media.DATE_MODIFIED);
    }

    @Override
    public ArrayList<PickerInfo> parseCursor(@Nullable Cursor cursor) {
        // A null cursor yields null rather than an empty list; parseUri treats both cases the
        // same.
        if (cursor == null) {
            return null;
        }
        ArrayList<PickerInfo> infoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            long id = (Long) LoaderHelper.getValueFromCursor(cursor, BaseColumns._ID, 0L);
            String path = (String) LoaderHelper.getValueFromCursor(cursor, MediaStore.Files.FileColumns.DATA, "");
            String title = (String) LoaderHelper.getValueFromCursor(cursor, MediaStore.Files.FileColumns.TITLE, "");
            long size = (Long) LoaderHelper.getValueFromCursor(cursor, MediaStore.Files.FileColumns.SIZE, 0L);
            long createTime = (Long) LoaderHelper.getValueFromCursor(cursor, MediaStore.Files.FileColumns.DATE_ADDED, 0L);
            long dateModify = (Long) LoaderHelper.getValueFromCursor(cursor, MediaStore.Files.FileColumns.DATE_MODIFIED, 0L);
            String mimeType = (String) LoaderHelper.getValueFromCursor(cursor, MediaStore.Files.FileColumns.MIME_TYPE, "");
            String displayName = (String) LoaderHelper.getValueFromCursor(cursor, MediaStore.Files.FileColumns.DISPLAY_NAME, "");

            PickerInfo info = new PickerInfo();
            info.setId(id);
            info.setPath(path);
            info.setSize(size);
            info.setTitle(title);
            info.setMimeType(mimeType);
            info.setCreateTime(createTime);
            info.setDateModify(dateModify);
            // When the provider gives no display name, the part after the last slash is used:
            // /sdcard/Download/pack.zip yields pack.zip.
            if (TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(path) && path.contains("/")) {
                int i = path.lastIndexOf("/");
                displayName = path.substring(i + 1);
            }
            info.setDisplayName(displayName);
            info.setDataType(mType);

            // The folder name is the parent directory's last segment, so /sdcard/Download/pack.zip
            // gives Download. An empty path has no parent and leaves the folder name empty.
            File file = new File(path);
            File parentFile = file.getParentFile();
            String parentName = "";
            if (parentFile != null) {
                parentName = parentFile.getName();
            }
            info.setFolderName(parentName);

            // Legacy storage exposes a raw file URI; otherwise the row id is appended to the
            // Files collection URI the row came from.
            if (FileHelper.isExternalStorageLegacy()) {
                info.setUri(Uri.parse("file://" + path));
            } else {
                Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(getExternalVolume()), id);
                info.setUri(uri);
            }
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * Queries the given URI with the same projection and keeps only the first parsed row,
     * replacing its built URI with the one passed in. A null cursor or no rows gives null. An
     * exception is printed and whatever was parsed so far is returned. The cursor is closed in
     * every case.
     */
    @Override
    public PickerInfo parseUri(Uri uri) {
        Cursor cursor = null;
        PickerInfo info = null;
        try {
            cursor = getContext().getContentResolver().query(uri, PROJECTION, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            ArrayList<PickerInfo> infoList = parseCursor(cursor);
            if (infoList != null && !infoList.isEmpty()) {
                info = infoList.get(0);
                info.setUri(uri);
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    @Override
    public CursorLoader getCursorLoader() {
        return this;
    }
}
