/*
 * Registers image and video files with the Android MediaStore and copies data into the content
 * URIs it creates. The insert helpers describe a file that already exists on disk: its name, size,
 * times and a MIME type guessed from its extension go into a row that is inserted directly. The
 * getSaved helpers insert an empty row to be filled later. On Q and later they place it by
 * RELATIVE_PATH, and before Q by an absolute DATA path. If that insert fails, they retry once
 * after deleting a clashing row whose file is gone. saveWithUri then copies a local file into such
 * a URI, and the scan helpers broadcast scanner requests.
 */
package com.jaltatia.themeiconchanger.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.base.picker.data.loader.LoaderHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaUtil {
    public static final String TAG = "MediaUtil";

    /**
     * Receives the source File from saveWithUri once copying ends, whether or not it succeeded.
     * The argument is null when the output stream could not be opened.
     */
    public interface OnFileCallback {
        void onFile(File file);
    }

    /**
     * Treats any non-positive time as unknown and substitutes the current clock in milliseconds,
     * so 0 and -1 both become System.currentTimeMillis().
     */
    private static long getTimeWrap(long time) {
        return time > 0 ? time : System.currentTimeMillis();
    }

    /**
     * Logs an error when the path does not exist. The insert and scan helpers return early on
     * false, so a missing file gets no MediaStore row and no broadcast.
     */
    private static boolean checkFile(String path) {
        File file = new File(path);
        final boolean isExist = file.exists();
        if (!isExist) LogHelper.e(TAG, "文件不存在 path = " + path);
        return isExist;
    }

    /**
     * Case-insensitive substring match on the whole path, so both "/storage/DCIM/x" and
     * "/a/MyCamera" count.
     */
    private static boolean isSystemDcim(String dir) {
        if (dir.toLowerCase().contains("dcim") || dir.toLowerCase().contains("camera")) {
            return true;
        }
        return false;
    }

    /**
     * Chooses by path suffix without checking for a dot, so "photo.PNG" gives image/png after
     * lowercasing, and any other ending, such as .webp, falls back to image/jpeg.
     */
    private static String getPhotoMimeType(String photoPath) {
        String mimeType;
        String tmpPath = photoPath.toLowerCase();
        if (tmpPath.endsWith("jpg") || tmpPath.endsWith("jpeg")) {
            mimeType = "image/jpeg";
        } else if (tmpPath.endsWith("png")) {
            mimeType = "image/png";
        } else if (tmpPath.endsWith("gif")) {
            mimeType = "image/gif";
        } else { // default
            mimeType = "image/jpeg";
        }
        return mimeType;
    }

    /**
     * Uses the same suffix rule as getPhotoMimeType: "clip.MOV" gives video/mov, and unknown
     * endings fall back to video/mp4.
     */
    private static String getVideoMimeType(String path) {
        String mimeType;
        String tmpPath = path.toLowerCase();
        if (tmpPath.endsWith("mp4") || tmpPath.endsWith("mpeg4")) {
            mimeType = "video/mp4";
        } else if (tmpPath.endsWith("3gp")) {
            mimeType = "video/3gp";
        } else if (tmpPath.endsWith("mov")) {
            mimeType = "video/mov";
        } else { // default
            mimeType = "video/mp4";
        }
        return mimeType;
    }

    /**
     * Fills the columns shared by images and videos. The date columns are in seconds, so a time of
     * 1500000 ms is stored as 1500, and SIZE is read from the file at call time.
     */
    private static ContentValues initCommonContentValues(String filePath, long time) {
        ContentValues values = new ContentValues();
        File file = new File(filePath);
        long t = getTimeWrap(time);

        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, t / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, t / 1000);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    /**
     * Inserts a row into the external images table for a file that already exists on disk. Width
     * and height are written only when positive, which is how the three-argument overload leaves
     * them out by passing zeros.
     */
    public static void insertImageToMediaStore(Context activity, String filePath, long time, int width, int height) {
        if (!checkFile(filePath))
            return;
        // initCommonContentValues applies getTimeWrap again, and since t is already positive it
        // passes through unchanged. DATE_TAKEN gets it in milliseconds, DATE_ADDED and
        // DATE_MODIFIED the same time in seconds.
        long t = getTimeWrap(time);

        ContentValues values = initCommonContentValues(filePath, t);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, t);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);

        if (width > 0) {
            values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        }
        if (height > 0) {
            values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, getPhotoMimeType(filePath));
        ContentResolver contentResolver = activity.getApplicationContext().getContentResolver();
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Video counterpart of insertImageToMediaStore. DATE_TAKEN holds milliseconds while the common
     * date columns hold seconds, and duration, width and height are each omitted unless positive.
     */
    public static void insertVideoToMediaStore(Context activity, String filePath, long time, int width, int height, long duration) {
        if (!checkFile(filePath))
            return;
        long t = getTimeWrap(time);

        ContentValues values = initCommonContentValues(filePath, t);
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, t);

        if (duration > 0) {  // ms
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        }
        if (width > 0) {
            values.put(MediaStore.Video.VideoColumns.WIDTH, width);
        }
        if (height > 0) {
            values.put(MediaStore.Video.VideoColumns.HEIGHT, height);
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, getVideoMimeType(filePath));
        ContentResolver contentResolver = activity.getContentResolver();
        contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Leaves width and height out of the row by passing 0 for both.
     */
    public static void insertVideoToMediaStore(Context activity, String filePath, long time, long duration) {
        insertVideoToMediaStore(activity, filePath, time, 0, 0, duration);
    }

    /**
     * Leaves width and height out of the row by passing 0 for both.
     */
    public static void insertImageToMediaStore(Context activity, String filePath, long time) {
        insertImageToMediaStore(activity, filePath, time, 0, 0);
    }

    /**
     * Asks the media scanner to scan the given URI with no existence check. getSavedImageUri and
     * getSavedVideoUri pass it the whole collection URI.
     */
    public static void scanFile(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    public static void scanFile(Context context, String file) {
        if (!checkFile(file))
            return;

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(file)));
        context.sendBroadcast(intent);
    }

    /**
     * 通知系统媒体库更新该目录下所有媒体文件
     */
    public static void notifyScanDcim(Context context, String path) {
        // Delegates to scanFile(Context, String), so the broadcast carries a file URI for path
        // itself and is skipped when path does not exist.
        scanFile(context, path);
    }

    /**
     * Reads the provider's display name for uri through the application's resolver. A null uri, a
     * result with no rows, or any query failure, including a null cursor, yields an empty string.
     */
    private static String getNameFromUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        ContentResolver resolver = MyIconBaseApplication.getInstance().getContentResolver();
        String name = "";
        try (Cursor returnCursor =
                     resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (returnCursor.moveToFirst()) {
                name = (String) LoaderHelper.getValueFromCursor(returnCursor, OpenableColumns.DISPLAY_NAME, "");
            }
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * On Q and later the primary external volume is named through MediaStore; older versions use
     * the plain "external" volume name.
     */
    private static String getExternalVolume() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.VOLUME_EXTERNAL_PRIMARY : "external";
    }

    private static Uri collectionUri() {
        return MediaStore.Images.Media.getContentUri(getExternalVolume());
    }

    private static Uri collectionVideoUri() {
        return MediaStore.Video.Media.getContentUri(getExternalVolume());
    }

    /**
     * Calls the three-argument form with no category, so the row lands directly under the
     * wallpaper save path.
     */
    public static Uri getSavedImageUri(String filePath, String imageFileName) {
        return getSavedImageUri(filePath, imageFileName, null);
    }

    /**
     * Creates an empty MediaStore image row and returns its URI, or null when no row can be
     * created. On Q and later it sets RELATIVE_PATH, with category appended as a sub-folder:
     * category "icons" gives the wallpaper path followed by "icons/". Before Q it sets an absolute
     * DATA path, and it returns null when FileHelper.ensureDirectory reports false.
     */
    public static Uri getSavedImageUri(String filePath, String imageFileName, String category) {
        String mimeType = MediaUtil.getPhotoMimeType(imageFileName);
        Context applicationContext = MyIconBaseApplication.getInstance();
        ContentResolver resolver = applicationContext.getContentResolver();

        ContentValues contentValues = new ContentValues();
        // Unlike initCommonContentValues, the dates come from the current clock and are converted
        // to seconds here.
        long time = System.currentTimeMillis() / 1000;

        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Images.Media.DATE_ADDED, time);
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, time);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!TextUtils.isEmpty(category)) {
                String path = FileHelper.getWallpaperSaveRelativePath() + category + File.separator;
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, path);
            } else {
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, FileHelper.getWallpaperSaveRelativePath());
            }
        } else {
            boolean exist = FileHelper.ensureDirectory(filePath);
            if (!exist) {
                return null;
            }
            String path = filePath + File.separator + imageFileName;
            contentValues.put(MediaStore.Images.Media.DATA, path);
        }
        Uri contentUri = MediaUtil.collectionUri();
        Uri insertUri = resolver.insert(contentUri, contentValues);
        // A null insert is handled as a clash with an existing row. That row is looked up by
        // display name on Q and later, or before Q by a DATA value ending in
        // filePath/imageFileName.
        if (insertUri == null) {
            String whereClause;
            String[] whereArg;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                whereClause = MediaStore.MediaColumns.DISPLAY_NAME + "=?";
                whereArg = new String[]{imageFileName};
            } else {
                whereClause = MediaStore.MediaColumns.DATA + " like ?";
                whereArg = new String[]{"%" + filePath + File.separator + imageFileName};
            }
            try (Cursor cursor = resolver.query(contentUri, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, whereClause, whereArg, null)) {
                int idIndexCursor = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                // Only the first match is examined, and it is replaced only when its file is gone
                // from disk. A row whose file still exists leaves insertUri null.
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(pathIndex);
                    boolean isExist = FileHelper.isFileExists(path);
                    if (!isExist) {
                        long id = cursor.getLong(idIndexCursor);
                        Uri w = ContentUris.withAppendedId(contentUri, id);
                        try {
                            // The delete and re-insert happen once. Any failure here or in the
                            // query is swallowed, and the method still returns whatever insertUri
                            // holds.
                            resolver.delete(w, null, null);
                            insertUri = resolver.insert(contentUri, contentValues);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) { // ignore
            }
        }
        // The scan broadcast is sent for the collection URI whether or not a row was created.
        MediaUtil.scanFile(applicationContext, contentUri);
        return insertUri;
    }

    /**
     * Video version of getSavedImageUri, without dates or a category. On Q and later it uses the
     * videos relative path. Before Q it goes on to insert with the DATA path even when
     * ensureDirectory reports failure.
     */
    public static Uri getSavedVideoUri(String filePath, String fileName) {
        String mimeType = getVideoMimeType(fileName);
        Context applicationContext = MyIconBaseApplication.getInstance();
        ContentResolver resolver = applicationContext.getContentResolver();

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, FileHelper.getVideosSaveRelativePath());
        } else {
            FileHelper.ensureDirectory(filePath);
            String path = filePath + File.separator + fileName;
            contentValues.put(MediaStore.Video.Media.DATA, path);
        }
        Uri contentUri = collectionVideoUri();
        Uri insertUri = resolver.insert(contentUri, contentValues);
        // Same recovery as in getSavedImageUri: find the clashing row and, if its file no longer
        // exists, delete it and insert again once.
        if (insertUri == null) {
            String whereClause;
            String[] whereArg;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                whereClause = MediaStore.MediaColumns.DISPLAY_NAME + "=?";
                whereArg = new String[]{fileName};
            } else {
                whereClause = MediaStore.MediaColumns.DATA + " like ?";
                whereArg = new String[]{"%" + filePath + File.separator + fileName};
            }
            try (Cursor cursor = resolver.query(contentUri, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, whereClause, whereArg, null)) {
                int idIndexCursor = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(pathIndex);
                    boolean isExist = FileHelper.isFileExists(path);
                    if (!isExist) {
                        long id = cursor.getLong(idIndexCursor);
                        Uri w = ContentUris.withAppendedId(contentUri, id);
                        try {
                            resolver.delete(w, null, null);
                            insertUri = resolver.insert(contentUri, contentValues);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) { // ignore
            }
        }
        MediaUtil.scanFile(applicationContext, contentUri);
        return insertUri;
    }

    /**
     * Calls the four-argument form with no category.
     */
    public static Uri checkImageUriInserted(ContentResolver resolver, String filePath, String fileName) {
        return checkImageUriInserted(resolver, filePath, fileName, null);
    }

    /**
     * Matches rows by DISPLAY_NAME across the external images collection. It returns a content URI
     * built from the matching row's _ID, or null when nothing matches or the query throws.
     */
    public static Uri checkImageUriInserted(ContentResolver resolver, String filePath, String fileName, String category) {
        String whereClause = MediaStore.MediaColumns.DISPLAY_NAME + "=?";
        String[] whereArg = new String[]{fileName};
        String relativePath = File.separator;
        String[] queryColumn;
        // RELATIVE_PATH exists only on Q and later, so older versions project DATA instead. Either
        // way, only _ID is read from the cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            queryColumn = new String[]{MediaStore.MediaColumns._ID, MediaStore.Images.ImageColumns.RELATIVE_PATH};
        } else {
            queryColumn = new String[]{MediaStore.MediaColumns._ID, MediaStore.Images.ImageColumns.DATA};
        }
        Uri contentUri = collectionUri();
        Uri ret = null;
        try {
            Cursor cursor = resolver.query(contentUri, queryColumn, whereClause, whereArg, null);
            if (cursor != null) {
                int idIndexCursor = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                // the last matching row wins
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idIndexCursor);
                    ret = ContentUris.withAppendedId(contentUri, id);
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return ret;
    }


    /**
     * Copies the file at path into the content URI through a 2 KB buffer, writing exactly the byte
     * count each read returns. Every exception is swallowed, and onFileCallback runs in finally,
     * so it fires on success, on failure and on the early return.
     */
    public static void saveWithUri(Context context, String path, Uri uri, OnFileCallback onFileCallback) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        File sourceFile = null;
        byte[] byteArr = new byte[2 * 1024];
        try {
            outputStream = context.getApplicationContext().getContentResolver().openOutputStream(uri);
            // openOutputStream can return null. Returning here still runs the finally block, so
            // the callback receives a null File.
            if (outputStream == null) {
                return;
            }
            sourceFile = new File(path);
            // 拷贝到 ContentProvider
            inputStream = new FileInputStream(sourceFile);
            int position;
            while ((position = inputStream.read(byteArr)) != -1) {
                outputStream.write(byteArr, 0, position);
            }
            outputStream.flush();
        } catch (Exception ignore) {
        } finally {
            if (onFileCallback != null) {
                onFileCallback.onFile(sourceFile);
            }
            // The input stream is closed before the output stream, and an IOException from either
            // close is only printed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
