/*
 * Holds wallpaper storage paths and two helpers. copyAssetsRecursively walks the bundled asset
 * tree depth-first and copies each .mov, .png or .jpg entry to a save path built from
 * AppUtils.findMyIconFile("/WallPaper") and the asset path; every other entry is treated as a
 * folder and descended into. loadCategories reads R.string.categories_json and parses it with
 * fastjson into a list of Category.
 */
package com.jaltatia.themeiconchanger.wallpaper;

import android.content.res.AssetManager;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.wallpaper.bean.Category;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import android.support.v4.media.p;
import app.common.ImageUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.TimeZone;

public abstract class WallpaperFiles {

    public static final String wallpaperPath;
    public static final String wallpaperDir;

    static {
        String separator = File.separator;
        wallpaperPath = p.i("wallpaper", separator);
        // wallpaperDir joins findMyIconFile("/WallPaper"), the separator, wallpaperPath and
        // "static".
        wallpaperDir = AppUtils.findMyIconFile("/WallPaper") + separator + wallpaperPath + "static";
        AppUtils.findMyIconFile("/WallPaper");
    }

    /**
     * assetPath is relative to the assets root; an empty listing ends the branch without copying.
     */
    public static void copyAssetsRecursively(String assetPath) {
        AssetManager assetManager = MyIconBaseApplication.getInstance().getAssets();
        String[] files = null;
        try {
            // On an IOException files stays null, so nothing is copied for this path.
            files = assetManager.list(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                // Only these three suffixes are copied as files. Any other name is passed back
                // into this method as if it were a folder, so a file with another suffix is not
                // copied here.
                if (files[i].endsWith(".mov") || files[i].endsWith(".png") || files[i].endsWith(".jpg")) {
                    String path = t_2.g(assetPath).append(File.separator).append(files[i]).toString();
                    InputStream inputStream = null;
                    try {
                        // If the open fails, inputStream stays null and the entry is skipped.
                        inputStream = assetManager.open(path, AssetManager.ACCESS_BUFFER);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(inputStream != null) {
                        String savePath = p.q(
                                new StringBuilder().append(AppUtils.findMyIconFile("/WallPaper")), File.separator, path);
                        File file = new File(savePath);
                        try {
                            // A failed copy is dropped and the loop moves on to the next entry.
                            ImageUtils.copyStreamToFile(inputStream, file);
                        } catch (IOException e) {
                            // a failed copy is skipped silently
                        }
                    }
                } else {
                    String path = t_2.g(assetPath).append(File.separator).append(files[i]).toString();
                    copyAssetsRecursively(path);
                }
            }
        }
    }

    /**
     * Returns a raw List whose elements are Category objects; the subclass token keeps the element
     * type, so fastjson builds Category instances rather than generic maps.
     */
    public static List loadCategories() {
        String categoriesJson = MyIconBaseApplication.getInstance().getResources().getString(R.string.categories_json);
        TypeReference<List<Category>> typeToken = new CategoryListTypeToken();
        Feature[] features = new Feature[0];
        TimeZone timeZone = JSON.defaultTimeZone;
        ParserConfig config = ParserConfig.global;
        int featureFlags = JSON.DEFAULT_PARSER_FEATURE;
        // The global ParserConfig plus DEFAULT_PARSER_FEATURE and an empty feature array give
        // fastjson's default parsing.
        return (List) JSON.parseObject(categoriesJson, typeToken.getType(), config, featureFlags, features);
    }
}
