/*
 * Keeps the in-memory list of DIY icon packages, built from media store images grouped by their
 * parent folder, and tells registered listeners on the UI thread when the list changes. Creating
 * the eager singleton starts reloadData, which queries on a pool thread and posts setIconPackages
 * to the UI thread. The insert, update and delete methods change that same list and then notify
 * listeners. The list stays null until the first load is applied, so the getters return null until
 * then.
 */
package com.jaltatia.themeiconchanger.diy.data;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.jaltatia.themeiconchanger.base.mediastore.MIMediaStoreManager;
import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import app.iconpack.DownloadState;
import app.iconpack.IconItem;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * icon package manager for the icon packages which created by diy.<br>
 */
@MainThread
public class DIYIconPackageManager {
    /**
     * A package id is this prefix plus the folder name, e.g. "Summer" becomes
     * "diy_icon_package_Summer".
     */
    private static final String ID_PREFIX = "diy_icon_package_";

    // region data
    private static DIYIconPackageManager sInstance = new DIYIconPackageManager();

    /**
     * Null means not loaded yet, as distinct from an empty result; it is replaced wholesale by
     * setIconPackages.
     */
    private List<IconPackageInfo> mIconPackagesData = null;
    /**
     * A set, so a listener registered twice is called once per change.
     */
    private Set<OnDIYIconPackagesChangedListener> mListeners = new HashSet<>();
    /**
     * Columns read before Android Q; PROJECTION_V29 adds RELATIVE_PATH, which exists only from Q
     * on.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.MIME_TYPE
    };
    private static final String[] PROJECTION_V29 = {
            //V29
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.RELATIVE_PATH,
    };
    // endregion

    private DIYIconPackageManager() {
        // Runs when the class is first used, so the first load starts in the background before any
        // caller asks for data.
        reloadData();
    }

    public static String createDIYIconPackageId(String name) {
        return ID_PREFIX + name;
    }

    private List<IconPackageInfo> getDIYIconPackagesInner() {
        List<String> dirs = MIPathManager.DIYIconPack.downloadDir();
        ArrayList<IconPackageInfo> infos = new ArrayList<>();
        for (String dir : dirs) {
            if (TextUtils.isEmpty(dir)) {
                continue;
            }
            File root = new File(dir);
            String[] names = root.list();
            if (names == null || names.length == 0) {
                continue;
            }
            for (String name : names) {
                File iconPackDir = new File(dir + "/" + name);
                String[] iconNames = iconPackDir.list();
                if (iconNames == null || iconNames.length == 0) {
                    continue;
                }

                IconPackageInfo info = new IconPackageInfo();
                info.iconList = new ArrayList<>(iconNames.length);
                for (String iconName : iconNames) {
                    String iconPath = dir + "/" + name + "/" + iconName;
                    File iconFile = new File(iconPath);
                    if (!FileHelper.isFileExists(iconPath) || !iconFile.isFile()) {
                        continue;
                    }
                    if (!iconName.endsWith(".png")) {
                        continue;
                    }
                    info.iconList.add(new IconItem(iconPath, iconFile.lastModified()));
                }
                if (info.iconList.isEmpty()) {
                    continue;
                }

                info.id = createDIYIconPackageId(name);
                info.iconCount = info.iconList.size();
                info.zipUrl = dir + "/" + name;
                info.setName(name,name);
                info.state = DownloadState.Downloaded;
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Reads each image row, groups the rows by parent folder name into packages, and splits each
     * package's icons into available ones and names of missing files.
     */
    private List<IconPackageInfo> getDIYIconPackagesInnerV29() {
        ArrayList<IconPackageInfo> infos = new ArrayList<>();
        // Packages are keyed by folder name alone, and a matching row joins the existing entry.
        HashMap<String, IconPackageInfo> parents = new HashMap<>();

        int idColumn;
        int dataColumn;
        int displayNameColumn;
        int dateModifiedColumn;
        int dateAddedColumn;
        // Rows are sorted by display name, so icons within a package and the order packages are
        // first seen follow that name order.
        try (Cursor cursor = MIMediaStoreManager.DIYIconPack.queryCursor(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? PROJECTION_V29 : PROJECTION, true,
                MediaStore.MediaColumns.DISPLAY_NAME + " ASC")) {
            // getColumnIndexOrThrow throws when a column is absent, and the catch below then
            // returns the packages read so far.
            idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
            dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);
            dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH);
            }

            while (cursor.moveToNext()) {
                IconPackageInfo info;
                long id = cursor.getLong(idColumn);
                String path = cursor.getString(dataColumn);
                // Content uri built from the row id, used both for deletion and as the icon's uri.
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);


                boolean unavailable = false;

                // For a file that no longer exists, the stale row is deleted. When delete returns
                // null the row is skipped; otherwise the icon is recorded as unavailable.
                if (!FileHelper.isFileExists(path)) {
                    if (MIMediaStoreManager.delete(uri) == null) {
                        continue;
                    }
                    unavailable = true;
                }

                String displayName = cursor.getString(displayNameColumn);
                cursor.getLong(dateModifiedColumn);
                long dateAdded = cursor.getLong(dateAddedColumn);

                // A path with no parent gives the name "" and an empty zipUrl, so the id is just
                // the prefix.
                File iconFolder = new File(path).getParentFile();
                String name = iconFolder == null ? "" : iconFolder.getName();
                info = parents.get(name);
                // The first row of a folder creates its package and appends it, so packages keep
                // the order their first icon appeared.
                if (info == null) {
                    info = new IconPackageInfo();
                    info.id = createDIYIconPackageId(name);
                    info.zipUrl = iconFolder == null ? "" : iconFolder.getAbsolutePath();
                    info.setName(name,name);
                    info.state = DownloadState.Downloaded;
                    info.iconList = new ArrayList<>();
                    parents.put(name, info);
                    infos.add(info);
                }
                // Unavailable icons are only named in unavailableNameList; they never count toward
                // iconList or iconCount.
                if (unavailable) {
                    if (info.unavailableNameList == null) {
                        info.unavailableNameList = new ArrayList<>();
                    }
                    info.unavailableNameList.add(displayName);
                } else {
                    if (!FileHelper.isExternalStorageLegacy()) {
                        path = uri.toString();
                    }
                    info.iconList.add(new IconItem(path, uri, displayName, dateAdded));
                    // iconCount is refreshed after each add so it always equals iconList.size()
                    // for the packages built here.
                    info.iconCount = info.iconList.size();
                }
            }
        } catch (Exception e) {
            // query failed, keep the packages read so far
        }

        // remove all packages without available icons
        for (Iterator<IconPackageInfo> it = infos.iterator();it.hasNext();) {
            IconPackageInfo next = it.next();
            // A folder whose rows were all missing files has unavailable names but an empty
            // iconList, so it is dropped.
            if (next.iconList.isEmpty()) {
                it.remove();
            }
        }
        return infos;
    }

    /**
     * get the instance of {@link DIYIconPackageManager}
     */
    public static DIYIconPackageManager getInstance() {
        return sInstance;
    }

    /**
     * Creates the list on first use and puts the new package at the front, so the most recent
     * insert is listed first.
     */
    private void insertDIYIconPackIntoList(IconPackageInfo diyIconPackInfo) {
        if (mIconPackagesData == null) {
            mIconPackagesData = new ArrayList<>();
        }
        mIconPackagesData.add(0, diyIconPackInfo);
    }

    /**
     * Stores the given list reference itself and then notifies; this is where each reload result
     * lands on the UI thread.
     */
    public void setIconPackages(List<IconPackageInfo> packageInfos) {
        mIconPackagesData = packageInfos;
        notifyIconPackageChanged();
    }

    /**
     * Each listener gets its own post through ThreadPool.runOnUi, so callbacks run on the UI
     * thread whatever thread changed the data.
     */
    private void notifyIconPackageChanged() {
        for (OnDIYIconPackagesChangedListener listener : mListeners) {
            ThreadPool.runOnUi(listener::onDIYIconPackagesChanged);
        }
    }

    /**
     * Replaces the first package with the same id at the same index, keeping its position. Returns
     * false when the list is not loaded or no id matches.
     */
    private boolean updateDIYIconPackInList(IconPackageInfo diyIconPackInfo) {
        if (mIconPackagesData == null) {
            return false;
        }

        boolean hasUpdated = false;
        for (int i = 0; i < mIconPackagesData.size(); i++) {
            if (TextUtils.equals(mIconPackagesData.get(i).id, diyIconPackInfo.id)) {
                mIconPackagesData.remove(i);
                mIconPackagesData.add(i, diyIconPackInfo);
                hasUpdated = true;
                break;
            }
        }
        return hasUpdated;
    }

    /**
     * delete the diy Icon in DiyIconPackages
     *
     * @param diyIconPackInfo the package to delete image
     * @param image           the delete image
     */
    public void deleteDIYIcon(IconPackageInfo diyIconPackInfo, IconItem image) {
        // Mutates the passed package in place, then removes it when its last icon is gone or
        // replaces it by id otherwise; each path notifies listeners itself.
        diyIconPackInfo.iconList.remove(image);
        diyIconPackInfo.iconCount = diyIconPackInfo.iconList.size();
        if (diyIconPackInfo.iconCount == 0) {
            deleteDIYIconPackage(diyIconPackInfo);
        } else {
            updateDIYIconPackage(diyIconPackInfo);
        }
    }

    /**
     * delete the diy icon package in diyIconPackages.
     *
     * @param diyIconPackInfo the package to delete.
     */
    public void deleteDIYIconPackage(IconPackageInfo diyIconPackInfo) {
        // Removal uses list equality on the object; nothing happens, and no listener is called,
        // before the first load.
        if (mIconPackagesData != null) {
            mIconPackagesData.remove(diyIconPackInfo);
            notifyIconPackageChanged();
        }
    }

    /**
     * get diy icon package list.
     *
     * @return diy icon package list
     */
    public List<IconPackageInfo> getDIYIconPackages() {
        // Returns a shallow copy, so callers can reorder or shrink their list without touching the
        // manager's, but the package objects are shared.
        if (mIconPackagesData == null) {
            return null;
        }

        ArrayList<IconPackageInfo> resultList = new ArrayList<>(mIconPackagesData.size());
        resultList.addAll(mIconPackagesData);
        return resultList;
    }

    /**
     * The picture of the package's icon at index, for a preview: the icon's media store uri, or a
     * file uri of its path when it has none. Null when the package has no icon at that index.
     */
    public Uri getThumbnailUri(IconPackageInfo info, int index) {
        // Guards against a missing package, a missing list and an index out of range, e.g. index 3
        // on a package with 2 icons returns null.
        if (info == null || info.iconList == null || index < 0 || index >= info.iconList.size()) {
            return null;
        }
        IconItem icon = info.iconList.get(index);
        // The media store uri takes priority; the file path is only a fallback.
        if (icon.uri != null) {
            return icon.uri;
        }
        return TextUtils.isEmpty(icon.path) ? null : Uri.fromFile(new File(icon.path));
    }

    /**
     * Linear scan returning the first id match, or null before the first load or when none
     * matches.
     */
    public IconPackageInfo getIconPackageById(String packageId) {
        if (mIconPackagesData == null) {
            return null;
        }

        for (IconPackageInfo info : mIconPackagesData) {
            if (TextUtils.equals(packageId, info.id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * insert a diy icon package.
     *
     * @param diyIconPackInfo the diy icon package user selected
     */
    public void insertDIYIconPackage(IconPackageInfo diyIconPackInfo) {
        // Upsert: a package with a known id is replaced in place, and a new id goes to the front.
        if (!updateDIYIconPackInList(diyIconPackInfo)) {
            insertDIYIconPackIntoList(diyIconPackInfo);
        }
        notifyIconPackageChanged();
    }

    /**
     * insert diy icon packages.
     *
     * @param diyIconPackInfos the diy icon packages to insert
     */

    public void insertDIYIconPackages(List<IconPackageInfo> diyIconPackInfos) {
        // Each package is upserted, then one notification follows. New packages each go to the
        // front, so [A, B] ends up listed as B, A.
        for (IconPackageInfo iconPackageInfo : diyIconPackInfos) {
            if (!updateDIYIconPackInList(iconPackageInfo)) {
                insertDIYIconPackIntoList(iconPackageInfo);
            }
        }
        notifyIconPackageChanged();
    }

    /**
     * Listeners stay registered until unregisterIconPackagesChangedListener removes them.
     */
    public void registerIconPackagesChangedListener(OnDIYIconPackagesChangedListener listener) {
        mListeners.add(listener);
    }

    /**
     * reload the diy icon package list on a pool thread.<br>
     * the listeners are called back at the ui thread.<br>
     *
     * @see #registerIconPackagesChangedListener(OnDIYIconPackagesChangedListener) to get the diy icon package list data here.
     */
    public void reloadData() {
        ThreadPool.runOnPool(this::reloadDataSync);
    }

    /**
     * reload the diy icon package list on the calling thread.<br>
     * the result is applied at the ui thread.
     */
    public void reloadDataSync() {
        // The media store query runs on the calling thread; only applying the result and notifying
        // listeners happen on the UI thread.
        List<IconPackageInfo> infos = getDIYIconPackagesInnerV29();
        // main-thread
        ThreadPool.runOnUi(() -> setIconPackages(infos));
    }

    public void unregisterIconPackagesChangedListener(OnDIYIconPackagesChangedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * update a diy icon package.<br>
     *
     * @param diyIconPackInfo the diy icon package user selected
     */

    public void updateDIYIconPackage(IconPackageInfo diyIconPackInfo) {
        // Listeners are notified only when a package with that id was found; unlike insert, an
        // unknown package is not added.
        if (updateDIYIconPackInList(diyIconPackInfo)) {
            notifyIconPackageChanged();
        }
    }

    /**
     * The callback carries no data; listeners read the new state through getDIYIconPackages.
     */
    public interface OnDIYIconPackagesChangedListener {
        void onDIYIconPackagesChanged();
    }
}
