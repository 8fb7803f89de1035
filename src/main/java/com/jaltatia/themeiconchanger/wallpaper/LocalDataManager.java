/*
 * Manages wallpapers bundled in the APK assets: it copies them into a download folder, lists the
 * local copies as WallpaperBean items and reads the category definitions. isNeedCopy checks
 * whether a target folder already holds at least two entries. copyAssetsToLocal walks the asset
 * tree recursively and saves each .mov, .png or .jpg file under the download directory.
 * getLocalWallpaper then reads only the filesystem, so it finds nothing until a copy has run.
 * Static wallpapers are plain image files, while each dynamic wallpaper is a sub-folder holding a
 * preview image and dynamic.mov.
 */
package com.jaltatia.themeiconchanger.wallpaper;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v4.media.p;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.wallpaper.bean.Category;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LocalDataManager {

  /**
   * URL prefix that addresses files inside the APK assets; getLocalCategories prepends it to
   * category preview paths.
   */
  public static final String ASSETS_PATH_BASE = "file:///android_asset" + File.separator;
  public static final String ASSETS_WALLPAPER_FOLDER =
      p.i("wallpaper", File.separator);

  /**
   * Wallpaper kinds. The path choices treat any value other than TYPE_DYNAMIC as static, but
   * getLocalWallpaper fills bean fields only for these two values.
   */
  public final static int TYPE_STATIC = 1;
  public final static int TYPE_DYNAMIC = 2;
  public static final String CATEGORY = "category";
  public static final String STATIC = "static";
  public static final String DYNAMIC = "dynamic";

  /**
   * Folders that copied assets land in and that getLocalWallpaper lists. Both are fixed when the
   * class loads, so downloadSaveDir is read only once.
   */
  public static final String localStaticPath =
      MIPathManager.WallPaper.downloadSaveDir() + File.separator + ASSETS_WALLPAPER_FOLDER
          + STATIC;
  public static final String localDynamicPath =
      MIPathManager.WallPaper.downloadSaveDir() + File.separator + ASSETS_WALLPAPER_FOLDER
          + DYNAMIC;

  /**
   * Returns true unless the folder exists and already lists at least two entries. For example, a
   * folder holding a single file still reports that a copy is needed.
   */
  public static boolean isNeedCopy(String path) {
    boolean needCopy = true;
    File file = new File(path);
    if(FileHelper.isFileExists(path)){
      int count = file.list().length;
      if (count >= 2) {
        needCopy = false;
      }
    }
    return needCopy;
  }

  /**
   * Same check as isNeedCopy(String), but the folder is picked by type: TYPE_DYNAMIC selects
   * localDynamicPath and anything else selects localStaticPath.
   */
  public static boolean isNeedCopy(int type) {
    boolean needCopy = true;
    String path =
        type == LocalDataManager.TYPE_DYNAMIC ? localDynamicPath : localStaticPath;
    File file = new File(path);
    if(FileHelper.isFileExists(path)){
      int count = file.list().length;
      if (count >= 2) {
        needCopy = false;
      }
    }
    return needCopy;
  }

  /**
   * True only when both folders still need copying; if either one already has two or more entries,
   * the result is false.
   */
  public static boolean isNeedCopy() {
    return isNeedCopy(localStaticPath) && isNeedCopy(localDynamicPath);
  }

  /**
   * Copies the whole wallpaper asset tree, static and dynamic, in one recursive pass.
   */
  public static void copyAssetsToLocal() {
    copyAssetsToLocal(MyIconBaseApplication.getInstance(), ASSETS_WALLPAPER_FOLDER);
  }

  /**
   * Copies only one kind's asset sub-folder; non-dynamic types fall back to the static folder.
   */
  public static void copyAssetsToLocal(int type) {
    String folder;
    if (type == TYPE_DYNAMIC) {
      folder = p.B(ASSETS_WALLPAPER_FOLDER, DYNAMIC);
    } else {
      folder = p.B(ASSETS_WALLPAPER_FOLDER, STATIC);
    }
    copyAssetsToLocal(MyIconBaseApplication.getInstance(), folder);
  }

  /**
   * Every entry without a .mov, .png or .jpg suffix is treated as a folder and descended into, and
   * each matching file is saved. Failures are swallowed: a list error ends this branch, and a
   * failed open or save skips that file. Assets always come from the application instance; context
   * is only passed along the recursion.
   */
  public static void copyAssetsToLocal(Context context, String mPath) {
    AssetManager assetManager= MyIconBaseApplication.getInstance().getAssets();
    String[] files = null;
    try {

      files = assetManager.list(mPath);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // AssetManager.list returns an empty array for a plain file, so a file with an unlisted suffix
    // reached by recursion ends here and is not copied.
    if (files == null || files.length <= 0) {

    } else {
      for (int i = 0; i < files.length; i++) {
        if (!(files[i].endsWith(".mov") || files[i].endsWith(".png") || files[i]
            .endsWith(".jpg"))) {

          copyAssetsToLocal(context,
              p.r(mPath).append(File.separator).append(files[i]).toString());
        } else {
          String name = p.r(mPath).append(File.separator).append(files[i]).toString();
          InputStream is = null;
          try {
            is = assetManager.open(name, AssetManager.ACCESS_BUFFER);
          } catch (IOException e) {
            e.printStackTrace();
          }
          if (is == null) {

          } else {
            // The destination is built from the download directory, the separator and the full
            // asset name of the file.
            String savePath = p.q(new StringBuilder().append(MIPathManager.WallPaper.downloadSaveDir()),
                File.separator, name);
            try {
              FileHelper.saveStreamToFile(is, new File(savePath));
            } catch (IOException e) {
            }
          }
        }
      }
    }
  }

  /**
   * Returns an empty list when the folder is missing (File.list then gives null) or empty. Every
   * bean is marked offline. For the static type each entry is an image file used as both the image
   * and the preview URL. For the dynamic type each entry is a folder whose preview image and
   * dynamic.mov supply the URLs.
   */
  public static List<WallpaperBean> getLocalWallpaper(int type) {
    List<WallpaperBean> wallpaperList = new ArrayList<>();
    String path = type == TYPE_DYNAMIC ? localDynamicPath : localStaticPath;
    File file = new File(path);
    String[] strs = file.list();

    if (strs == null || strs.length <= 0) {

    } else {
      for (int i = 0; i < strs.length; i++) {
        WallpaperBean bean = new WallpaperBean();
        bean.setOnline(false);
        if (type == TYPE_STATIC) {
          bean.setType(STATIC);
          String imageUrl = path + File.separator + strs[i];
          bean.setImageUrl(imageUrl);
          bean.setPreUrl(imageUrl);
        } else if (type == TYPE_DYNAMIC) {
          bean.setType(DYNAMIC);
          String preImageUrl = p.q(new StringBuilder().append(path).append(File.separator), strs[i], File.separator);
          // getImagePath appends preImage.jpg or preImage.png directly to this value.
          String imageUrl = getImagePath(preImageUrl);
          bean.setImageUrl(imageUrl);
          bean.setPreUrl(imageUrl);
          // The movie name is fixed, so every dynamic folder must hold a file named dynamic.mov,
          // for example localDynamicPath/entry/dynamic.mov.
          String movPath =
              path + File.separator + strs[i] + File.separator + DYNAMIC + ".mov";
          bean.setMovUrl(movPath);
        }
        wallpaperList.add(bean);
      }
    }
    return wallpaperList;
  }

  /**
   * preImage.jpg is checked first, then preImage.png. When neither exists the result is an empty
   * string, which then becomes both the image and the preview URL of the bean.
   */
  private static String getImagePath(String path) {
    boolean isJpg = FileHelper.isFileExists(path + "preImage.jpg");
    boolean isPng = FileHelper.isFileExists(path + "preImage.png");
    if (isJpg) {
      return p.B(path, "preImage.jpg");
    } else if (isPng) {
      return p.B(path, "preImage.png");
    } else {
      return "";
    }
  }

  /**
   * Parses categories from a JSON string resource instead of the asset file, and unlike
   * getLocalCategories sets no preview URLs.
   */
  public static List<Category> getLocalCategories2(){
    String categoriesString = MyIconBaseApplication.getInstance().getResources().getString(R.string.categories_json);
    List<Category> list = JSON.parseObject(categoriesString, new TypeToken<List<Category>>() {
    }.getType());
    return list;
  }

  /**
   * Returns null rather than an empty list when category.txt is missing, unreadable or empty. Each
   * parsed category gets a preview URL from its trimmed code; for example, code " nature " maps to
   * the assets URL ending in category/nature.png.
   */
  public static List<Category> getLocalCategories() {
    AssetManager am = MyIconBaseApplication.getInstance().getAssets();
    StringBuffer json = new StringBuffer();
    json.delete(0, json.length());
    InputStream is = null;
    try {
      is = am.open("category.txt");
      BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
      String line;
      while ((line = bufferReader.readLine()) != null){
        // readLine strips line breaks, so the lines are joined into one JSON string; this is
        // harmless because newlines in JSON are only whitespace between tokens.
        json.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    if (json.length() <= 0) return null;

    List<Category> categoryList = JSON.parseObject(json.toString(), new TypeToken<List<Category>>() {
    }.getType());
    for (Category category : categoryList) {
      category.setPreUrl(
          ASSETS_PATH_BASE + ASSETS_WALLPAPER_FOLDER + "category/" + category.getCode().trim() + ".png");
    }
    json.setLength(0);
    return categoryList;
  }
}
