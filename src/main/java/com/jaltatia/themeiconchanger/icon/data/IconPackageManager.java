/*
 * Keeps the in-memory catalogue of icon packs, made of a fixed set of bundled packs plus packs
 * described by server JSON, and drives their download and unpacking. Page loads go through
 * getIconsAPI to the data pipe with an IconsLoadCallback. reloadCloudIconPackList rebuilds the
 * cloud list on the UI thread from data-pipe type 1 and tells every reload listener. A download
 * request first looks on disk for a finished folder (one holding the marker file); otherwise it
 * marks the pack Downloading and fetches its zip through an IconPackDownloadCallback, while
 * unZipIconPack and dispatchDownloadSuccess are package-level steps for finishing that work.
 * Listener maps and data lists are unsynchronized collections shared by these calls, and the class
 * is marked for main-thread use.
 */
package com.jaltatia.themeiconchanger.icon.data;

import android.Manifest;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.retrofit.DownloadClient;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.iconpack.DownloadState;
import app.iconpack.IconItem;

@SuppressWarnings("JavadocReference")
@MainThread
public class IconPackageManager {
    /**
     * Within this class only onLoadData is called, from loadCloudIconPackList, each time with a
     * fresh copy from getIconPackageList.
     */
    public interface IconPackReloadListener {
        void onLoadData(List<IconPackageInfo> iconPackageList);

        void onLoadMore(List<IconPackageInfo> iconPackageList);

        void onFinish();

        void onFailed(ServerDataException failData);
    }

    private static final String TAG = "ipma";
    /**
     * Suffix given to every extracted icon file, and the only suffix getIconPackDownloadedPath
     * accepts when listing a pack folder.
     */
    private static final String DOWNLOAD_ICON_EXTENSION = ".mii";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static IconPackageManager sInstance = new IconPackageManager();
    /**
     * One-based page number sent with each icon request; initIcons resets it to 1 and
     * isFirstLoadData tests for 1.
     */
    int mPage = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Cleared by initIcons; nothing in this class reads it.
     */
    boolean isLoadedLocalData = false;

    /**
     * Text of the last icon_packages array seen; getCloudIconPackages compares new data with it to
     * detect "no change", and resets it to null when the pipe returns nothing.
     */
    private String mCurDataPipeData = null;
    /**
     * A HashSet, so adding the same listener twice keeps one entry and the notification order is
     * undefined.
     */
    Set<IconPackReloadListener> mReloadListenerList = new HashSet<>();
    /**
     * Marker written into a pack folder after extraction; a folder without it is never treated as
     * downloaded.
     */
    private static final String DOWNLOAD_FINISH_FILE = "myicon.txt";
    /**
     * Pack id to the listeners waiting on that pack; handleDownloadSuccess empties a pack's set
     * once it has notified it.
     */
    Map<String, Set<IconPackDownloadListener>> mDownloadListenerList = new HashMap<>();
    /**
     * Final and changed only in place, because loadCloudIconPackList tells "unchanged" apart from
     * "rebuilt" by comparing references with this exact object.
     */
    final List<IconPackageInfo> mCloudIconPackagesData = new ArrayList<>();
    /**
     * The same list object LocalIconPackage holds, not a copy, filled once by its static
     * initializer.
     */
    final List<IconPackageInfo> mLocalIconPackagesData = LocalIconPackage
            .getLocalIconPackages();

    private IconPackageManager() {

    }

    /**
     * get Instance
     *
     * @return instance
     */
    public static IconPackageManager getInstance() {
        // Returns the single instance built at class load.
        return sInstance;
    }

    /**
     * refer to {@link #removeIconPackReloadListener(IconPackReloadListener)}
     *
     * @param listener listener of reload
     */
    public void addIconPackReloadListener(IconPackReloadListener listener) {
        // Listeners stay registered until removeIconPackReloadListener is called with the same
        // object.
        mReloadListenerList.add(listener);

    }

    /**
     * clear cloud data
     */
    public void clearCloudPackagesData() {
        // Only the cloud list is emptied; afterwards getIconPackageList falls back to the bundled
        // packs.
        mCloudIconPackagesData.clear();
    }

    /**
     * get iconPackageInfo by id
     *
     * @param id iconPackageInfo's id
     * @return IconPackageInfo
     */
    public IconPackageInfo getIconPackageById(String id) {
        // A cloud entry wins over a bundled one with the same id; the bundled list is searched
        // only when the cloud list has no match, and null means neither has it.
        IconPackageInfo ret = getIconPackageByIdFromPack(id, mCloudIconPackagesData);
        if (ret == null) {
            ret = getIconPackageByIdFromPack(id, mLocalIconPackagesData);
        }

        return ret;
    }

    /**
     * get icon packages information which contain cloud and local
     *
     * @return iconPackage list
     */
    public List<IconPackageInfo> getIconPackageList() {
        List<IconPackageInfo> iconPackageInfos;
        // The two sources are never merged: any non-empty cloud list hides the bundled packs
        // entirely. Either way a new ArrayList is returned, so callers may change it without
        // touching manager state, though the IconPackageInfo objects inside are shared.
        if (mCloudIconPackagesData.isEmpty()) {
            iconPackageInfos = new ArrayList<>(mLocalIconPackagesData.size());
            iconPackageInfos.addAll(mLocalIconPackagesData);
        } else {
            iconPackageInfos = new ArrayList<>(mCloudIconPackagesData.size());
            iconPackageInfos.addAll(mCloudIconPackagesData);
        }
        return iconPackageInfos;
    }

    /**
     * init icons
     */
    public void initIcons() {
        // The page is reset before the request so the first load always asks for page 1.
        mPage = 1;
        isLoadedLocalData = false;
        getIconsAPI();
    }

    /**
     * load more icons from api
     */
    public void loadMoreIcons() {
        // Requests whatever page mPage holds now; nothing here moves it forward.
        getIconsAPI();
    }

    /**
     * reload list from cloud
     */
    public void reloadCloudIconPackList() {
        // Posted to the UI thread so the cloud list is changed and listeners are called there.
        ThreadPool.runOnUi(() -> loadCloudIconPackList());
    }


    /**
     * remove IconPackReloadListener from mReloadListenerList
     *
     * @param listener iconPackReloadListener
     */
    public void removeIconPackReloadListener(IconPackReloadListener listener) {
        mReloadListenerList.remove(listener);
    }

    /**
     * download icon pack
     *
     * @param iconPackageInfo iconPackageInfo
     */
    private void downloadIconPack(IconPackageInfo iconPackageInfo) {
        // Asynchronous; the result arrives in an IconPackDownloadCallback that holds this manager
        // and the same info object.
        DownloadClient.getApi().download(iconPackageInfo.zipUrl)
                .enqueue(new IconPackDownloadCallback(this, iconPackageInfo));
    }

    /**
     * fetch icon packs add dataPipe
     *
     * @param localIconPackages packs already loaded
     * @return cloud package list
     */
    @NonNull
    private List<IconPackageInfo> getCloudIconPackages(final List<IconPackageInfo>
                                                               localIconPackages) {
        // When the icon_packages text equals the previous one, the caller's own list object is
        // returned (or a new empty list if it passed null), which loadCloudIconPackList detects by
        // reference. Otherwise a new list is built. Empty pipe data or malformed top-level JSON
        // gives an empty list, and a failure while reading the array stops parsing and returns
        // what was collected so far.
        final ArrayList<IconPackageInfo> packageInfoList = new ArrayList<>();
        final String data = DataPipeManager.getInstance(MyIconBaseApplication.getInstance())
                .getDataByType(1);
        LogHelper.i(TAG, data);
        if (TextUtils.isEmpty(data)) {
            // Forgetting the last text makes the next non-empty data always count as changed.
            mCurDataPipeData = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray array = jsonObject.getJSONArray("icon_packages");

                String curData = array.toString();
                // Example: the same array arriving twice makes the second call return
                // localIconPackages untouched.
                if (TextUtils.equals(mCurDataPipeData, curData)) {
                    return localIconPackages == null ? packageInfoList : localIconPackages;
                }
                // Stored before parsing, so a later parse error still counts this text as already
                // seen.
                mCurDataPipeData = curData;
                if (array.length() > 0) {
                    // parse to json objects list
                    packageInfoList.ensureCapacity(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        try {
                            // An existing entry is reused as the same object, keeping its state
                            // (such as Downloading) and its waiting listeners; its fields are not
                            // refreshed from the new JSON.
                            IconPackageInfo iconPackageInfo =
                                    getIconPackageByIdFromPack(object.getString("id")
                                            , localIconPackages);
                            if (iconPackageInfo == null) {
                                iconPackageInfo = new IconPackageInfo();
                                iconPackageInfo.id = object.getString("id");
                                iconPackageInfo.setName(object.getString("name_zh"),
                                        object.getString("name_en"));
                                iconPackageInfo.setPreview(object.getString("preview"));

                                // Looks for a finished folder named after the pack id.
                                List<IconItem> iconList =
                                        getIconPackDownloadedPath(iconPackageInfo.id);
                                // A folder with the marker but no .mii files gives an empty list,
                                // so the pack stays Cloud.
                                if (iconList != null && !iconList.isEmpty()) {
                                    iconPackageInfo.state = DownloadState
                                            .Downloaded;
                                    iconPackageInfo.iconList = iconList;
                                    iconPackageInfo.iconCount = iconList.size();
                                } else {
                                    iconPackageInfo.state = DownloadState.Cloud;
                                    // zip_url and icon_count are read only for packs not found on
                                    // disk; if either key is missing the JSONException skips this
                                    // entry, even though its state was already set.
                                    iconPackageInfo.zipUrl = object.getString("zip_url");
                                    iconPackageInfo.iconCount = object.getInt("icon_count");
                                }
                            }
                            packageInfoList.add(iconPackageInfo);
                        } catch (JSONException ignored) {
                        }
                    }
                }
            } catch (JSONException ignored) {

            }
        }
        return packageInfoList;

    }

    /**
     * get icon pack downloaded path
     *
     * @param subFolder subFolder name
     * @return return icon paths
     */
    private List<IconItem> getIconPackDownloadedPath(String subFolder) {
        // Download directories are tried in order, and the first one holding a folder with the
        // marker ends the search.
        for (String dir : MIPathManager.IconPack.downloadDir()) {
            if (TextUtils.isEmpty(dir)) {
                continue;
            }

            String iconDirName = dir + File.separator + subFolder;
            // Both paths are canonicalized, so a subFolder such as "../x" that resolves outside
            // dir is rejected.
            if (!isPathInsideDir(dir + File.separator, iconDirName)) {
                continue;
            }
            if (!FileHelper.isFileExists(iconDirName))// 只需要判断目录，无需判断文件
            {
                continue;
            }

            File iconDir = new File(iconDirName);
            // The folder's own canRead check matters only when the app lacks the storage read
            // permission.
            boolean needReadPermission = !AndPermission.hasPermissions(MyIconBaseApplication
                    .getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (needReadPermission && !iconDir.canRead()) {
                continue;
            }

            if (!iconDir.isDirectory()) {
                continue;
            }

            if (!FileHelper.isFileExists(iconDirName + "/" + DOWNLOAD_FINISH_FILE)) {
                continue;
            }
            String[] paths = iconDir.list();
            // Returns at the first folder that passes, even when it holds no .mii files; the
            // marker guarantees at least one name in the folder.
            if (paths != null && paths.length > 0) {
                List<IconItem> icons = new ArrayList<>(paths.length);
                for (String path : paths) {
                    if (path.endsWith(DOWNLOAD_ICON_EXTENSION)) {
                        File iconFile = new File(iconDirName + "/" + path);
                        // Keeps each file's modification time; lastModified gives 0 if the file is
                        // gone.
                        icons.add(new IconItem(iconDirName + "/" + path,
                                iconFile.lastModified()));
                    }
                }
                return icons;
            }
        }
        // Null when no download directory has a finished folder for this name.
        return null;
    }

    /**
     * searchIconPackageById
     *
     * @param packId           id
     * @param iconPackageInfos list
     * @return IconPackageInfo
     */
    private IconPackageInfo getIconPackageByIdFromPack(String packId,
                                                       List<IconPackageInfo> iconPackageInfos) {
        // A null list gives null; otherwise the first entry whose id matches wins, and
        // TextUtils.equals treats two nulls as equal.
        if (iconPackageInfos == null) {
            return null;
        }
        for (IconPackageInfo info : iconPackageInfos) {
            if (TextUtils.equals(packId, info.id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * get the filename of iconPackage
     *
     * @param iconPackageInfo iconPackageInfo
     * @return name
     */
    String getIconPackageFileName(IconPackageInfo iconPackageInfo) {
        // The English image name is preferred, falling back to the other one; it is trimmed, inner
        // spaces become underscores and the id is appended. Example: " Daily life " with id "7"
        // gives "Daily_life7".
        StringBuilder result = new StringBuilder();
        if (TextUtils.isEmpty(iconPackageInfo.getEnImageName())) {
            String imageName = iconPackageInfo.getImageName();
            result.append(imageName.trim().replace(" ", "_"));
        } else {
            String imageName_en = iconPackageInfo.getEnImageName();
            result.append(imageName_en.trim().replace(" ", "_"));
        }
        result.append(iconPackageInfo.id);
        return result.toString();
    }

    /**
     * get icons from api
     */
    private void getIconsAPI() {
        // Each request carries the app language, the current page and a fixed page size of 10.
        String currentAppLanguage = LanguageUtils.getCurrentAppLanguageForAPI();
        DataPipeManager.getInstance(MyIconBaseApplication.getInstance())
                .getIcons(currentAppLanguage, mPage, PAGE_SIZE, new IconsLoadCallback(this));
    }


    /**
     * get savedFilePath
     *
     * @param fileName name
     * @return path
     */
    static String getSavedFilePath(String fileName) {
        // Returns null when the name is null, the save directory is unknown, the joined path
        // leaves that directory, or FileHelper.ensureDirectory reports failure; an
        // IndexOutOfBoundsException also ends in null.
        if (fileName == null) {
            return null;
        }
        try {
            LogHelper.i("ipma", "saved file name:" + fileName);
            String file = MIPathManager.IconPack.downloadSaveDir();
            if (file == null) {
                return null;
            }
            String baseDir = file + "/";
            file = baseDir + fileName;
            LogHelper.i("ipma", "saved file path:" + file);
            // Example: fileName "../x" resolves above baseDir, so no path is returned.
            if (!isPathInsideDir(baseDir, file)) {
                return null;
            }
            if (FileHelper.ensureDirectory(file)) {
                return file;
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
        return null;
    }

    /**
     * A separator is added to the canonical base so "/a/b" does not accept "/a/bc"; the base
     * itself, "/a/b", is not counted as inside. Any IOException while resolving gives false.
     */
    private static boolean isPathInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * is first load data
     *
     * @return isFirstLoadData
     */
    boolean isFirstLoadData() {
        // True while mPage is still 1.
        return mPage == 1;
    }

    void dispatchDownloadSuccess(final IconPackageInfo iconPackage,
                                         final List<IconItem> iconList) {
        // Moves the success handling onto the UI thread, so callers may use it from a download
        // callback.
        ThreadPool.runOnUi(() -> handleDownloadSuccess(iconPackage, iconList));
    }

    /**
     * handle download success
     *
     * @param iconPackageInfo iconPackageInfo
     * @param iconList        iconList
     */
    private void handleDownloadSuccess(IconPackageInfo
                                                  iconPackageInfo, List<IconItem> iconList) {
        // The shared info object is updated, so every list holding it sees Downloaded at once.
        iconPackageInfo.state = DownloadState.Downloaded;
        iconPackageInfo.iconList = iconList;
        iconPackageInfo.iconCount = iconList.size();
        Set<IconPackDownloadListener> listenerList =
                mDownloadListenerList.get(iconPackageInfo.id);
        if (listenerList != null) {
            for (IconPackDownloadListener listener : listenerList) {
                // Each notice is posted as its own UI task and runs after this method returns; the
                // lambda has already captured its listener, so clearing the set right after does
                // not drop it.
                ThreadPool.runOnUi(() -> notifyDownloadSuccess(listener, iconPackageInfo));
            }
            listenerList.clear();
        }
    }

    private static void notifyDownloadSuccess(IconPackDownloadListener listener,
                                             IconPackageInfo iconPackageInfo) {
        listener.onSuccess(iconPackageInfo.id);
    }

    /**
     * add listener To map
     *
     * @param packId   packId
     * @param listener IconPackDownloadListener
     */
    private void addListenerToMap(String packId, IconPackDownloadListener listener) {
        // A pack's set is created on its first listener and stays in the map afterwards.
        Set<IconPackDownloadListener> listenerSet = mDownloadListenerList.get(packId);
        if (listenerSet == null) {
            listenerSet = new HashSet<>();
            mDownloadListenerList.put(packId, listenerSet);
        }
        listenerSet.add(listener);
    }

    /**
     * loadCloudIconPackList
     */
    private void loadCloudIconPackList() {

        // Passing the current cloud list lets "no change" come back as this same object.
        final List<IconPackageInfo> cloudIconPackageList = getCloudIconPackages
                (mCloudIconPackagesData);
        // 如果返回的mCloudIconPackagesData，表示无数据更新，不需要通知列表刷新
        if (cloudIconPackageList != mCloudIconPackagesData) {
            mCloudIconPackagesData.clear();
            // 如果拉取到了有用的数据，保存
            if (!cloudIconPackageList.isEmpty()) {
                mCloudIconPackagesData.addAll(cloudIconPackageList);
            }
            if (mReloadListenerList != null) {
                for (IconPackReloadListener listener : mReloadListenerList) {
                    // Each listener gets its own copy of the list.
                    listener.onLoadData(getIconPackageList());
                }

            }
        }
    }

    /**
     * remove downloadListener from map
     *
     * @param listener listener
     */
    private void removeListenerFromMap(IconPackDownloadListener listener) {
        // Removes the listener from every pack's set; empty sets stay in the map.
        for (Map.Entry<String, Set<IconPackDownloadListener>> listenerEntry : mDownloadListenerList
                .entrySet()) {
            Set<IconPackDownloadListener> listenerSet = listenerEntry.getValue();
            listenerSet.remove(listener);
        }
    }

    /**
     * remove IconPackDownloadListener from mDownloadListenerList
     *
     * @param listener listener
     */
    public void removeListener(IconPackDownloadListener listener) {
        removeListenerFromMap(listener);
    }

    /**
     * start download iconPackage
     *
     * @param iconPackId iconPackId
     * @param listener   listener
     */
    public void startDownloadIconPackageIfNecessary(
            String iconPackId, IconPackDownloadListener listener) {
        // An unknown id fails at once with IllegalArgumentException, and a Downloaded pack
        // succeeds at once, in both cases without registering the listener.
        IconPackageInfo iconPackageInfo = getIconPackageById(iconPackId);
        if (iconPackageInfo == null) {
            listener.onFail(iconPackId, new IllegalArgumentException("No IconPack found."));
            return;
        }
        if (iconPackageInfo.state == DownloadState.Downloaded) {
            listener.onSuccess(iconPackId);
            return;
        }

        // Registering before the Downloading check lets a later caller join a download already in
        // flight.
        addListenerToMap(iconPackId, listener);
        if (iconPackageInfo.state == DownloadState.Downloading) {
            return;
        }

        // The folder is named by getIconPackageFileName, for example "Daily_life7", not by the
        // bare id.
        List<IconItem> iconList =
                getIconPackDownloadedPath(getIconPackageFileName(iconPackageInfo));
        if (iconList != null && !iconList.isEmpty()) {
            // Found on disk: success is delivered later on the UI thread and the state never
            // becomes Downloading.
            dispatchDownloadSuccess(iconPackageInfo, iconList);
        } else {
            // The state is set before the request so repeat calls return early and do not start a
            // second download.
            iconPackageInfo.state = DownloadState.Downloading;
            downloadIconPack(iconPackageInfo);
        }
    }

    /**
     * startDownloadIconPackageIfNecessary
     *
     * @param iconPackageInfo iconInfo
     * @param listener        listener
     */
    public void startDownloadIconPackageIfNecessary(IconPackageInfo iconPackageInfo,
                                                    IconPackDownloadListener listener) {
        // No null check and no Downloaded shortcut here, so a Downloaded pack is checked on disk
        // again and fetched again if its folder is missing.
        addListenerToMap(iconPackageInfo.id, listener);
        if (iconPackageInfo.state == DownloadState.Downloading) {
            return;
        }

        List<IconItem> iconList =
                getIconPackDownloadedPath(getIconPackageFileName(iconPackageInfo));
        if (iconList != null && !iconList.isEmpty()) {
            dispatchDownloadSuccess(iconPackageInfo, iconList);
        } else {
            iconPackageInfo.state = DownloadState.Downloading;
            downloadIconPack(iconPackageInfo);
        }
    }

    /**
     * unZip Icon pack to download path
     *
     * @param inputStream inputStream
     * @param packId      packId
     * @return downloaded file paths.
     */
    List<IconItem> unZipIconPack(InputStream inputStream, String packId) {
        // Streams the zip entry by entry and writes each image under a folder path equal to
        // packId, renamed with the .mii suffix. It returns the saved icons, or null on any
        // failure, including the two RuntimeExceptions thrown below, which the outer catch
        // swallows.
        ZipArchiveInputStream zipArchiveInputStream = null;
        try {
            zipArchiveInputStream = new ZipArchiveInputStream(inputStream);

            // One 4096-byte buffer is reused for every entry.
            int bufferSize = 4096;
            byte[] buffer = new byte[bufferSize];
            List<IconItem> filaPaths = null;
            while (true) {
                ZipArchiveEntry entry = zipArchiveInputStream.getNextZipEntry();
                if (entry == null) {
                    break;
                }
                if (entry.isDirectory()) {
                    continue;
                }
                String filePath = entry.getName();
                // Only names ending in .png, .jpg or .jpeg are kept, matched case-sensitively.
                if (!(filePath.endsWith(".png") || filePath.endsWith(".jpg")
                        || filePath.endsWith(".jpeg"))) {
                    // getSize returns -1 when the size is unknown; Math.max turns that into a skip
                    // of 0.
                    zipArchiveInputStream.skip(Math.max(entry.getSize(), 0));
                    continue;
                }
                String savedPath = packId + "/" + FileHelper.getFileName(filePath)
                        + DOWNLOAD_ICON_EXTENSION;
                FileOutputStream output = null;
                try {
                    File file = new File(savedPath);
                    output = new FileOutputStream(file);
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive.
                    while ((len = zipArchiveInputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }

                    if (filaPaths == null) {
                        filaPaths = new ArrayList<>();
                    }
                    // A write error for one image leaves it out of the list without stopping the
                    // rest.
                    filaPaths.add(new IconItem(savedPath, file.lastModified()));
                } catch (IOException ignore) {
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignore) {
                    }
                }
            }
            // An archive with no usable images ends in null through the catch below.
            if (filaPaths == null || filaPaths.isEmpty()) {
                throw new RuntimeException("Zip error: no icon pictures.");
            }
            // The marker is written last, so a folder counts as finished only after every image
            // was extracted.
            File file = new File(packId, DOWNLOAD_FINISH_FILE);
            file.createNewFile();
            if (!file.exists()) {
                throw new RuntimeException("Zip error:write saved file fail");
            }
            return filaPaths;

        } catch (Exception ignore) {
        }
        // Reached only after a failure, since success returns above; the caller then gets null.
        if (zipArchiveInputStream != null) {
            try {
                zipArchiveInputStream.close();
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * 文件下载结束后，由该接口通知各方结果。
     */
    public interface IconPackDownloadListener {
        /**
         * Called either directly by startDownloadIconPackageIfNecessary for a pack already
         * Downloaded, or later from a UI-thread task after handleDownloadSuccess.
         */
        void onSuccess(String iconPackId);

        /**
         * Within this class it is called only for an unknown pack id, with an
         * IllegalArgumentException.
         */
        void onFail(String iconPackId, Exception exception);
    }
}
