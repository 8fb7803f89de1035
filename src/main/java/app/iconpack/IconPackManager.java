/*
 * Singleton that fetches pages of icon packs from the server and turns a pack id into local icon
 * files. requestPack looks in downloadedPacks first and then in the preset list. It stores the
 * caller's callback in callbacksByPack under the pack id, then reuses a cached folder or starts a
 * zip download, passing this manager to the task. Static helpers scan the cache folders for ".mii"
 * files and unpack zip images into them, writing a "myicon.txt" marker. The marker is what later
 * folder scans look for. All state lives on the shared instance, so every caller sees the same
 * page, pack lists and waiting callbacks.
 */
package app.iconpack;

import android.Manifest;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.t0_2;

import app.callback3.AccountHelper;
import app.common.ImageUtils;
import app.iconpicker.IconLoadCallback;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import text.ObjectWrapper;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import app.util2.ConfigInitializer;
import app.util.AppUtils;
import app.util.PermissionChecker;
import net.ellazo.ConfigApiProvider;
import net.ellazo.ServerDataApiProvider;
import util2.Converters;
import app.dispatch.ImageApplyTask;
import app.threading.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public final class IconPackManager {

    /**
     * Page size sent to getImages.
     */
    private static final int MAX_PER_PAGE = 10;
    public static final IconPackManager INSTANCE = new IconPackManager();

    /**
     * Page number sent by fetchPackList; it starts at 1 and this class never changes it.
     */
    public int page = 1;
    public boolean loading = false;

    public final HashSet<IconPackageHolder> listeners = new HashSet<>();
    /**
     * Callbacks waiting for each pack id; a HashSet keeps the same callback object only once per
     * pack.
     */
    public final HashMap<String, Set<IconLoadCallback>> callbacksByPack = new HashMap<>();
    public final ArrayList<IconPackageInfo> downloadedPacks = new ArrayList<>();
    /**
     * This is the PresetIconPacks.PRESETS list object itself, and its entries can be null when a
     * preset's assets are missing.
     */
    public final ArrayList<IconPackageInfo> presetPacks = PresetIconPacks.PRESETS;

    /**
     * 请求当前页的IconPack列表
     */
    public final void fetchPackList() {
        String language = ConfigInitializer.getCurrentLanguageTag();
        // 初始化账户单例
        AccountHelper.getInstance(MyIconBaseApplication.getInstance());
        ServerDataHandler handler = new ServerDataHandler(this);
        // Requests page `page` with at most 10 packs per page; the result goes to
        // ServerDataHandler.
        ServerDataApiProvider.getServerDataApi().getImages(language, page, MAX_PER_PAGE)
                .enqueue(new t0_2(handler, 1));
    }

    /**
     * 请求指定id的IconPack
     * @param packId 指定包id
     * @param callback 回调
     */
    public final void requestPack(String packId, @NonNull IconLoadCallback callback) {
        // Downloaded packs are searched first, so a downloaded entry wins over a preset with the
        // same id.
        IconPackageInfo pack = findPackById(packId, downloadedPacks);
        if (pack == null) {//先从下载的列表中找
            pack = findPackById(packId, presetPacks);//再从预置列表中找
        }
        if (pack == null) {//都找不到，则jump out
            callback.onFailure(packId, new IllegalArgumentException("No IconPack found."));
            return;
        }
        if (pack.state == DownloadState.Downloaded) {//已下载，则回调加载完成
            // A finished pack reports success at once and its callback is not stored.
            callback.onSuccess(packId);
            return;
        }

        // 添加回调
        Set<IconLoadCallback> callbacks = callbacksByPack.get(packId);
        if (callbacks == null) {
            callbacks = new HashSet<>();
            callbacksByPack.put(packId, callbacks);
        }
        callbacks.add(callback);

        if (pack.state == DownloadState.Downloading) {//正在下载中，等待回调，否则就触发一次下载
            return;
        }

        // 尝试本地加载
        ArrayList<IconItem> icons = loadIconsFromFolder(cacheDirName(pack));
        // A cache folder with at least one icon is applied on the background executor with no
        // network call; an empty list falls through to a download.
        if (icons != null && !icons.isEmpty()) {
            BackgroundExecutor.execute(new ImageApplyTask(this, pack, icons, 6));
            return;
        }

        // 触发下载
        pack.state = DownloadState.Downloading;
        ConfigApiProvider.getConfigApi().fetchUrl(pack.zipUrl)
                .enqueue(new DownloadCallback(this, pack, 0));
    }

    /**
     * Removes the callback from every pack's set; emptied sets stay in the map.
     */
    public final void removeCallback(IconLoadCallback callback) {
        for (Map.Entry<String, Set<IconLoadCallback>> entry : callbacksByPack.entrySet()) {
            entry.getValue().remove(callback);
        }
    }


    /**
     * 加载指定文件夹名下的icons索引
     *
     * @param cacheRelativePath 文件夹名
     */
    public static ArrayList<IconItem> loadIconsFromFolder(String cacheRelativePath) {
        // Each candidate base folder is tried in order, and the first one that qualifies is
        // returned, even if it holds no ".mii" files and the list is empty.
        ArrayList<String> cacheDirs = AppUtils.buildMyIconDirs("/IconPack");
        for (String cacheFolderPath : cacheDirs) {
            if (TextUtils.isEmpty(cacheFolderPath))
                continue;

            final String folderPath = ObjectWrapper.appendAll(t_2.g(cacheFolderPath), File.separator, cacheRelativePath);

            if (!ImageUtils.fileExists(folderPath))
                continue;

            final File file = new File(folderPath);
            // 检查SD卡读写权限
            if (!PermissionChecker.hasPermission(
                    MyIconBaseApplication.getInstance(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) && !file.canRead()) {
                continue;
            }
            // 下载文件夹不存在
            if (!file.isDirectory() || !ImageUtils.fileExists(folderPath + "/myicon.txt"))
                continue;

            // 地址列表
            String[] listPath = file.list();
            if (null == listPath || listPath.length <= 0)
                continue;

            // 图标列表
            ArrayList<IconItem> folderIcons = new ArrayList<>(listPath.length);
            for (String filePath : listPath) {
                // Only ".mii" names are collected; each keeps its file's last-modified time.
                if (filePath.endsWith(".mii")) {
                    final File iconFile = new File(
                            Converters.concatStrings(folderPath, "/", filePath));
                    folderIcons.add(new IconItem(
                            Converters.concatStrings(folderPath, "/", filePath),
                            iconFile.lastModified()));
                }
            }

            return folderIcons;
        }
        // Null means no base folder held a usable copy of this pack.
        return null;
    }

    /**
     * 将下载到的zip文件提取本地
     *
     * @return 如果成功返回新提取的图片地址集合，否则为null
     */
    @Nullable
    public static ArrayList<IconItem> extractIconsFromZip(IconPackManager manager, InputStream is, String destDir) {
        // Reads the zip stream entry by entry and writes each image entry to destDir with its
        // extension replaced by ".mii". If fileNameWithoutExtension gives "clock", the file
        // becomes destDir + "/clock.mii".
        ZipArchiveInputStream zipInput = null;
        FileOutputStream fileOut;
        try {
            zipInput = new ZipArchiveInputStream(is);
            // Stays null until one image has been written; while null, the method ends by
            // returning null.
            ArrayList<IconItem> addedIcons = null;

            ZipArchiveEntry zipEntry;
            String entryName;
            while ((zipEntry = zipInput.getNextZipEntry()) != null) {
                if (!zipEntry.isDirectory()) {
                    entryName = zipEntry.getName();
                    if (!entryName.endsWith(".png") && !entryName.endsWith(".jpg") && !entryName.endsWith(".jpeg")) {
                        // Other entries are skipped; a negative (unknown) size is clamped to 0.
                        zipInput.skip(Math.max(zipEntry.getSize(), 0));
                        continue;
                    }
                    entryName = ImageUtils.fileNameWithoutExtension(entryName);
                    String destName = destDir + "/" + entryName + ".mii";
                    fileOut = null;
                    try {
                        File newFile = new File(destName);
                        // Entries whose path would resolve outside destDir are skipped, so an
                        // entry name containing ".." cannot write elsewhere.
                        if (!isInsideDir(newFile, destDir))
                            continue;
                        fileOut = new FileOutputStream(newFile);
                        int bytesRead;
                        byte[] buffer = new byte[4096];
                        // read returns -1 at the end of the current entry, so this loop copies
                        // just one entry.
                        while ((bytesRead = zipInput.read(buffer)) != -1) {
                            fileOut.write(buffer, 0, bytesRead);
                        }

                        if (addedIcons == null)
                            addedIcons = new ArrayList<>();

                        // An IOException while copying skips this add, so a failed file is not
                        // listed, and the loop goes on to the next entry.
                        addedIcons.add(new IconItem(destName, newFile.lastModified()));
                    } catch (IOException e1) {

                    }
                    if (null != fileOut) {
                        try {
                            fileOut.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
            // The marker is created only when at least one image was extracted, and the list is
            // returned only if the marker then exists.
            if (addedIcons != null && !addedIcons.isEmpty()) {
                File iconTXTFile = new File(destDir, "myicon.txt");
                iconTXTFile.createNewFile();

                if (iconTXTFile.exists())
                    return addedIcons;
            }
        } catch (Exception e) {

        }
        if (null != zipInput) {
            try {
                zipInput.close();
            } catch (Exception e) {

            }
        }
        // Null covers no image entries, any exception, or a marker that could not be created.
        return null;
    }

    // region 辅助方法群

    private static boolean isInsideDir(File file, String dir) throws IOException {
        // Both paths are canonical, so ".." and links are resolved before comparing.
        String base = new File(dir).getCanonicalPath();
        String path = file.getCanonicalPath();
        // The trailing separator stops a sibling from matching: with base "/a/icons",
        // "/a/icons2/x" fails the check while "/a/icons/x" passes.
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * 根据id从指定池中查找图标集合
     * @param packId 包id
     * @param packs 包集合
     */
    @Nullable
    public static IconPackageInfo findPackById(String packId, ArrayList<IconPackageInfo> packs) {
        // A null pool gives null, and null entries are passed over; TextUtils.equals treats two
        // nulls as equal.
        if (packs == null)
            return null;
        for (IconPackageInfo pack : packs) {
            if (pack != null && TextUtils.equals(packId, pack.id)) {
                return pack;
            }
        }
        return null;
    }

    /**
     * 资源本地化路径名
     * @param icon 图标集合
     */
    public static String cacheDirName(IconPackageInfo icon) {
        // The English name is used when non-empty, otherwise the local name; either is trimmed
        // with spaces turned into underscores, and the pack id is appended last.
        return t_2.g(TextUtils.isEmpty(icon.getEnImageName()) ?
                icon.getImageName().trim().replace(" ", "_") :
                icon.getEnImageName().trim().replace(" ", "_")).append(icon.id).toString();
    }

    // endregion

}
