/*
 * Wraps MediaStore access for the app's two saved collections, DIY icon packs and zip packs. It
 * also offers helpers that read a file path or a display name from a content Uri, and one that
 * deletes a Uri. The nested classes fix each collection's subdirectory and forward to the store
 * base classes, so callers pass only a projection, a file name and an application name. The
 * helpers use the application's ContentResolver and report failure through return values instead
 * of exceptions: an empty string for the lookups and the caught exception for delete.
 */
package com.jaltatia.themeiconchanger.base.mediastore;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.base.picker.data.loader.LoaderHelper;

import mediastorage.ZipPackStore;
import mediastorage.DiyIconPackStore;

public class MIMediaStoreManager {

    public static final String ROOT_DIR = "MyICON";
    public static final String DIY_ICON_PACK_DIR = "DIYIconPack";
    public static final String ZIP_DIR = "zipPack";

    public static class DIYIconPack extends DiyIconPackStore {
        public static Cursor queryCursor(String[] projection, boolean primary, String idField) {
            // The query is scoped to the DIY icon pack subdirectory; the other arguments pass
            // through unchanged.
            return DiyIconPackStore.getQueryCursor(DIY_ICON_PACK_DIR, projection, primary, idField);
        }

        public static Uri savedUri(String fileName, String applicationName) {
            // Saves are nested per application. For example, fileName "a.png" with applicationName
            // "Camera" is placed under "DIYIconPack/Camera".
            return DiyIconPackStore.getSavedUri(fileName, DIY_ICON_PACK_DIR + "/" + applicationName);
        }
    }

    public static class ZipPack extends ZipPackStore {
        public static Cursor queryCursor(String[] projection, boolean primary, String idField) {
            // Same query as the DIY variant, but scoped to the zip pack subdirectory.
            return ZipPackStore.getQueryCursor(ZIP_DIR, projection, primary, idField);
        }

        public static Uri savedUri(String fileName, String applicationName) {
            // With the same inputs, "a.png" for "Camera" goes under "zipPack/Camera".
            return ZipPackStore.getSavedUri(fileName, ZIP_DIR + "/" + applicationName);
        }
    }

    public static String getPathFromUri(Uri uri) {
        // A null uri returns "" without touching the resolver.
        if (uri == null) return "";
        String path = "";
        ContentResolver resolver = MyIconBaseApplication.getInstance().getContentResolver();
        Cursor cursor;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null,null, null);
            // try-with-resources on the existing variable closes the cursor whether or not a row
            // is found. If query returned null, moveToFirst throws and the outer catch leaves path
            // as "".
            try (cursor) {
                if (cursor.moveToFirst()) {
                    // Only the first row is read, and "" is passed as the default for the DATA
                    // column.
                    path = (String) LoaderHelper.getValueFromCursor(cursor, MediaStore.MediaColumns.DATA,  "");
                }
            }
        } catch (Exception ignored) {
        }
        return path;
    }

    public static String getNameFromUri(Uri uri) {
        // As in getPathFromUri, a null uri, a query failure or an empty cursor all yield "".
        if (uri == null) return "";
        String name = "";
        ContentResolver resolver = MyIconBaseApplication.getInstance().getContentResolver();
        Cursor cursor;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null,null);
            try (cursor) {
                if (cursor.moveToFirst()) {
                    // Only the first row's display name is used, with "" passed as the default.
                    name = (String) LoaderHelper.getValueFromCursor(
                            cursor, MediaStore.MediaColumns.DISPLAY_NAME, "");
                }
            }
        } catch (Exception ignored) {}
        return name;
    }


    /**
     * Returns null on success and the caught exception on failure, so callers check the return
     * value instead of catching; the number of deleted rows is not reported.
     */
    public static Exception delete(Uri uri) {
        ContentResolver resolver = MyIconBaseApplication.getInstance().getContentResolver();
        try {
            resolver.delete(uri, null, null);
            return null;
        } catch (Exception exception) {
            return exception;
        }
    }

}
