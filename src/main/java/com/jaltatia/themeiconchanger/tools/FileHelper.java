/*
 * Static helpers for local file and media-store work: checking, sizing, renaming and recursively
 * deleting or scanning files, copying byte arrays and streams into files, MD5 hashing, and
 * deriving names and suffixes from path strings. Several methods end in the shared close helper,
 * which logs and swallows close failures so it never throws from a finally block. Album saving and
 * the relative-path builders target the shared media store. isExternalStorageLegacy caches its
 * answer once per process. Apart from that cached flag, the methods keep no state beyond their
 * arguments, so they can be called in any order.
 */
package com.jaltatia.themeiconchanger.tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileHelper {

    private static final String TAG = "FileHelper";
    /**
     * Chunk size for saveStreamToFile's copy loop: 32 KiB, i.e. 32768 bytes per read.
     */
    private static final int IO_BUF_SIZE = 32 * 1024;
    public static final long DEFAULT_THUMBNAIL_TIME = -1;
    /**
     * Path segments joined by the save-path builders below, giving for example
     * Pictures/myicon/pictures/.
     */
    public static final String DIR = "myicon";
    public static final String PICTURE = "pictures";
    public static final String VIDEO = "videos";

    /**
     * Queries external images with every column (null projection) and no filter, newest first by
     * DATE_ADDED.
     */
    public static void query() {
        MyIconBaseApplication.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc");
    }

    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            return (new File(filePath)).exists();
        }
    }

    /**
     * Returns 0 for a null or empty path, and also when File.getFreeSpace throws.
     */
    public static long getFreeSpace(String path) {
        long retVal = 0;
        if (TextUtils.isEmpty(path)) {
            return retVal;
        }
        try {
            File p = new File(path);
            retVal = p.getFreeSpace();
        } catch (Exception ex) {
        }
        return retVal;
    }

    public static boolean isSdcardFull() {
        boolean retVal = true;
        try {
            // Full means under 5 MiB (5,242,880 bytes) free at the jigsaw image root. Because
            // getFreeSpace yields 0 on failure and retVal starts true, an unreadable root also
            // counts as full.
            retVal = (getFreeSpace(MIPathManager.JigsawImage.getImageRoot()) < 5L * 1024 * 1024);
        } catch (Exception ex) {
        }
        return retVal;
    }

    /**
     * The path must have a parent component: for "a.png" getParentFile returns null and the call
     * throws NullPointerException.
     */
    public static void makeParent(@NonNull String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }

    /**
     * Takes the text after the last dot anywhere in the path: "/a/b.png" gives "png", but
     * "/a.d/file" gives "d/file". A null path, or one without a dot, returns defaultSuffix.
     */
    public static String getFileSuffix(String path, String defaultSuffix) {
        String suffix = null;
        if (path != null && path.lastIndexOf(".") != -1) {
            suffix = path.substring(path.lastIndexOf(".") + 1);
        } else {
            suffix = defaultSuffix;
        }

        return suffix;
    }

    /**
     * Returns true only when every byte was written and flushed. The stream is closed in finally
     * whatever the outcome.
     */
    public static boolean saveByteArrayToFile(byte[] data, String filePath) {

        BufferedOutputStream bos = null;

        try {

            File file = new File(filePath);

            // Overwrites any existing file. The parent directory must already exist; without it,
            // or on a write error, false is returned.
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            bos.flush();
            return true;
        } catch (
                IOException e) {
            return false;
        } finally {

            close(bos);

        }
    }

    /**
     * Writes the content of an {@link InputStream} into the file, creating missing
     * parent directories. Both streams are closed afterwards.
     */
    public static void saveStreamToFile(
            InputStream inputStream, File file) throws IOException {

        // As with makeParent, a file without a parent component gives a null dir here and the call
        // throws.
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        OutputStream os = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[IO_BUF_SIZE];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            os.flush();
        } finally {
            close(os);
            close(inputStream);
        }
    }

    /**
     * Closes a closable. If an {@link IOException} occurs, log it.
     *
     * @param closeable the closable to close, or {@code null}.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogHelper.w(TAG, "Failed to close the target", e);
            }
        }
    }

    /**
     * Decodes as UTF-8 and rejoins lines with '\n', so "a\r\nb\n" comes back as "a\nb": line
     * endings are normalised and a trailing newline is dropped. The stream is left open.
     */
    public static String readStreamAsString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder builder = new StringBuilder();
        boolean firstLine = true;
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (!firstLine) {
                builder.append('\n');
            } else {
                firstLine = false;
            }
            builder.append(line);
        }
        return builder.toString();
    }

    /**
     * Returns the lower-cased part after the last "/", or null if the path is empty,
     * ends with "." or contains no "/".
     */
    public static String getLowerCaseFileName(String sourceFile) {
        if (sourceFile.equals("") || sourceFile.endsWith(".")) {
            return null;
        }
        // "/x/Pic.JPG" gives "pic.jpg". A null argument throws.
        int index = sourceFile.lastIndexOf("/");
        if (index == -1) {
            return null;
        }
        return sourceFile.substring(index + 1).toLowerCase(Locale.US);
    }

    /**
     * Streams the file through an MD5 digest 4 KiB at a time and returns the 16-byte hash. A
     * missing MD5 provider is rethrown as IOException, so callers handle a single exception type.
     */
    public static byte[] computeFileMd5(File file) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            FileInputStream fis = null;
            byte[] buffer = new byte[4 * 1024];
            try {
                fis = new FileInputStream(file);
                int n = 0;
                while ((n = fis.read(buffer)) != -1) {
                    md.update(buffer, 0, n);
                }

                return md.digest();
            } finally {
                close(fis);
            }

        } catch (NoSuchAlgorithmException e) {
            throw new IOException("MD5 algorithm not found");
        }
    }

    /**
     * 保存文件到相册内
     *
     * @param mimeType 文件mime类型，例如文件保存为JPG那么，传递 image/jpeg
     */
    public static boolean writeInputStreamToAlbum(Activity context, InputStream is, String filename, String mimeType) {
        final Context appContext = MyIconBaseApplication.getInstance();
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // From Android 10 (Q) the location is given as RELATIVE_PATH DCIM and the media store
        // picks the absolute path. Older versions need the full path in the DATA column, e.g.
        // <external root>/DCIM/<filename>.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //保存到相册路径
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + filename);
        }
        InputStream inputStream = new BufferedInputStream(is);
        // The row always goes into the images collection, whatever mimeType says. A null uri, or a
        // null output stream, skips the copy, yet the method still returns true.
        final Uri uri = appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            if (uri != null) {
                OutputStream outputStream = appContext.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    OutputStream bos = new BufferedOutputStream(outputStream);
                    byte[] bs = new byte[1024];
                    // Copies in 1 KiB chunks, flushing after each chunk, until read returns -1.
                    int len = inputStream.read(bs);
                    while (len >= 0) {
                        bos.write(bs, 0, len);
                        bos.flush();
                        len = inputStream.read(bs);
                    }
                    bos.close();
                }
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException from opening, copying or closing ends here with false.
            return false;
        }
        return true;
    }

    /**
     * Absolute path under the public Pictures directory, ending in a separator:
     * <Pictures>/myicon/pictures/.
     */
    public static String getWallpaperSaveDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        sb.append(File.separator).append(DIR).append(File.separator).append(PICTURE).append(File.separator);
        return sb.toString();
    }

    /**
     * Relative rather than absolute, in the form the media store's RELATIVE_PATH takes:
     * "Movies/myicon/videos/" here and "Pictures/myicon/pictures/" for wallpapers.
     */
    public static String getVideosSaveRelativePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.DIRECTORY_MOVIES);
        sb.append(File.separator).append(DIR).append(File.separator).append(VIDEO).append(File.separator);
        return sb.toString();
    }

    public static String getWallpaperSaveRelativePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.DIRECTORY_PICTURES);
        sb.append(File.separator).append(DIR).append(File.separator).append(PICTURE).append(File.separator);
        return sb.toString();
    }

    /**
     * Lazily computed legacy-storage flag, null until the first call.
     */
    private static Boolean sIsExternalStorageLegacy;

    /**
     * Double-checked initialisation under the class lock. The flag is true below Android 10;
     * otherwise it is whatever Environment.isExternalStorageLegacy reports. After the first call
     * the cached value is returned.
     */
    public static boolean isExternalStorageLegacy() {
        if (sIsExternalStorageLegacy == null) {
            synchronized (FileHelper.class) {
                if (sIsExternalStorageLegacy == null) {
                    sIsExternalStorageLegacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy();
                }
            }
        }
        return sIsExternalStorageLegacy;
    }

    /**
     * Keeps everything up to and including the last dot: ("icon.png", "webp") gives "icon.webp".
     * Returns null when there is no dot, or when the only dot is the first character, as in
     * ".nomedia".
     */
    public static String replaceFileExtensionName(String originFileName, String targetExtensionName) {
        String newFileName = null;
        int dotIndex = originFileName.lastIndexOf('.');
        if (dotIndex > 0) {
            newFileName = originFileName.substring(0, dotIndex + 1) + targetExtensionName;
        }
        return newFileName;
    }

    /**
     * Returns null when dir is empty or missing; otherwise returns the list, possibly empty, from
     * the recursive File overload.
     */
    public static List<File> searchImages(String dir) {
        if (!isFileExists(dir)) {
            return null;
        }
        List<File> list = null;
        list = searchImages(new File(dir));
        return list;
    }

    /**
     * Walks directories depth-first and collects non-hidden files whose lower-cased name ends in
     * .jpg, .jpeg or .png. Each level builds its own list and merges it into its parent's. Hidden
     * directories are still descended into, and a directory whose listFiles returns null adds
     * nothing.
     */
    public static List<File> searchImages(File file) {
        List<File> list = new ArrayList<>();
        if (file.isDirectory()) {
            //扫描文件夹
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    List<File> tmp = searchImages(files[i]);
                    list.addAll(tmp);
                }
            }
        } else if (file.isFile()) {
            if (!file.isHidden()) {
                String fileName = file.getName();
                String tmp = fileName.toLowerCase();
                if (tmp.endsWith(".jpg") || tmp.endsWith(".png") || tmp.endsWith(".jpeg")) {
                    list.add(file);
                }
            }
        }

        return list;
    }

    /**
     * Delete a file at the given path. If the path happens to be a directory, the files in
     * the directory are deleted recursively.
     *
     * @param base the parent directory.
     * @param path the file or directory to be deleted, relative to {@code base}.
     * @return True if the operation is successful. False otherwise.
     */
    public static boolean deleteFile(String base, String path) {
        return deleteFile(new File(base, path));
    }

    /**
     * Deletes depth-first so that each directory is empty before its own delete. The first failing
     * child stops the walk and leaves the directory and any remaining children in place. A path
     * that does not exist counts as success and is only logged.
     */
    public static boolean deleteFile(final File file) {
        boolean success = true;
        if (file.exists()) {
            if (file.isFile()) {
                success = file.delete();
            } else if (file.isDirectory()) {
                final File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (!deleteFile(files[i])) {
                            success = false;
                            break;
                        }
                    }
                }
                if (success) {
                    success = file.delete();
                }
            } else {
                // The path exists but is neither a file nor a directory, so it is reported as a
                // failure.
                success = false;
            }
        } else {
            LogHelper.i(TAG, "Cannot delete " + file.getAbsolutePath() + ", which not found");
        }
        return success;
    }

    /**
     * Cuts from the last "?" and keeps what follows the last "/": "h/a/b.png?x=1" gives "b.png",
     * i.e. the whole last segment, not only its extension.
     */
    public static String getFileNameSuffix(String strurl) {
        String fileNameSuffix;
        if (strurl.contains("?")) {
            strurl = strurl.substring(0, strurl.lastIndexOf("?"));
        }
        fileNameSuffix = strurl.substring(strurl.lastIndexOf("/") + 1);
        return fileNameSuffix;
    }

    public static Uri getUriForFile(Context context, String path) {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.jaltatia.themeiconchanger" + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Sums file lengths recursively. A null or missing file, or a directory whose listFiles
     * returns null, gives 0; directory entries themselves add nothing.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                if (childFiles != null) {
                    for (int i = 0; i < childFiles.length; i++) {
                        size += getFileSize(childFiles[i]);
                    }

                }
            } else if (file.isFile()) {
                size = file.length();
            }
        }
        return size;
    }

    /**
     * Returns the name between the last "/" and a later last dot: "/a/b.tar.gz" gives "b.tar", and
     * "/a.d/file" gives "file" because that dot comes before the slash. Empty input gives "".
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int last = -1;
        try {
            last = path.lastIndexOf("/");
            int last2 = path.lastIndexOf(".");
            if (last2 <= last) {
                last2 = path.length();
            }
            return path.substring(last + 1, last2);
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * 确保目录存在（路径为文件时先删除）
     *
     * @param rootPath 目录路径
     */
    public static boolean ensureDirectory(String rootPath) {
        try {
            File file = new File(rootPath);
            // A plain file in the way is deleted first so that mkdirs can create the directory.
            // The results of delete and mkdirs are not checked, so true only means nothing threw.
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            return true;
        } catch (Exception ex) {
            LogHelper.e("Utilities", "ensureDirectory - " + ex);
            return false;
        }
    }

    /**
     * Returns false when the source is missing; otherwise returns File.renameTo's own result.
     */
    public static boolean renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        } else {
            return oldFile.renameTo(new File(newPath));
        }

    }
}
