/*
 * Keeps the in-memory list of installed photo-frame packages and tells registered listeners when
 * it changes. The eagerly created singleton schedules a directory scan on the thread pool; the
 * result is handed back to the UI thread, where it replaces the list, is followed by the bundled
 * asset packages, and sets the loaded flag. Zip entries can be unpacked into a package, and a
 * finished download is inserted at the front of the list before its per-URL download listeners are
 * called. The list, flag and listener collections are touched only through UI-thread posts or
 * main-thread callers, as the class annotation demands.
 */
package com.jaltatia.themeiconchanger.widget.module.photoframe.data;

import android.text.TextUtils;
import android.util.JsonReader;

import androidx.annotation.MainThread;

import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

@MainThread
public class PhotoFramePackManager {
    private static final String TAG = "PhotoFramePackManager";
    private static PhotoFramePackManager sInstance = new PhotoFramePackManager();
    private static final String PHOTO_FRAME_JSON_FILE = "photoFrame.json";
    private static final String PHOTO_FRAME_SMALL_PREFIX = "border_small";
    private static final String PHOTO_FRAME_MEDIUM_PREFIX = "border_medium";
    private static final String PHOTO_FRAME_LARGE_PREFIX = "border_large";
    /**
     * Stays false from construction until storeLoadedPackages runs on the UI thread after the pool
     * scan.
     */
    private boolean mIsLoaded = false;
    private final List<PhotoFramePackage> mInstalledPackList = new ArrayList<>();
    private Set<OnPhotoFramePackagesChangedListener> mListeners = new HashSet<>();
    /**
     * Download listeners grouped by package URL; a URL's set is removed as a whole when that
     * download succeeds.
     */
    private Map<String, Set<DownloadListener>> mDownloadListenerList = new HashMap<>();

    public interface OnPhotoFramePackagesChangedListener {
        void onPhotoFramePackagesChanged();
    }

    public interface DownloadListener {
        void onSuccess(String url, PhotoFramePackage photoFramePackage);

        void onFail(String url, Exception e);
    }

    private PhotoFramePackManager() {
        loadStoragePhotoFramePackageList();
    }

    public static PhotoFramePackManager getInstance() {
        return sInstance;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    /**
     * Linear search returning the first package with that name, or null; a null name matches a
     * package whose name is also null.
     */
    public PhotoFramePackage getInstalledPhotoFramePackage(String name) {
        List<PhotoFramePackage> packs = mInstalledPackList;
        for (PhotoFramePackage pack : packs) {
            if (TextUtils.equals(name, pack.name)) {
                return pack;
            }
        }
        return null;
    }

    /**
     * Removes every entry with the same name, not just the given instance, and only from the
     * in-memory list; no files are touched here. Listeners are notified even if nothing matched.
     */
    public void deletePhotoFramePackage(PhotoFramePackage pack) {
        for (Iterator<PhotoFramePackage> iterator = mInstalledPackList.iterator();
             iterator.hasNext(); ) {
            PhotoFramePackage next = iterator.next();
            if (TextUtils.equals(next.name, pack.name)) {
                iterator.remove();
            }
        }
        notifyPhotoFramePackageChanged();
    }

    public List<PhotoFramePackage> getInstalledPhotoFramePackageList() {
        // Builds a new list of pack.copy() results, so adding to or removing from the returned
        // list never changes the installed list.
        List<PhotoFramePackage> list = new ArrayList<>(mInstalledPackList.size());

        for (PhotoFramePackage pack : mInstalledPackList) {
            list.add(pack.copy());
        }
        return list;
    }

    public void registerPhotoFramePackagesChangedListener(OnPhotoFramePackagesChangedListener listener) {
        mListeners.add(listener);
    }

    public void unregisterPhotoFramePackagesChangedListener(OnPhotoFramePackagesChangedListener listener) {
        mListeners.remove(listener);
    }

    private void dispatchDownloadSuccess(String url, PhotoFramePackage photoFramePackage) {
        // Posts to the UI thread so the installed list and listener map are only changed there,
        // whatever thread reported the download.
        ThreadPool.runOnUi(() -> {
            finishDownloadSuccess(photoFramePackage, url);
        });
    }

    private void loadStoragePhotoFramePackageList() {
        mIsLoaded = false;
        // The flag is reset first so isLoaded reports false until the pool scan has posted its
        // result back.
        ThreadPool.runOnPool(this::scanPackageDirectories);
    }

    /**
     * Runs on a pool thread and collects packages into a local list, leaving the shared list to be
     * replaced on the UI thread.
     */
    private void scanPackageDirectories() {
        List<String> directoryList = new ArrayList<>();
        List<PhotoFramePackage> packList = new ArrayList<>();
        for (String photoFrameDirPath : directoryList) {
            if (TextUtils.isEmpty(photoFrameDirPath)) {
                continue;
            }
            File photoFrameDir = new File(photoFrameDirPath);
            String[] packDirs = photoFrameDir.list();
            if (packDirs == null) {
                continue;
            }
            for (String packDirName : packDirs) {
                String packDirPath = photoFrameDirPath + File.separator + packDirName;
                PhotoFramePackage pkg = createPackage(packDirPath);
                // A package directory that cannot be read or fails validation is deleted from
                // disk, so it is not rescanned next time.
                if (pkg == null || !pkg.isValid()) {
                    FileHelper.deleteFile(new File(packDirPath));
                    continue;
                }
                packList.add(pkg);
            }
        }
        ThreadPool.runOnUi(() -> {
            storeLoadedPackages(packList);
        });
    }

    /**
     * Replaces the whole list: scanned packages come first, then the bundled asset packages, so a
     * second load does not duplicate entries.
     */
    private void storeLoadedPackages(List<PhotoFramePackage> newPackageList) {
        mIsLoaded = true;
        mInstalledPackList.clear();
        mInstalledPackList.addAll(newPackageList);
        mInstalledPackList.addAll(LocalPhotoFramePackage.getLocalPhotoFramePackages());
        notifyPhotoFramePackageChanged();
    }

    private void notifyPhotoFramePackageChanged() {
        for (OnPhotoFramePackagesChangedListener listener : mListeners) {
            // Each listener is posted with zero delay instead of being called directly, so it runs
            // after the current UI task finishes and sees the updated list.
            ThreadPool.postOnUiDelayed(listener::onPhotoFramePackagesChanged, 0);
        }
    }

    /**
     * Returns null when the path is missing, is not a directory, cannot be listed, or yields a
     * package that fails isValid.
     */
    private PhotoFramePackage createPackage(String photoFramePath) {
        if (!FileHelper.isFileExists(photoFramePath)) {
            return null;
        }

        File packageDirectory = new File(photoFramePath);
        if (packageDirectory.isDirectory()) {
            String[] files = packageDirectory.list();
            if (files == null) {
                return null;
            }
            PhotoFramePackage photoFramePackage = new PhotoFramePackage();
            photoFramePackage.name = packageDirectory.getName();
            photoFramePackage.path = photoFramePath;
            photoFramePackage.isLocalPackage = false;
            for (String file : files) {
                if (TextUtils.isEmpty(file)) {
                    continue;
                }
                if (TextUtils.equals(file, PHOTO_FRAME_JSON_FILE)) {
                    String photoFrameJsonFile = photoFramePath + "/" + PHOTO_FRAME_JSON_FILE;
                    parsePhotoFrameJson(photoFrameJsonFile, photoFramePackage);
                } else if (file.startsWith(PHOTO_FRAME_LARGE_PREFIX)) {
                    photoFramePackage.largeConfig.path = photoFramePath + "/" + file;
                } else if (file.startsWith(PHOTO_FRAME_MEDIUM_PREFIX)) {
                    photoFramePackage.mediumConfig.path = photoFramePath + "/" + file;
                } else if (file.startsWith(PHOTO_FRAME_SMALL_PREFIX)) {
                    photoFramePackage.smallConfig.path = photoFramePath + "/" + file;
                }
            }
            if (photoFramePackage.isValid()) {
                return photoFramePackage;
            }
        }

       return null;
    }
    

    /**
     * Same format as the bundled parser, but reads from a filesystem path; any error is swallowed,
     * leaving fields set before the failure.
     */
    private void parsePhotoFrameJson(String photoFrameJsonFilePath, PhotoFramePackage pack) {
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(photoFrameJsonFilePath)));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                PhotoFramePackage.Configuration config = null;
                if (TextUtils.equals(name, "smallPhotoFrame")) {
                    config = pack.smallConfig;
                } else if (TextUtils.equals(name, "mediumPhotoFrame")) {
                    config = pack.mediumConfig;
                } else if (TextUtils.equals(name, "largePhotoFrame")) {
                    config = pack.largeConfig;
                }
                if (config == null) {
                    continue;
                }
                reader.beginObject();
                while (reader.hasNext()) {
                    String name2 = reader.nextName();
                    if (TextUtils.equals(name2, "offsetX")) {
                        config.offsetX = (float) reader.nextDouble();
                    } else if (TextUtils.equals(name2, "offsetY")) {
                        config.offsetY = (float) reader.nextDouble();
                    } else if (TextUtils.equals(name2, "scale")) {
                        config.scale = (float) reader.nextDouble();
                    } else if (TextUtils.equals(name2, "rotation")) {
                        config.rotation = (float) reader.nextDouble();
                    }
                }
                reader.endObject();
            }
            reader.endObject();
            reader.close();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Matches by the last path segment of the URL as returned by FileHelper.getFileName, the same
     * rule that names unpacked packages.
     */
    private PhotoFramePackage getInstalledPackFromList(String packUrl) {
        String name = FileHelper.getFileName(packUrl);
        for (PhotoFramePackage pack : mInstalledPackList) {
            if (TextUtils.equals(name, pack.name)) {
                return pack;
            }
        }
        return null;
    }

    /**
     * Streams the archive without extracting it to a temporary file; packUrl is used both as the
     * package path and as the directory the files are written into, which must already exist.
     * Folder parts of entry names are dropped, so "a/border_small.png" lands at packUrl +
     * "/border_small.png".
     */
    private PhotoFramePackage unzipPhotoFramePack(InputStream inputStream, String packUrl) {
        PhotoFramePackage pack = null;

        FileOutputStream fos = null;
        ZipArchiveInputStream zip = null;
        try {
            zip = new ZipArchiveInputStream(inputStream);
            byte[] buf = new byte[4096];
            int readBytes;

            // The package is created before reading entries and is returned even if reading fails
            // part way; isValid is not checked here.
            pack = new PhotoFramePackage();
            pack.name = FileHelper.getFileName(packUrl);
            pack.path = packUrl;
            pack.isLocalPackage = false;

            do {
                ZipArchiveEntry entry = zip.getNextZipEntry();
                if (entry == null) {
                    break;
                }
                if (entry.isDirectory()) {
                    continue;
                }
                String entryName = new File(entry.getName()).getName();

                PhotoFramePackage.Configuration config = null;
                if (entryName.startsWith(PHOTO_FRAME_LARGE_PREFIX)) {
                    config = pack.largeConfig;
                } else if (entryName.startsWith(PHOTO_FRAME_MEDIUM_PREFIX)) {
                    config = pack.mediumConfig;
                } else if (entryName.startsWith(PHOTO_FRAME_SMALL_PREFIX)) {
                    config = pack.smallConfig;
                }

                // Only border images and photoFrame.json are written; other entries are skipped
                // and the next getNextZipEntry call moves past their data.
                if (config != null || PHOTO_FRAME_JSON_FILE.equals(entryName)) {
                    String targetPath = packUrl + "/" + entryName;
                    try {
                        fos = new FileOutputStream(new File(targetPath));

                        // zip.read returns -1 at the end of the current entry, not the whole
                        // archive, so this copies exactly one entry.
                        while ((readBytes = zip.read(buf)) != -1) {
                            fos.write(buf, 0, readBytes);
                        }
                        if (config != null) {
                            config.path = targetPath;
                        } else {
                            // The JSON is parsed right after being written, so its values apply
                            // whether it comes before or after the images in the archive.
                            parsePhotoFrameJson(targetPath, pack);
                        }
                    } catch (IOException e) {
                        //ignore
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                // ignore
                            }
                        }
                    }
                }
            } while (true);
        } catch (Exception e) {
            // Closes the stream at once and sets it to null so the finally block does not close it
            // a second time.
            if (zip != null) {
                try {
                    zip.close();
                    zip = null;
                } catch (Exception ex) {
                    // ignore
                }
            }
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                    zip = null;
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
        return pack;
    }

    private void finishDownloadSuccess(PhotoFramePackage photoFramePackage, String packUrl) {
        // contains relies on PhotoFramePackage.equals; a new package goes to index 0 so the latest
        // download is listed first.
        if (!mInstalledPackList.contains(photoFramePackage)) {
            mInstalledPackList.add(0, photoFramePackage);
        }
        notifyPhotoFramePackageChanged();
        // Removing the URL's set before calling back means listeners added for it later start a
        // fresh set.
        Set<DownloadListener> listener = mDownloadListenerList.remove(packUrl);
        if (listener != null) {
            for (DownloadListener downloadListener : listener) {
                // Each lambda holds its own listener reference, so clearing the set afterwards
                // does not stop these posted callbacks.
                ThreadPool.postOnUiDelayed(() -> {
                    downloadListener.onSuccess(packUrl, photoFramePackage);
                }, 0);
            }
            listener.clear();
        }
    }

    private void addListenerToMap(String url, DownloadListener listener) {
        // Creates the URL's set on first use; a HashSet ignores a listener added twice for the
        // same URL.
        Set<DownloadListener> listeners = mDownloadListenerList.get(url);
        if (listeners == null) {
            listeners = new HashSet<>();
            mDownloadListenerList.put(url, listeners);
        }
        listeners.add(listener);
    }

    private void removeListenerFromMap(DownloadListener listener) {
        // Removes the listener from every URL's set; sets left empty stay in the map under their
        // URL.
        for (Map.Entry<String, Set<DownloadListener>> entry : mDownloadListenerList.entrySet()) {
            entry.getValue().remove(listener);
        }
    }
}
