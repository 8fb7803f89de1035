/*
 * Builds the preset icon packs once, when the class loads, from asset folders under
 * "icon_packages". Each pack is listed with its icons and preview as asset URIs. Each is marked as
 * downloaded, so IconPackManager.requestPack reports success for it without a download.
 */
package app.iconpack;

import android.content.Context;
import android.text.TextUtils;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 预设资源
 */
public abstract class PresetIconPacks {

    public static final ArrayList<IconPackageInfo> PRESETS = new ArrayList<>();

    static {
        // The static block needs the application instance to exist already when this class is
        // first used.
        final MyIconBaseApplication context = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
        PRESETS.add(createPresetPack(context, "local_icon_package_0", "一起郊游吧", "Landscape", "icon_packages/Landscape"));
        PRESETS.add(createPresetPack(context, "local_icon_package_1", "爱", "Love", "icon_packages/Love"));
        PRESETS.add(createPresetPack(context, "local_icon_package_2", "日常生活", "Daily life", "icon_packages/Daily life"));
        PRESETS.add(createPresetPack(context, "local_icon_package_3", "夏天", "Summer", "icon_packages/Summer"));
        PRESETS.add(createPresetPack(context, "local_icon_package_4", "太空", "Space", "icon_packages/Space"));
    }

    /**
     * 对应asset目录的icon_packages下每一个文件夹
     */
    public static IconPackageInfo createPresetPack(Context context, String idName, String packName, String enPackName, String assetDir) {
        try {
            // For "icon_packages/Love" this lists "icon_packages/Love/icons".
            String iconsAssetUri = assetDir.concat("/icons");
            String[] iconFiles = context.getAssets().list(iconsAssetUri);
            // A missing or empty icons folder gives null, and that null is still added to PRESETS
            // by the static block.
            if (iconFiles == null || iconFiles.length <= 0)
                return null;

            IconPackageInfo pack = new IconPackageInfo();
            pack.id = idName;
            // Downloaded makes requestPack succeed at once with no network or cache step.
            pack.state = DownloadState.Downloaded;
            pack.setName(packName, enPackName);
            pack.setPreview("file:///android_asset/" + assetDir + "/preview.jpg");
            pack.iconList = new ArrayList<>(iconFiles.length);

            for (String iconName : iconFiles) {
                if (TextUtils.isEmpty(iconName))
                    continue;

                // Icons are addressed as asset URIs with a last-modified time of 0.
                pack.iconList.add(new IconItem("file:///android_asset/" + assetDir + "/icons/" + iconName, 0L));
            }
            // Empty names were skipped, so iconCount can be lower than the number of listed asset
            // files.
            pack.iconCount = pack.iconList.size();
            return pack;
        } catch (IOException e) {
            return null;
        }
    }
}
