/*
 * Finds documents, APKs and archives in the device's shared media index, packs icon images into
 * zip archives, and unpacks zip archives into a directory. Packing reads each icon through the
 * content resolver and writes it under its own name into a ZipOutputStream, either to a file path
 * or to a document uri. Unpacking opens the archive as a ZipFile or as a ZipInputStream, clears
 * the target directory, and then passes every entry to zipWriteData, which checks the resolved
 * path before creating directories and files. On API 24 and later, entry names are decoded with a
 * charset that EncodeUtil detects, and on older releases with the library's default.
 */
package com.jaltatia.themeiconchanger.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.iconpack.IconItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;

public class ZipUtils {
    /**
     * The Constant TAG.
     */
    private final static String TAG = "ZipUtils";

    /**
     * BUFFER
     */
    private final static int BUFFER_SIZE = 1024 * 100;


    private static final String SUFFIX_PNG = ".png";
    private static final String SUFFIX_JPEG = ".jpeg";
    private static final String SUFFIX_JPG = ".jpg";
    private static final String SUFFIX_UNZIP_IMG = ".mipng";
    public static final String SUFFIX_ZIP = ".zip";

    /**
     * Category codes returned by getFileType and matched against the type argument of
     * getFilesByType; -1 means no category.
     */
    public static final int TYPE_DOC = 0;
    public static final int TYPE_APK = 1;
    public static final int TYPE_ZIP = 2;

    /**
     * MediaStore only offers the primary-volume name from Android Q, so older releases query the
     * generic external volume instead.
     */
    private static String getExternalVolume() {
        // MediaStore.VOLUME_EXTERNAL_PRIMARY from Android Q on
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.VOLUME_EXTERNAL_PRIMARY : MediaStore.VOLUME_EXTERNAL;
    }

    /**
     * Matching is on the lowercased path, so "Theme.ZIP" and "theme.zip" both give TYPE_ZIP, while
     * "notes.txt" falls through to -1.
     */
    private static int getFileType(String filePath) {
        String fileNameLC = filePath.toLowerCase();
        if (fileNameLC.endsWith(".doc") || fileNameLC.endsWith(".docx") ||
                fileNameLC.endsWith(".xls") || fileNameLC.endsWith(".xlsx") ||
                fileNameLC.endsWith(".ppt") || fileNameLC.endsWith(".pptx")) {
            return TYPE_DOC;
        }
        if (fileNameLC.endsWith(".apk")) {
            return TYPE_APK;
        }
        //压缩文件
        if (fileNameLC.endsWith(".zip") || fileNameLC.endsWith(".rar") || fileNameLC.endsWith(".tar")
                || fileNameLC.endsWith(".gz")) {
            return TYPE_ZIP;
        }
        return -1;
    }

    /**
     * Scans every row of the external Files table with no selection and keeps only paths whose
     * extension category equals type and which still exist on disk. Any exception during the query
     * or scan is printed and ends the scan, so the caller gets the paths collected so far,
     * possibly an empty list.
     */
    public static List<String> getFilesByType(Context context, int type) {
        List<String> files = new ArrayList<>();
        Cursor c = null;
        int dataIdx = -1;
        int sizeIdx = -1;
        try {
            c = context.getContentResolver().query(
                    MediaStore.Files.getContentUri(getExternalVolume()),
                    new String[]{MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE},
                    null, null, null);
            dataIdx = c.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            sizeIdx = c.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            while (c.moveToNext()) {
                String path = c.getString(dataIdx);
                int fileType = getFileType(path);
                if (fileType == type && FileHelper.isFileExists(path)) {
                    long size = c.getLong(sizeIdx);
                    files.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor whether the scan ends normally or by an
            // exception.
            if (c != null) c.close();
        }
        return files;
    }

    @NotNull
    private static String getFilePath(String targetPath, String fileName, String postfix) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        targetPath = targetPath == null ? ""
                : (targetPath.endsWith(File.separator) ? targetPath : targetPath + File.separator);
        String name = fileName;
        if (!TextUtils.isEmpty(postfix) && postfix.contains(".")) {
            name += postfix;
        }
        String path = targetPath + name;
        return path;
    }


    /**
     * Unzip.
     *
     * @param is         the zip file
     * @param targetPath the target path
     */
    public static void unZip(File is, String targetPath) throws RuntimeException {
        long startms = System.currentTimeMillis();
        if (!is.exists()) {
            throw new RuntimeException(is.getPath() + " file not exists");
        }

        ZipFile zipFile = null;
        try {
            // ZipFile(File, Charset) exists only from API 24, so older releases use the
            // constructor that decodes names as UTF-8.
            if (Build.VERSION.SDK_INT >= 24) {
                String encode = EncodeUtil.getEncode(is, true);
                zipFile = new ZipFile(is, Charset.forName(encode));
            } else {
                zipFile = new ZipFile(is);
            }

            // The target directory is cleared before extraction, and a false result aborts the
            // whole unzip before any entry is written.
            if (!FileHelper.deleteFile(new File(targetPath))) {
                throw new RuntimeException("unzip error from ZipUtils, the same file delete error");
            }

            Enumeration<?> entryEnum = zipFile.entries();
            while (entryEnum.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entryEnum.nextElement();
                InputStream in = zipFile.getInputStream(entry);
                zipWriteData(entry, in, targetPath);
            }

            long space = (System.currentTimeMillis() - startms) / 1000;
        } catch (Exception e) {
            // Every failure, including a rejected entry path, reaches the caller as a
            // RuntimeException that wraps the cause.
            throw new RuntimeException("unzip error from ZipUtils", e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies one icon's bytes from its content uri into a new entry named after icon.name, under
     * baseDir when baseDir is not blank. The entry is closed here, but zos stays open for the
     * caller's next entry.
     */
    private static void zipFile(Context context, IconItem icon, ZipOutputStream zos, String baseDir) throws FileNotFoundException, IOException {
        BufferedInputStream bis = null;
        try {
            String prefixDir = baseDir;
            prefixDir = prefixDir.trim().length() == 0 ? "" : prefixDir + File.separator;
            String entryName = prefixDir + icon.name;

            byte[] BUFFER = new byte[BUFFER_SIZE];
            bis = new BufferedInputStream(context.getContentResolver().openInputStream(icon.uri), BUFFER_SIZE);

            ZipEntry entry = new ZipEntry(entryName);
            zos.putNextEntry(entry);

            int count;
            while ((count = bis.read(BUFFER)) != -1) {
                zos.write(BUFFER, 0, count);
            }
            zos.flush();
            zos.closeEntry();

        } finally {
            if (bis != null) {
                bis.close();
            }
        }
    }

    /**
     * Zips the icons into the file at the given path.
     *
     * @param icons   the icons to add
     * @param zipPath the path of the zip file
     * @param comment the zip file comment
     * @throws RuntimeException
     */
    public static void zipFiles(Context context, Collection<IconItem> icons, String zipPath, String comment) throws RuntimeException {
        ZipOutputStream zos = null;
        try {
            File zipFile = new File(zipPath);
            if (FileHelper.isFileExists(zipPath)) {
                zipFile.delete();
            } else {
                FileHelper.makeParent(zipPath);
                zipFile.createNewFile();
            }

            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(new File(zipPath)), BUFFER_SIZE));
            for (IconItem file : icons) {
                zipFile(context, file, zos, "");
            }

            // Setting the comment after the entries still works, because ZipOutputStream writes
            // the comment into the central directory only when finish runs.
            zos.setComment(comment);
        } catch (Exception e) {
            throw new RuntimeException("zip error from data", e);
        } finally {
            if (zos != null) {
                try {
                    // finish writes the central directory, so it runs in finally even when an icon
                    // failed, before the stream is closed.
                    zos.finish();
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. Example:
     * with target "/data/x", the entry "../y" resolves to "/data/y", which is not under
     * "/data/x/", so an IOException is thrown. The separator on basePrefix keeps a sibling such as
     * "/data/xy" from passing as inside "/data/x". A null or empty target is checked against the
     * current directory.
     */
    private static void ensureInsideTarget(File file, String targetPath) throws IOException {
        String base = targetPath == null ? ""
                : (targetPath.endsWith(File.separator) ? targetPath : targetPath + File.separator);
        String baseCanonical = new File(base.isEmpty() ? "." : base).getCanonicalPath();
        String basePrefix = baseCanonical.endsWith(File.separator) ? baseCanonical : baseCanonical + File.separator;
        String fileCanonical = file.getCanonicalPath();
        if (!fileCanonical.equals(baseCanonical) && !fileCanonical.startsWith(basePrefix)) {
            throw new IOException("zip entry is outside of the target dir: " + file.getPath());
        }
    }

    /**
     * Writes a single entry below targetPath: directory entries become directories, and file
     * entries become files filled from inputStream. The path is checked with ensureInsideTarget
     * before anything is created on disk.
     */
    private static void zipWriteData(ZipEntry entry, InputStream inputStream, String targetPath) throws IOException {
        String filePath = entry.getName();
        if (entry.isDirectory()) {
            filePath = getFilePath(targetPath, filePath, null);
            File directory = new File(filePath);
            ensureInsideTarget(directory, targetPath);
            directory.mkdirs();
        } else {
            //读取压缩文件中每个文件的name并在SDcard上创建此文件
            File file = new File(getFilePath(targetPath, filePath, null));
            ensureInsideTarget(file, targetPath);
            // Entries may come before the entry for their directory, or have none at all, so
            // missing parents are created here.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            file.createNewFile();

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                byte[] BUFFER = new byte[BUFFER_SIZE];
                int len;
                // When inputStream is the shared ZipInputStream, read returns -1 at the end of the
                // current entry, so this loop copies exactly one entry.
                while ((len = inputStream.read(BUFFER)) != -1) {
                    fileOutputStream.write(BUFFER, 0, len);
                }

            } catch (IOException e) {
                throw e;
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        }
    }

    /**
     * Zips the icons into the document at the given uri.
     *
     * @param icons   the icons to add
     * @param uri     the uri of the zip document
     * @param comment the zip file comment
     * @throws RuntimeException
     */
    public static void zipFiles(Context context, Collection<IconItem> icons, Uri uri, String comment) throws RuntimeException {
        ZipOutputStream zos = null;
        try {

            zos = new ZipOutputStream(new BufferedOutputStream(context.getContentResolver().openOutputStream(uri), BUFFER_SIZE));
            for (IconItem file : icons) {
                zipFile(context, file, zos, "");
            }

            zos.setComment(comment);
        } catch (Exception e) {
            throw new RuntimeException("zip error from data", e);
        } finally {
            if (zos != null) {
                try {
                    zos.finish();
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unzip.
     *
     * @param context    the context used to open the uri
     * @param uri        the uri of the zip document
     * @param targetPath the target path
     */
    public static void unZip(Context context, Uri uri, String targetPath) {
        InputStream is = null;
        ZipInputStream zis = null;
        try {
            if (!FileHelper.deleteFile(new File(targetPath))) {
                throw new RuntimeException("unzip error from ZipUtils, the same file delete error");
            }

            // ZipInputStream(InputStream, Charset) exists only from API 24 (N), so older releases
            // decode entry names as UTF-8.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                is = new BufferedInputStream(context.getContentResolver().openInputStream(uri), BUFFER_SIZE);
                zis = new ZipInputStream(is);
            } else {
                // the first stream is only used to detect the entry name encoding
                is = context.getContentResolver().openInputStream(uri);
                // Detecting the encoding consumes this stream, so it is closed and the uri is
                // opened a second time to read the archive from the start.
                String encode = EncodeUtil.getEncode(is, true);

                try {
                    if (is != null) {
                        is.close();
                        is = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException("unzip error from ZipUtils", e);
                }

                is = context.getContentResolver().openInputStream(uri);
                is = new BufferedInputStream(is, BUFFER_SIZE);

                Charset defaultCharset = Charset.forName(encode);
                zis = new ZipInputStream(is, defaultCharset);
            }

            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // The ZipInputStream itself is passed as the source, so zipWriteData reads only
                // the current entry's bytes.
                zipWriteData(entry, zis, targetPath);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("unzip error from ZipUtils", e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("unzip error from ZipUtils", e);
        } catch (Exception e) {
            throw new RuntimeException("unzip error from ZipUtils", e);
        } finally {
            // The two streams are closed in separate try blocks, so a failure closing one does not
            // keep the other open.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a file, or a directory tree, with entry names relative to baseDir. Only regular files
     * produce entries, so directories show up only as path prefixes and an empty directory adds
     * nothing. Example: a directory "icons" that holds "a.png", zipped with baseDir "", gives a
     * single entry "icons/a.png".
     */
    private static void zipFile(File file, ZipOutputStream zos, String baseDir) throws FileNotFoundException, IOException {
        String prefixDir = baseDir.trim().length() == 0 ? "" : baseDir + File.separator;
        String entryName = prefixDir + file.getName();
        BufferedInputStream bis = null;
        try {
            if (!file.isDirectory()) {
                byte[] BUFFER = new byte[BUFFER_SIZE];
                bis = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);

                ZipEntry entry = new ZipEntry(entryName);
                zos.putNextEntry(entry);

                int count;
                while ((count = bis.read(BUFFER)) != -1) {
                    zos.write(BUFFER, 0, count);
                }
                zos.flush();
                zos.closeEntry();
                // Returning here skips the directory branch, while finally still closes the file
                // stream.
                return;
            }
            // directories are added recursively under their own name
            File[] files = file.listFiles();
            for (File child : files) {
                // Passing entryName as the child's baseDir nests each level of the tree one path
                // segment deeper.
                zipFile(child, zos, entryName);
            }
        } finally {
            if (bis != null) {
                bis.close();
            }
        }
    }
}
