/*
 * Builds, once at class load, a static list of photo-frame packages bundled in the app's assets,
 * using the frame zip URLs of the PhotoFrame templates found by LocalWidgetTemplates. For each
 * path it lists the asset directory, reads photoFrame.json for per-size offset, scale and
 * rotation, records the paths of the three border images matched by exact file name, and keeps
 * only packages that pass isValid. PhotoFramePackManager appends this list after the downloaded
 * packages it loads.
 */
package com.jaltatia.themeiconchanger.widget.module.photoframe.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;
import com.jaltatia.themeiconchanger.widget.model.LocalWidgetTemplates;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LocalPhotoFramePackage {
    /**
     * 本地的相框素材
     */
    private static final List<PhotoFramePackage> sPhotoFramePackages  = new ArrayList<>();
    private static final String PHOTO_FRAME_JSON_FILE = "photoFrame.json";

    private static final String ASSETS_PATH_PREFIX = "file:///android_asset/";
    private static final String PHOTO_FRAME_LARGE_IMAGE = "border_large.png";
    private static final String PHOTO_FRAME_MEDIUM_IMAGE = "border_medium.png";
    private static final String PHOTO_FRAME_SMALL_IMAGE = "border_small.png";

    static {
        /**
         * 加载本地的相框
         */
        Context context = MyIconBaseApplication.getInstance();
        // Runs on the class's first use and needs MyIconBaseApplication.getInstance() to already
        // return a context; packages that fail to load are skipped, so the list can be shorter
        // than the template list.
        List<WidgetTemplateDB> templates = LocalWidgetTemplates.findByType(WidgetType.PhotoFrame);
        for (WidgetTemplateDB widgetTemplate : templates) {
            String zipUrl = widgetTemplate.getPhotoFrameZipUrl();
            PhotoFramePackage photoFramePackage = createPackage(context, zipUrl);
            if (photoFramePackage != null) {
                sPhotoFramePackages.add(photoFramePackage);
            }
        }
    }

    /**
     * Returns null on any failure, including a null path, whose startsWith call throws inside the
     * try, so one bad template cannot abort the static loop.
     */
    private static PhotoFramePackage createPackage(Context context, String localPhotoFramePath) {
        try {
            String[] filePathList;
            if (localPhotoFramePath.startsWith(ASSETS_PATH_PREFIX)) {
                filePathList = context.getAssets().list(localPhotoFramePath.substring(ASSETS_PATH_PREFIX.length()));
            } else {
                filePathList = context.getAssets().list(localPhotoFramePath);
            }
            if (filePathList == null || filePathList.length == 0) {
                return null;
            }
            PhotoFramePackage photoFramePackage = new PhotoFramePackage();
            photoFramePackage.name = FileHelper.getFileName(localPhotoFramePath);
            // The path is stored as given, prefix included; child paths are built from it and
            // parsePhotoFrameJson strips the prefix again before opening.
            photoFramePackage.path = localPhotoFramePath;
            photoFramePackage.isLocalPackage = true;
            for (String file : filePathList) {
                if (TextUtils.isEmpty(file)) {
                    continue;
                }
                if (TextUtils.equals(file, PHOTO_FRAME_JSON_FILE)) {
                    String photoFrameJsonFile = localPhotoFramePath + "/" + PHOTO_FRAME_JSON_FILE;
                    parsePhotoFrameJson(context, photoFrameJsonFile, photoFramePackage);
                } else if (TextUtils.equals(file, PHOTO_FRAME_LARGE_IMAGE)) {
                    photoFramePackage.largeConfig.path = localPhotoFramePath + "/" + file;
                } else if (TextUtils.equals(file, PHOTO_FRAME_MEDIUM_IMAGE)) {
                    photoFramePackage.mediumConfig.path = localPhotoFramePath + "/" + file;
                } else if (TextUtils.equals(file, PHOTO_FRAME_SMALL_IMAGE)) {
                    photoFramePackage.smallConfig.path = localPhotoFramePath + "/" + file;
                }
            }
            // Packages that fail isValid are discarded, so callers only ever see validated
            // entries.
            if (photoFramePackage.isValid()) {
                return photoFramePackage;
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * 获取本地的相框
     */
    @NonNull
    public static List<PhotoFramePackage> getLocalPhotoFramePackages() {
        // Returns the shared static list itself, not a copy, so any change a caller makes affects
        // every later caller.
        return sPhotoFramePackages;
    }

    /**
     * Reads an object such as {"smallPhotoFrame":{"offsetX":0.1,"scale":0.9}} into the matching
     * size configuration; each number is read as a double and narrowed to float. Errors are
     * swallowed, leaving whichever fields were set before the failure.
     */
    private static void parsePhotoFrameJson(Context context, String photoFrameJsonFilePath, PhotoFramePackage pack) {
        try {
            String assetPath = photoFrameJsonFilePath.startsWith(ASSETS_PATH_PREFIX)
                    ? photoFrameJsonFilePath.substring(ASSETS_PATH_PREFIX.length()) : photoFrameJsonFilePath;
            JsonReader reader = new JsonReader(new InputStreamReader(context.getAssets().open(assetPath)));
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
}
