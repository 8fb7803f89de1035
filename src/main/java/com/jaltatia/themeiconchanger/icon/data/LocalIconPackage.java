/*
 * Builds, once on first use of the class, the list of icon packs shipped in the app's assets from
 * five createIconPackage calls, each reading one asset folder. The packs it creates are marked
 * Downloaded, with preview and icon paths under the android_asset URI prefix, and
 * IconPackageManager keeps the same list object.
 */
package com.jaltatia.themeiconchanger.icon.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.iconpack.DownloadState;
import app.iconpack.IconItem;

public class LocalIconPackage {
    private static final String ASSETS_PATH_PREFIX = "file:///android_asset/";
    private static final List<IconPackageInfo> sIconPackages = new ArrayList<>();

    static {
        // Runs on first use of the class, so the application instance must already be available.
        Context context = MyIconBaseApplication.getInstance();
        // Each result is added even when createIconPackage returns null.
        sIconPackages.add(createIconPackage(context, "local_icon_package_0",
                "一起郊游吧", "Landscape", "icon_packages/Landscape"));
        // Ids follow the pattern local_icon_package_ plus an index, giving 0 to 4 across the five
        // calls.
        sIconPackages.add(createIconPackage(context, "local_icon_package_" + 1,
                "爱", "Love", "icon_packages/Love"));
        sIconPackages.add(createIconPackage(context, "local_icon_package_" + 2,
                "日常生活", "Daily life", "icon_packages/Daily life"));
        sIconPackages.add(createIconPackage(context, "local_icon_package_" + 3,
                "夏天", "Summer", "icon_packages/Summer"));
        sIconPackages.add(createIconPackage(context, "local_icon_package_" + 4,
                "太空", "Space", "icon_packages/Space"));
    }

    /**
     * 该函数可能抛出异常：{@link OutOfMemoryError}、{@link SecurityException}等
     */
    private static IconPackageInfo createIconPackage(Context context, String id, String imageNameZh,
                                                     String imageNameEn, String icons) {
        try {
            // Lists the icons subfolder, for example "icon_packages/Love/icons".
            String[] paths = context.getAssets().list(icons + "/" + "icons");
            // A missing or empty icons folder yields null.
            if (paths == null || paths.length <= 0) {
                return null;
            }

            IconPackageInfo iconPackageInfo = new IconPackageInfo();
            iconPackageInfo.id = id;
            iconPackageInfo.state = DownloadState.Downloaded;
            iconPackageInfo.setName(imageNameZh, imageNameEn);
            iconPackageInfo.setPreview(ASSETS_PATH_PREFIX + icons + "/" + "preview" + ".jpg");
            iconPackageInfo.iconList = new ArrayList<>(paths.length);
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    // Asset files carry 0 as their modification time.
                    iconPackageInfo.iconList.add(new IconItem(ASSETS_PATH_PREFIX + icons + "/" +
                            "icons" + "/" + path, 0));
                }
            }
            // Counts only non-empty names, so it can be lower than paths.length.
            iconPackageInfo.iconCount = iconPackageInfo.iconList.size();
            return iconPackageInfo;
        } catch (IOException e) {
            // Only IOException is caught here; other throwables reach the caller.
            return null;
        }
    }

    @NonNull
    public static List<IconPackageInfo> getLocalIconPackages() {
        // Returns the live list, not a copy, so changes through it reach every holder.
        return sIconPackages;
    }
}
