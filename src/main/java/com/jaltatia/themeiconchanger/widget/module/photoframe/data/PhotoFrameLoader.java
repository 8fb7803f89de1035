/*
 * Builds a static list of photo-frame packages from the app's bundled assets when the class is
 * first initialised. For each photo-frame template, the subtitle is treated as an asset folder.
 * The folder listing supplies three border images and an optional photoFrame.json, whose values
 * readPhotoFrameJson writes into the matching size configurations. A package is kept only if all
 * three sizes end up with a border path. An exception drops only that one template and does not
 * stop the loop.
 */
package com.jaltatia.themeiconchanger.widget.module.photoframe.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import app.common.ImageUtils;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.template.TemplateLibrary;

import app.widget.model.WidgetDefaults;

import com.jaltatia.themeiconchanger.widget.WidgetType;

import java.io.InputStreamReader;
import java.util.ArrayList;

public abstract class PhotoFrameLoader {

    /**
     * Filled once by the static block, in TemplateLibrary's template order; nothing in this class
     * refreshes it afterward.
     */
    public static final ArrayList<PhotoFramePackage> packages = new ArrayList<>();

    static {
        Context context = MyIconBaseApplication.getInstance();
        for (WidgetDefaults d : TemplateLibrary.getTemplates(WidgetType.PhotoFrame)) {
            String assetPath = d.subtitle;
            PhotoFramePackage p = null;
            try {
                String[] names = null;
                // asset paths may carry the "file:///android_asset/" prefix, which is 22 characters long
                if(assetPath.startsWith("file:///android_asset/")) {
                    names = context.getAssets().list(assetPath.substring(22));
                } else {
                    names = context.getAssets().list(assetPath);
                }
                // An empty listing means no folder contents were found, and the template gives no
                // package.
                if (names != null && names.length != 0) {
                    p = new PhotoFramePackage();
                    p.name = ImageUtils.fileNameWithoutExtension(assetPath);
                    p.path = assetPath;
                    p.isLocalPackage = true;
                    // File order does not matter: the JSON sets only offsets, scale and rotation,
                    // while the border files set only paths.
                    for (String name : names) {
                        if (TextUtils.isEmpty(name)) continue;
                        if (TextUtils.equals(name, "photoFrame.json")) {
                            String jsonFilePath = assetPath + "/photoFrame.json";
                            readPhotoFrameJson(context, jsonFilePath, p);
                        } else if (TextUtils.equals(name, "border_large.png")) {
                            p.largeConfig.path = assetPath + "/" + name;
                        } else if (TextUtils.equals(name, "border_medium.png")) {
                            p.mediumConfig.path = assetPath + "/" + name;
                        } else if (TextUtils.equals(name, "border_small.png")) {
                            p.smallConfig.path = assetPath + "/" + name;
                        }
                    }
                    // Example: a folder holding border_large.png and border_small.png but no
                    // border_medium.png leaves mediumConfig.path null, so isValid fails and the
                    // package is dropped.
                    if (!p.isValid()) {
                        p = null;
                    }
                }
            } catch (Exception e) {
                p = null;
            }
            if (p != null) {
                packages.add(p);
            }
        }
    }

    /**
     * Reads a top-level object whose keys smallPhotoFrame, mediumPhotoFrame and largePhotoFrame
     * each hold an object of offsetX, offsetY, scale and rotation numbers. Each number is stored
     * as a float in the package's matching configuration, and fields missing from the file keep
     * their current values. Any exception ends parsing silently, so values set before the failure
     * stay.
     */
    public static void readPhotoFrameJson(Context context, String path, PhotoFramePackage photoFramePackage) {
        try {

            // Strips the same 22-character prefix as the static block, because AssetManager paths
            // are relative to the asset root.
            JsonReader reader = new JsonReader(new InputStreamReader(context.getAssets().open(path.startsWith("file:///android_asset/") ? path.substring(22) : path)));
            reader.beginObject();
            while (reader.hasNext()){
                String key = reader.nextName();
                PhotoFramePackage.Configuration configuration = null;
                if(TextUtils.equals(key, "smallPhotoFrame")) {
                    configuration = photoFramePackage.smallConfig;
                } else if(TextUtils.equals(key, "mediumPhotoFrame")) {
                    configuration = photoFramePackage.mediumConfig;
                } else if(TextUtils.equals(key, "largePhotoFrame")) {
                    configuration = photoFramePackage.largeConfig;
                }
                if(configuration == null) continue;
                reader.beginObject();
                while (reader.hasNext()) {
                    String key2 = reader.nextName();
                    if(TextUtils.equals(key2, "offsetX")) {
                        configuration.offsetX = (float) reader.nextDouble();
                    } else if(TextUtils.equals(key2, "offsetY")) {
                        configuration.offsetY = (float) reader.nextDouble();
                    } else if(TextUtils.equals(key2, "scale")) {
                        configuration.scale = (float) reader.nextDouble();
                    } else if(TextUtils.equals(key2, "rotation")) {
                        configuration.rotation = (float) reader.nextDouble();
                    }
                }
                reader.endObject();
            }
            reader.endObject();
            reader.close();
        } catch (Exception e) {

        }
    }

}
