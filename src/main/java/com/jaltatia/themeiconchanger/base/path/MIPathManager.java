/*
 * Builds the app's storage paths under a "/MyICON" root. Read lookups return every mounted private
 * directory, primary storage first and then the removable card, each with the root and a
 * sub-folder appended. Save lookups pick one writable base, preferring the card, and create the
 * folder before returning it. All base directories come from StoragePathManager, and these calls
 * can fill or refresh its cached values. The nested classes pair each content type's sub-folder
 * constant with the two lookups, and a few build file names or use the public Pictures directory
 * instead.
 */
package com.jaltatia.themeiconchanger.base.path;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.FileHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MIPathManager {
    private static final String TAG = "dpmr";

    public static final String ROOT_DIR = "/MyICON";

    public static final String TEMP_DIR = "/.temp/";

    public static final String ICON_PACK_DIR = "/IconPack";

    public static final String THEME_PACK_DIR = "/ThemePack";

    public static final String DIY_ICON_PACK_DIR = "/DIYIconPack";

    public static final String BG_IMAGE_DIR = "/BGImage";

    public static final String WALLPAPER_DIR = "/WallPaper";

    public static final String CROP_IMAGE_DIR = "/CropImage";

    public static final String JIGSAW_IMAGE_DIR = "/JigsawImage";

    public static final String CACHE_DIR = "/Cache";

    /**
     * Delegates to getReadPath, so the list may hold a card path as well as a primary one, and it
     * is empty when neither is mounted.
     */
    public static List<String> getReadPaths(String dir) {
        return getReadPath(dir);
    }

    /**
     * Yields null when no base is writable or the folder cannot be created, so a caller that
     * concatenates the result gets that null.
     */
    public static String getSaveDirPath(String dir) {
        return getSaveDir(dir);
    }

    @NonNull
    private static List<String> getExternalPrimaryReadPath(String suffix) {
        suffix = ROOT_DIR + suffix;
        List<String> readPath = new ArrayList<>();
        // Only the primary private path is consulted here, so no card path is ever added.
        String[] apis = StoragePathManager.getExternalPrimaryPathForRead(MyIconBaseApplication.getInstance());
        for (String api : apis) {
            if (api != null) {
                readPath.add(api + suffix);
            }
        }
        return readPath;
    }

    @Nullable
    private static String getExternalPrimarySaveDir(String suffix) {
        // Uses the emulated private directory directly, without the mount check that
        // getExternalPrimaryPathForWrite applies, and returns null if the folder cannot be
        // created.
        String api = StoragePathManager.getEmulatedPrivatePath(MyIconBaseApplication.getInstance());
        if (api == null) {
            return null;
        }
        api = api + ROOT_DIR + suffix;
        if (FileHelper.ensureDirectory(api)) {
            return api;
        }
        return null;
    }

    /**
     * 同时检索主存储和外置SD卡上的私有目录
     */
    @NonNull
    private static List<String> getReadPath(String suffix) {
        // With a primary path P and a card path S, getReadPath("/IconPack") yields
        // [P/MyICON/IconPack, S/MyICON/IconPack]. A null entry (storage not mounted) is skipped,
        // so without a card the list has one element.
        suffix = ROOT_DIR + suffix;
        List<String> readPath = new ArrayList<>();

        //先从主存储读取
        String[] apisNewApi = StoragePathManager.getExternalPrimaryPathForRead(MyIconBaseApplication.getInstance());
        for (String api : apisNewApi) {
            if (api != null) {
                readPath.add(api + suffix);
            }
        }

        //然后从外置SD卡读取
        String[] apisOldApi = StoragePathManager.getExternalSdcardPathForRead(MyIconBaseApplication.getInstance());
        for (String api : apisOldApi) {
            if (api != null) {
                readPath.add(api + suffix);
            }
        }

        return readPath;
    }

    @Nullable
    private static String getSaveDir(String suffix) {
        // Passing true makes the removable card win when it is mounted and writable, so saves may
        // land on a different volume from the first read path.
        String api = getSaveStoragePath(true);
        if (api == null) {
            return null;
        }
        api = api + ROOT_DIR + suffix;
        // The directory is created here, so callers get a folder they can write into directly; if
        // creation fails they get null rather than a path to a missing folder.
        if (FileHelper.ensureDirectory(api)) {
            return api;
        }
        return null;
    }

    /**
     * @param toFileProvider 为true时优先使用外置SD卡的路径
     */
    @Nullable
    private static String getSaveStoragePath(boolean toFileProvider) {
        // With false the card check is skipped and the primary path is used, and that path is
        // itself null when primary storage is not mounted.
        if (toFileProvider) {
            String sdcard = StoragePathManager.getExternalSdcardPathForWrite(MyIconBaseApplication.getInstance());
            if (!TextUtils.isEmpty(sdcard)) {
                return sdcard;
            }
        }
        return StoragePathManager.getExternalPrimaryPathForWrite(MyIconBaseApplication.getInstance());
    }

    /**
     * @return 外置SD卡上的路径，不一定可读
     */
    @NonNull
    private static List<String> getSdcardReadPath(String suffix) {
        suffix = ROOT_DIR + suffix;
        List<String> readPath = new ArrayList<>();
        String[] apisOldApi = StoragePathManager.getExternalSdcardPathForRead(MyIconBaseApplication.getInstance());
        for (String api : apisOldApi) {
            if (api != null) {
                readPath.add(api + suffix);
            }
        }
        return readPath;
    }

    public static String getZipPath() {
        // Unlike getSaveDir, this uses primary storage only and does not create the folder.
        return getSaveStoragePath(false) + ROOT_DIR + "/Share";
    }

    public static class IconPack {

        /**
         * 下载的图标包的主目录
         */
        public static String downloadSaveDir() {
            return MIPathManager.getSaveDirPath(ICON_PACK_DIR);
        }

        /**
         * 下载的图标包的文件夹
         */
        public static List<String> downloadDir() {
            return MIPathManager.getReadPaths(ICON_PACK_DIR);
        }
    }

    public static class ThemePack {

        public static String downloadSaveDir() {
            return MIPathManager.getSaveDirPath(THEME_PACK_DIR);
        }

        public static List<String> downloadDir() {
            return MIPathManager.getReadPaths(THEME_PACK_DIR);
        }
    }

    /**
     * 自由创建的图标包
     *
     */
    public static class DIYIconPack {

        /**
         * @return /Pictures//MyICON//DIYIconPack
         */
        public static String downloadSaveDir() {
            // Uses the shared Pictures directory rather than StoragePathManager's bases, and does
            // not create the folder.
            return Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "//MyICON//DIYIconPack";
        }

        /**
         * @see #downloadSaveDir()
         */
        public static List<String> downloadDir() {
            // Always a single-element list, so callers see only the public Pictures location.
            return Collections.singletonList(downloadSaveDir());
        }
    }

    public static class BgImage {

        public static String downloadSaveDir() {
            return MIPathManager.getSaveDirPath(BG_IMAGE_DIR);
        }

        public static List<String> downloadDir() {
            return MIPathManager.getReadPaths(BG_IMAGE_DIR);
        }
    }

    public static class WallPaper {

        public static String downloadSaveDir() {
            return MIPathManager.getSaveDirPath(WALLPAPER_DIR);
        }

        public static List<String> downloadDir() {
            return MIPathManager.getReadPaths(WALLPAPER_DIR);
        }
    }

    public static class CropImage {

        public static String downloadSaveDir() {
            return MIPathManager.getSaveDirPath(CROP_IMAGE_DIR);
        }

        public static List<String> downloadDir() {
            return MIPathManager.getReadPaths(CROP_IMAGE_DIR);
        }
    }

    public static class Cache {

        /**
         * 临时文件命名
         */
        public static final String CAMERA_IMAGE_TEMP_NAME = "JigsawCamera.jpg";

        public static String getLongCacheDir() {
            // Appends the sub-folder to the created Cache directory; the longCache folder itself
            // is not created here.
            return getSaveDirPath(CACHE_DIR) + "/longCache/";
        }

        public static String getCachedFilePath(String url) {
            // Files are keyed by the URL's String hash, which may be negative, so a name like
            // "-12345.jpg" is possible. A null url throws NullPointerException.
            String fileName = url.hashCode() + ".jpg";
            return getLongCacheDir() + fileName;
        }
    }

    public static class Temp {

        /**
         * 临时文件命名
         */
        public static final String CAMERA_IMAGE_TEMP_NAME = "JigsawCamera.jpg";

        /**
         * @see #TEMP_DIR
         */
        public static String getTempRoot() {
            // TEMP_DIR already ends with a slash, so the folder is ".../MyICON/.temp/", and it is
            // created on demand.
            return getSaveDirPath(TEMP_DIR);
        }

        /**
         * @see #TEMP_DIR
         */
        public static String getTempFolder(String folderName) {
            // folderName follows that slash, so for example "crop" gives ".../MyICON/.temp/crop".
            return getSaveDirPath(TEMP_DIR + folderName);
        }
    }

    public static class JigsawImage {

        public static final String MATERIAL_FOLDER_DIR = "/Material/";

        public static final String CAMERA_IMAGE_PREFIX = "IMG_";

        public static String getCameraImageFileName() {
            //使用日期作为图片的名称
            Date date = new Date(System.currentTimeMillis());
            // The name is "IMG_" plus eight digits for the current day in the default time zone.
            // It has no extension and no time part, so calls on the same day return the same name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            return CAMERA_IMAGE_PREFIX + dateFormat.format(date);
        }

        /**
         * 图片的根目录
         * @return .../MyICON/JigsawImage/
         */
        public static String getImageRoot() {
            return getSaveDirPath(JIGSAW_IMAGE_DIR + "/");
        }

        public static String getCustomRootPath() {
            return getImageRoot();
        }

        /**
         * 素材文件夹，图片的根目录下
         * @return .../MyICON/JigsawImage/Material/
         */
        public static String getMaterialFolderPath() {
            // Resolves to ".../MyICON/JigsawImage/Material/" on the save volume and creates it
            // like any other save directory.
            return getSaveDirPath(JIGSAW_IMAGE_DIR + MATERIAL_FOLDER_DIR);
        }
    }
}
