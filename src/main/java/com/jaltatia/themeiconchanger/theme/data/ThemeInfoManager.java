/*
 * Manages theme icon packs: five themes bundled as assets, plus an optional list parsed from
 * data-pipe JSON, and the download, unzip and lookup of pack zips on disk. A download request
 * first checks for a local copy through getDownloadedPath. Otherwise it goes through
 * DownloadClient with a callback object that is given this manager, and the static bridge methods
 * reach back into the private helpers. Unzipping writes each image entry with a .mipng suffix, and
 * getZipData later lists that folder into icon paths and a wallpaper. Lock-screen images and
 * batches of widget images are saved too; a widget batch shares count, mDbCount, imgSize and
 * mImagePaths, which downloadImgs resets before each batch.
 */
package com.jaltatia.themeiconchanger.theme.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import com.jaltatia.themeiconchanger.base.deviceadapt.IDeviceModel;
import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.retrofit.DownloadClient;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.PackageUtils;
import com.jaltatia.themeiconchanger.tools.ShortcutUtil;
import com.jaltatia.themeiconchanger.tools.Size;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeInfoManager {
    /**
     * Size in bytes of the copy buffer unZip uses for each entry, here 2048.
     */
    private static final int BUFFER_SIZE = 2 * 1024;
    private static final String SUFFIX_PNG = ".png";
    /**
     * Every extracted file gets this suffix in place of its image suffix; getPackageName strips it
     * again to recover the bare icon name.
     */
    private static final String SUFFIX_UNZIP_IMG = ".mipng";
    private static final String SUFFIX_ZIP = ".zip";
    private static final String SEPARATOR = File.separator;
    /**
     * Marks a path served from the APK assets; getDownloadedPath and checkFileIsUnZip treat any
     * such path as already present and unpacked.
     */
    public static final String ASSETS_PATH_BASE = "file:///android_asset/";
    private static final String SUFFIX_JPG = ".jpg";
    private static final String SUFFIX_JPEG = ".jpeg";
    public static final String THEME_PACKAGES = "ThemePackages/";
    /**
     * These prefixes are matched with startsWith in getThemePackZip; "wallpaper_preview" also
     * starts with "wallpaper", so preview names are filtered before the wallpaper test.
     */
    public static final String NAME_LAUNCHER_PREVIEW_EN = "preview_en";
    public static final String NAME_LAUNCHER_PREVIEW_ZH = "preview_zh";
    public static final String NAME_WALLPAPER_PREVIEW = "wallpaper_preview";
    public static final String NAME_WALLPAPER = "wallpaper";

    private static ThemeInfoManager sInstance;
    private List<ThemeInfo> localThemeList = new ArrayList<>(5);
    /**
     * Stays null until the data-pipe JSON first yields a non-empty array; getThemeList treats null
     * as "local themes only".
     */
    private List<ThemeInfo> dataPipeThemeList = null;//data pipe theme list
    /**
     * The five arrays are parallel and read by the same index in initLocalData, which loops over
     * localAssetPath.length, so all five must keep the same length.
     */
    private String[] localAssetPath = {"Gray", "Green Plant", "Ink", "Pink", "Universe"};
    private String[] localAssetNameEn = {"Gray", "Green Plant", "Ink", "Pink", "Universe"};
    private String[] localAssetNameZh = {"灰白", "绿植", "水墨", "梅子", "宇宙"};
    private int[] localAssetIconCount = {31, 31, 31, 31, 31};
    /**
     * Created on the first addDataChangeListener call and iterated by dispatchDataChanged, which
     * runs on the UI thread.
     */
    private List<OnDataChangedListener> mDataChangedListenerList;

    private ThemeInfoManager() {
        initData();
    }

    /**
     * Creates the single instance on first use, and the constructor fills the five asset themes at
     * once.
     */
    public static ThemeInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (ThemeInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new ThemeInfoManager();
                }
            }
        }
        return sInstance;
    }

    private void initData() {
        if (localThemeList.isEmpty()) {
            initLocalData();
        }
    }

    /**
     * Reads the type-1 data-pipe text, which must look like {"theme_packages":[...]}, and rebuilds
     * dataPipeThemeList from it. Empty text, text equal to the last parsed text, or an empty array
     * leave the current list as it is. Entries that parseThemeObj rejects are dropped one by one,
     * so a bad entry does not stop the others.
     */
    private void initDataPipeData() {
        String jsonStr = DataPipeManager.getInstance(MyIconBaseApplication.getInstance()).getDataByType(1);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            if (android.text.TextUtils.equals(mParsedJson, jsonStr)) {
                return;
            }
            JSONArray arr = new JSONObject(jsonStr).getJSONArray("theme_packages");
            if (arr == null || arr.length() == 0) {
                return;
            }
            if (dataPipeThemeList == null) {
                dataPipeThemeList = new ArrayList<>();
            }
            // The list object is reused; getThemeList copies it, so lists returned earlier do not
            // change here.
            dataPipeThemeList.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                if (obj != null) {
                    ThemeInfo pack = parseThemeObj(obj);
                    if (pack != null) {
                        dataPipeThemeList.add(pack);
                    }
                }
            }
            // Recorded only after the whole loop finishes, so when an exception is swallowed
            // below, the same text is parsed again on the next dispatch.
            mParsedJson = jsonStr;
        } catch (Exception e) {
        }
    }

    /**
     * Last JSON text parsed without an exception; null until then.
     */
    private String mParsedJson = null;

    /**
     * Rebuilds the bundled themes; the asset folder name is passed in two argument positions of
     * createFromAssets.
     */
    private List<ThemeInfo> initLocalData() {
        localThemeList.clear();
        for (int i = 0; i < localAssetPath.length; i++) {
            String name = localAssetPath[i];
            localThemeList.add(ThemeInfo.createFromAssets(name, localAssetNameEn[i], localAssetNameZh[i], name, localAssetIconCount[i]));
        }
        return localThemeList;
    }

    /**
     * True only for a non-empty string with the android_asset URL prefix.
     */
    private static boolean isAssetsPath(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith(ASSETS_PATH_BASE);
    }

    public static String getAssetsPath(String dirName, String iconName) {
        if (iconName != null) {
            return ASSETS_PATH_BASE + THEME_PACKAGES + dirName + SEPARATOR + iconName + SUFFIX_PNG;
        }
        return ASSETS_PATH_BASE + THEME_PACKAGES + dirName;
    }

    /**
     * For a URL ending in Ink.zip, fileName is "Ink.zip" and pureName is "Ink". Each download dir
     * is checked for an unpacked folder <dir>/Ink before the zip <dir>/Ink.zip, and the first hit
     * in list order is returned. An asset URL is returned unchanged, and null means no local copy.
     */
    public String getDownloadedPath(String zipUrl) {
        if (TextUtils.isEmpty(zipUrl)) {
            return null;
        }
        if (zipUrl.startsWith(ASSETS_PATH_BASE)) {
            return zipUrl;
        }
        String fileName = getFileName(zipUrl);
        String pureName = getFileName(zipUrl, SUFFIX_ZIP);
        List<String> list = MIPathManager.ThemePack.downloadDir();
        if (list == null) {
            return null;
        }
        for (String downloadDir : list) {
            String unzipPath = getFilePath(downloadDir, pureName, null);
            if (checkFileIsUnZip(unzipPath)) {
                return unzipPath;
            }
            String zipPath = getFilePath(downloadDir, fileName, null);
            if (checkFileExists(zipPath)) {
                return zipPath;
            }
        }
        return null;
    }

    private boolean checkFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.canRead();
    }

    /**
     * An empty readable directory also passes, because only a non-null listing is required; asset
     * paths always pass.
     */
    private boolean checkFileIsUnZip(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith(ASSETS_PATH_BASE)) {
            return true;
        }
        File file = new File(path);
        return file.exists() && file.canRead()
                && file.isDirectory() && file.list() != null;
    }

    public List<ThemeInfo> getLocalThemeList() {
        if (localThemeList.isEmpty()) {
            initLocalData();
        }
        return localThemeList;
    }

    /**
     * Builds a new list each call, data-pipe themes first and then local ones, so callers can
     * change it without touching the manager's lists.
     */
    public List<ThemeInfo> getThemeList() {
        List<ThemeInfo> themeList;
        if (dataPipeThemeList != null) {
            themeList = new ArrayList<>(dataPipeThemeList.size() + localThemeList.size());
            themeList.addAll(dataPipeThemeList);
        } else {
            themeList = new ArrayList<>(localThemeList.size());
        }
        themeList.addAll(localThemeList);
        return themeList;
    }

    /**
     * An empty URL fails at once on the caller's thread. A local copy is reported through
     * checkFileDownloaded, and only otherwise does a network download start.
     */
    public void downloadThemePackage(String zipUrl, boolean needUnZip, DownloadListener listener) {
        if (TextUtils.isEmpty(zipUrl)) {
            if (listener != null) {
                listener.onFailure(new RuntimeException("zipUrl is null"));
            }
            return;
        }
        if (checkFileDownloaded(zipUrl, needUnZip, listener)) {
            return;
        }
        startDownload(zipUrl, needUnZip, listener);
    }

    /**
     * Returns its argument unchanged, so parseThemeObj stores zip_url exactly as given.
     */
    private String getZipPath(String zipUrl) {
        return zipUrl;
    }

    /**
     * Returns true when a local copy handled the request. If an unpacked folder is wanted but only
     * the zip exists, unzipping runs on a pool thread and the result is posted to the UI thread.
     * Otherwise 100 and success are reported at once on the caller's thread.
     */
    private boolean checkFileDownloaded(String zipUrl, boolean needUnZip, DownloadListener listener) {
        String downloadedPath = getDownloadedPath(zipUrl);
        if (downloadedPath == null) {
            return false;
        }
        if (needUnZip && !checkFileIsUnZip(downloadedPath)) {
            ThreadPool.runOnPool(()->unZipDownloaded(downloadedPath, listener));
        } else {
            if (listener != null) {
                listener.onProgressUpdate(100);
                listener.onSuccess(downloadedPath);
            }
        }
        return true;
    }

    private void unZipDownloaded(String downloadedPath, DownloadListener listener) {
        // Removes every ".zip" in the path, so /d/Ink.zip becomes /d/Ink, the same folder
        // getDownloadedPath probes first.
        String unzipPath = downloadedPath.replace(SUFFIX_ZIP, "");
        try {
            unZip(new File(downloadedPath), unzipPath);
        } catch (RuntimeException e) {
            if (listener != null) {
                ThreadPool.runOnUi(() -> listener.onFailure(e));
            }
            return;
        }
        if (listener != null) {
            ThreadPool.runOnUi(()-> {
                listener.onProgressUpdate(100);
                listener.onSuccess(unzipPath);
            });
        }
    }

    private void startDownload(String urlPath, boolean needUnZip, DownloadListener listener) {
        // Progress is capped at 99, as the existing comment says, so 100 is only reported by the
        // success paths; for example 512 of 1024 bytes reports 50.
        DownloadClient.addListener((url, bytesReaded, contentLength) -> {
            if (listener != null) {
                // contentLength can be zero or -1 when the server sends no length. Progress then
                // stays at 0 until the download completes.
                int percent = contentLength > 0 ? (int) (bytesReaded * 100 / contentLength) : 0;
                //reserve 1% to unzip
                percent = Math.min(99, percent);
                listener.onProgressUpdate(percent);
            }
        });
        if (listener != null) {
            listener.onStart();
        }
        // ThemePackDownloadCallback gets this manager, the listener, the URL and the unzip flag.
        DownloadClient.getApi().download(urlPath).enqueue(new ThemePackDownloadCallback(this, listener, urlPath, needUnZip));
    }

    /**
     * Extracts into the zip's own folder and returns that folder joined with the zip name minus
     * ".zip"; for /d/Ink.zip it extracts into /d and returns /d/Ink.
     */
    public String unZip(File zipFile) throws RuntimeException {
        String fileName = getFileName(zipFile.getAbsolutePath(), SUFFIX_ZIP);
        String saveFilePath = zipFile.getParent();
        unZip(zipFile, saveFilePath);
        return getFilePath(saveFilePath, fileName, null);
    }

    /**
     * Every ".png", ".jpg" and ".jpeg" is removed from an entry name wherever it occurs, and files
     * get ".mipng" appended. The entry icons/phone.png is therefore written as
     * <savePath>/icons/phone.mipng. Every exception is rethrown as a RuntimeException, and the zip
     * is closed in the finally block.
     */
    public void unZip(File zipFile, String savePath) throws RuntimeException {
        long start = System.currentTimeMillis();
        if (!zipFile.exists()) {
            throw new RuntimeException(zipFile.getPath() + "file not exists");
        }

        ZipFile zipFile2 = null;
        try {
            // A null savePath gives relative base and entry paths, which resolve against the
            // process working directory.
            File baseDir = new File(savePath == null ? "" : savePath);
            zipFile2 = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zipFile2.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                name = name.replace(SUFFIX_PNG, "");
                name = name.replace(SUFFIX_JPG, "");
                name = name.replace(SUFFIX_JPEG, "");
                if (entry.isDirectory()) {
                    name = getFilePath(savePath, name, null);
                    File file = new File(name);
                    // Checked before mkdirs, so an entry such as ../x throws before anything is
                    // created outside savePath.
                    ensureInsideDir(baseDir, file);
                    file.mkdirs();
                } else {
                    // getFilePath appends the suffix only because it contains a dot.
                    File f = new File(getFilePath(savePath, name, SUFFIX_UNZIP_IMG));
                    ensureInsideDir(baseDir, f);
                    if (!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    // FileOutputStream truncates an existing file, so unzipping the same pack
                    // again overwrites the earlier files.
                    f.createNewFile();
                    InputStream is = zipFile2.getInputStream(entry);
                    FileOutputStream fos = new FileOutputStream(f);
                    int len;
                    byte[] buf = new byte[BUFFER_SIZE];
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    is.close();
                }
            }
            long end = System.currentTimeMillis();
        } catch (Exception e) {
            throw new RuntimeException("unzip error from ZipUtils", e);
        } finally {
            if (zipFile2 != null) {
                try {
                    zipFile2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The prefix ends in a
     * separator, so /d/Ink2 is not accepted under base /d/Ink, while a target equal to the base is
     * allowed.
     */
    private static void ensureInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("zip entry is outside of the target dir: " + target.getPath());
        }
    }

    /**
     * Null streams are skipped, and an IOException is printed, not rethrown.
     */
    private void closeStream(InputStream in, OutputStream out) {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param name 文件名称
     * @param files 文件后缀
     */
    @NotNull
    private static String getFileName(String name, String... files) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Keeps the text after the last separator, then removes each given suffix and its
        // upper-case form wherever it occurs, skipping null suffixes. For example ("/d/Ink.ZIP",
        // ".zip") gives "Ink", and an empty name gives "".
        String zipName = name;
        if (name.contains(SEPARATOR)) {
            zipName = name.substring(name.lastIndexOf(SEPARATOR) + 1);
        }
        if (files != null && files.length > 0) {
            for (String file : files) {
                if (file == null) {
                    continue;
                }
                zipName = zipName.replace(file, "")
                        .replace(file.toUpperCase(), "");
            }
        }
        return zipName;
    }

    /**
     * Lists a pack folder, either in assets or on disk, into a ThemePackZip; a disk path that is
     * not a directory gives null.
     */
    @WorkerThread
    public ThemePackZip getZipData(String zipDir) {
        if (isAssetsPath(zipDir)) {
            return getAssetsPack(zipDir);
        }
        File dir = new File(zipDir);
        if (!dir.isDirectory()) {
            return null;
        }
        return getThemePackZip(zipDir, dir.list());
    }

    /**
     * Removing the prefix leaves the asset-relative folder, such as ThemePackages/Ink, for
     * AssetManager.list. The result paths are joined to zipDir, so they keep the asset URL prefix,
     * and a listing failure gives null.
     */
    private ThemePackZip getAssetsPack(String zipDir) {
        String assetsPath = zipDir.replace(ASSETS_PATH_BASE, "");
        ThemePackZip themePackZip;
        try {
            themePackZip = getThemePackZip(zipDir, MyIconBaseApplication.getInstance().getAssets().list(assetsPath));
        } catch (IOException e) {
            e.printStackTrace();
            themePackZip = null;
        }
        return themePackZip;
    }

    @Nullable
    private ThemePackZip getThemePackZip(String zipDir, String[] fileNameList) {
        ThemePackZip zipData = null;
        List<String> iconImgPaths = new ArrayList<>();
        if (fileNameList != null) {
            zipData = new ThemePackZip();
            for (String fileName : fileNameList) {
                if (fileName.startsWith(NAME_LAUNCHER_PREVIEW_EN)
                        || fileName.startsWith(NAME_LAUNCHER_PREVIEW_ZH)
                        || fileName.startsWith(NAME_WALLPAPER_PREVIEW)) {
                    continue;
                }
                String path = getFilePath(zipDir, fileName, null);
                if (fileName.startsWith(NAME_WALLPAPER)) {
                    zipData.setWallpaper(path);
                } else {
                    iconImgPaths.add(path);
                }
            }
            zipData.setIconList(iconImgPaths);
        }
        return zipData;
    }

    /**
     * Null and duplicate listeners are ignored, although the list is still created when the
     * argument is null.
     */
    public void addDataChangeListener(OnDataChangedListener listener) {
        if (mDataChangedListenerList == null) {
            mDataChangedListenerList = new ArrayList<>();
        }
        if (listener == null || mDataChangedListenerList.contains(listener)) {
            return;
        }
        mDataChangedListenerList.add(listener);
    }

    public void removeDataChangeListener(OnDataChangedListener listener) {
        if (mDataChangedListenerList == null) {
            return;
        }
        mDataChangedListenerList.remove(listener);
    }

    /**
     * Refreshes the data-pipe list first, so listeners that call getThemeList from onDataChanged
     * see the new themes.
     */
    private void dispatchDataChanged() {
        initDataPipeData();
        if (mDataChangedListenerList != null) {
            for (OnDataChangedListener listener : mDataChangedListenerList) {
                listener.onDataChanged();
            }
        }
    }

    /**
     * Posts to the UI thread, so JSON parsing and every onDataChanged call run there.
     */
    public void notifyDataChanged() {
        ThreadPool.runOnUi(()->dispatchDataChanged());
    }

    /**
     * Blocks on a Glide load at the launcher's maximum icon size, with 20-pixel rounded corners
     * and both caches bypassed. Glide rejects this blocking get on the main thread, and that
     * failure, like any other, returns null.
     */
    public static Bitmap getIconBitmap(Context context, String path) {
        Bitmap bitmap = null;
        try {
            Size size = ShortcutUtil.getIconMaxSize(context);
            bitmap = GlideApp.with(context)
                    .asBitmap()
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .submit(size.getWidth(), size.getHeight()).get();
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Blocks until the image loads at its original size, skipping the memory cache; any failure
     * returns null.
     */
    public static Bitmap getBitmap(Context context, String imgPath) {
        Bitmap bitmap = null;
        try {
            RequestBuilder builder = GlideApp.with(context)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .override(Target.SIZE_ORIGINAL);
            bitmap = (Bitmap)builder.load(imgPath).submit().get();
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Tries the candidate names from getPackageName in order and returns the first whose info has
     * a launcher intent, or null when none does.
     */
    public static PackageUtils.AppPackageInfo getPackageInfo(Context context, String name) {
        String[] packageNames = getPackageName(name);
        if (packageNames != null && packageNames.length != 0) {
            String[] names = packageNames;
            int length = packageNames.length;
            for(int i = 0; i < length; ++i) {
                String packageName = names[i];
                PackageUtils.AppPackageInfo info = PackageUtils.getCanLaunchAppPackageInfo(context, packageName);
                if (info != null && info.launcherIntent != null) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Strips ".png" and ".mipng" from the file name, then lets the device model map it to
     * candidate names. Without a model the bare name is the single candidate, and an exception
     * gives null.
     */
    public static String[] getPackageName(String path) {
        String[] names = null;
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            String name = getFileName(path, new String[]{SUFFIX_PNG, SUFFIX_UNZIP_IMG});
            IDeviceModel mode = DeviceModelManager.getModel();
            if (mode != null) {
                names = mode.getPackageName(name);
            } else {
                names = new String[]{name};
            }
        } catch (Exception e) {
        }
        return names;
    }

    /**
     * The public static methods below forward to private helpers of the same name with a leading
     * underscore.
     */
    public static void notifyDownloadSuccess(DownloadListener listener, String unzipPath) {
        _notifyDownloadSuccess(listener, unzipPath);
    }

    public static void saveLockStream(String url, InputStream inputStream, final DownloadListener downloadListener) {
        _saveLockStream(url, inputStream, downloadListener);
    }

    public static void notifyLockFileSaved(DownloadListener downloadListener, File file) {
        _notifyLockFileSaved(downloadListener, file);
    }

    public static void notifyPresetSaved(DownloadListener downloadListener) {
        _notifyPresetSaved(downloadListener);
    }

    /**
     * The listener must not be null here, unlike most other callers in this class.
     */
    private static void _notifyDownloadSuccess(DownloadListener listener, String unzipPath) {
        listener.onProgressUpdate(100);
        listener.onSuccess(unzipPath);
    }

    /**
     * The file name comes from the URL through FileHelper, or "lock.png" when that is empty. It is
     * written under the app's external "lock" files dir, so a second download with the same name
     * overwrites the first. Success is posted to the UI thread.
     */
    private static void _saveLockStream(String url, InputStream inputStream, final DownloadListener downloadListener) {
        String lockfileName = FileHelper.getLowerCaseFileName(url);
        if (TextUtils.isEmpty(lockfileName)) {
            lockfileName = "lock.png";
        }
        File file = new File(MyIconBaseApplication.getInstance().getExternalFilesDir("lock"), lockfileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        BufferedInputStream in = null;
        FileOutputStream out = null;
        try {
            int bytesReaded = 0;
            byte[] buffer = new byte[1024];
            out = new FileOutputStream(file);
            in = new BufferedInputStream(inputStream);

            while((bytesReaded = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesReaded);
            }
            // The success path is posted to the UI thread after all bytes are written, but before
            // the finally block closes the streams.
            final File finalFile = file;
            ThreadPool.runOnUi(()->_notifyLockFileSaved(downloadListener, finalFile));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void _notifyLockFileSaved(DownloadListener downloadListener, File file) {
        if (downloadListener != null) {
            downloadListener.onSuccess(file.getAbsolutePath());
        }
    }

    /**
     * Every string field is required: a missing one makes getString throw, so null is returned and
     * initDataPipeData drops the entry. icon_count is optional and defaults to 0.
     */
    private ThemeInfo parseThemeObj(JSONObject obj) {
        try {
            ThemeInfo info = new ThemeInfo();
            info.setId(obj.getString("id"));
            info.setName(obj.getString("name_en"), obj.getString("name_zh"));
            info.setPreview(obj.getString("preview_launcher_en"), obj.getString("preview_launcher_zh"));
            info.setWallpaperPreview(obj.getString("preview_wallpaper"));
            info.setZipUrl(getZipPath(obj.getString("zip_url")));
            info.setIconCount(obj.optInt("icon_count", 0));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The static methods below forward to private instance methods of the given manager.
     */
    public static void unZipDownloaded(ThemeInfoManager instance, String downloadedPath, DownloadListener listener) {
        instance.unZipDownloaded(downloadedPath, listener);
    }

    public static void dispatchDataChanged(ThemeInfoManager instance) {
        instance.dispatchDataChanged();
    }

    public static void startLockStreamParse(ThemeInfoManager instance, String url, InputStream inputStream, final DownloadListener downloadListener) {
        instance.parseLockStream(url, inputStream, downloadListener);
    }

    public static void startStreamParse(ThemeInfoManager instance, String url, InputStream inputStream, final DownloadListener downloadListener) {
        instance.parseStream(url, inputStream, downloadListener);
    }

    public static String joinFilePath(ThemeInfoManager instance, String dir, String name) {
        return instance.getFilePath(dir, name, null);
    }

    @NotNull
    private String getFilePath(String dir, String name, String suffix) {
        // An empty name gives "" whatever dir is, and a null dir gives the name alone. A separator
        // is added only when missing, and a suffix is added only when it contains a dot. For
        // example ("/d", "a", "x") gives /d/a, and ("/d/", "a", ".mipng") gives /d/a.mipng.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (dir != null) {
            if (!dir.endsWith(SEPARATOR)) {
                dir = dir + SEPARATOR;
            }
        } else {
           dir = "";
        }
        if (!TextUtils.isEmpty(suffix)) {
           if (suffix.contains(".")) {
               name += suffix;
           }
        }
        return dir + name;
    }

    public static String stripFileName(String name, String[] oprations) {
        return getFileName(name, oprations);
    }
    /**
     * State of one widget image batch. It is a CopyOnWriteArrayList because pool threads add files
     * while parseDB may iterate.
     */
    private final List<File> mImagePaths = new CopyOnWriteArrayList<>();
    /**
     * Number of files written in the current batch; it is compared with imgSize to decide when to
     * insert presets.
     */
    private final AtomicInteger count = new AtomicInteger();
    /**
     * Number of WidgetPreset rows inserted in the current batch.
     */
    private final AtomicInteger mDbCount = new AtomicInteger();
    /**
     * Expected number of images, set by downloadImgs from the URL list size.
     */
    private int imgSize;

  public static void saveWidgetStream(ThemeInfoManager instance, String url, InputStream inputStream, final DownloadListener downloadListener) {
    instance.saveWidgetStream(url, inputStream, downloadListener);
  }

  /**
   * Writes the stream to a file named <millis>_<last URL segment> under the external "widget" dir.
   * A successful write adds the file and increments count. The write whose increment equals
   * imgSize inserts presets for all collected files; in a batch of 3, the third success gets done
   * 3. A failure keeps done at -1 and calls onFailure on this pool thread.
   */
  private void saveWidgetStream(String url, InputStream inputStream, final DownloadListener downloadListener) {
    File dir = new File(MyIconBaseApplication.getInstance().getExternalFilesDir("widget"), System.currentTimeMillis() + "_" +
        url.substring(url.lastIndexOf('/') + 1));
    if (!dir.exists()) {
      // dir is the target file itself, so only its parent folder is created.
      dir.getParentFile().mkdirs();
    }
    BufferedInputStream in = null;
    FileOutputStream out = null;
    int done = -1;
    try {
      int len;
      byte[] buf = new byte[1024];
      out = new FileOutputStream(dir);
      in = new BufferedInputStream(inputStream);
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
      mImagePaths.add(dir);
      done = count.addAndGet(1);
    } catch (Exception e) {
      e.printStackTrace();
      downloadListener.onFailure(e);
    } finally {
      closeStream(in, out);
      if (done == imgSize) {
        parseDB(downloadListener);
      }
    }
  }

  /**
   * onSuccess gets null because a batch has no single path; the "on_preset_saved" local broadcast
   * then tells other components.
   */
  private static void _notifyPresetSaved(DownloadListener downloadListener) {
    downloadListener.onSuccess(null);
    Intent intent = new Intent("on_preset_saved");
    LocalBroadcastManager.getInstance(MyIconBaseApplication.getInstance()).sendBroadcast(intent);
  }

  /**
   * Inserts one preset per collected file, in the order the files were added.
   */
  private void parseDB(DownloadListener downloadListener) {
    for (File file : mImagePaths) {
      saveDb(file, downloadListener);
    }
  }

  /**
   * Copying the stream blocks, so it runs on a pool thread.
   */
  private void parseLockStream(String url, InputStream inputStream, final DownloadListener downloadListener) {
    ThreadPool.runOnPool(()-> _saveLockStream(url, inputStream, downloadListener));
  }

  private void parseStream(String name, InputStream inputStream, DownloadListener listener) {
    ThreadPool.runOnPool(()-> saveWidgetStream(name, inputStream, listener));
  }

  /**
   * Progress values are percentages; the theme download paths report at most 99 until success.
   */
  public interface DownloadListener {
        void onStart();

        void onProgressUpdate(int percent);

        void onSuccess(String filePath);

        void onFailure(Exception e);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

  /**
   * Synchronized so that inserts and the count check run one at a time. Each file becomes an
   * Image-type preset with the Images layout and that one background path. When mDbCount reaches
   * imgSize, success is posted to the UI thread.
   */
  private synchronized void saveDb(File file, @NotNull DownloadListener downloadListener) {
    WidgetPreset data = new WidgetPreset();
    data.setWidgetType(WidgetType.Image);
    List<String> datas = new ArrayList<>();
    datas.add(file.getAbsolutePath());
    data.setBgImages(datas);
    data.setCreateTime(new Date());
    data.setStyle(WidgetLayout.Images);
    DBDataManager.getInstance(MyIconBaseApplication.getInstance()).getWidgetPresetDao().insert(data);
    mDbCount.addAndGet(1);
    if (mDbCount.get() == imgSize) {
      ThreadPool.runOnUi(()-> _notifyPresetSaved(downloadListener));
    }
  }

  /**
   * LockWallpaperDownloadCallback gets this manager, the URL and the listener.
   */
  public void downloadLockWallpaper(@NotNull String imgurl, DownloadListener listener) {
    if (listener != null) {
      listener.onStart();
    }
    DownloadClient.getApi().download(imgurl).enqueue(
        new LockWallpaperDownloadCallback(this, imgurl, listener));
  }

  /**
   * Resets the batch counters and file list before anything is enqueued. If storage is full,
   * onFailure(null) is called and no request starts. An empty list sets imgSize to 0 and enqueues
   * nothing, so no success is reported.
   */
  public void downloadImgs(List<String> urls, DownloadListener downloadListener) {
    count.set(0);
    mDbCount.set(0);
    imgSize = urls.size();
    mImagePaths.clear();
    downloadListener.onStart();
    if (FileHelper.isSdcardFull()) {
      downloadListener.onFailure(null);
      return;
    }
    for (String url : urls) {
      // Each URL is its own asynchronous request, so the files can be written in any order.
      DownloadClient.getApi().download(url).enqueue(new ImageDownloadCallback(this, url, downloadListener));
    }
  }
}
