/*
 * Maps material category flags to resource path names and ProductType values, builds the on-disk
 * folder and file paths of material packages under MIPathManager.JigsawImage's material folder,
 * and scans those folders and the app assets into ProductInformation lists. Two static tables back
 * the lookups: flag to path in a SparseArray, and path to ProductType in a HashMap, each built on
 * its first lookup. Disk scans pair each entry in an _img folder with a same-named entry in the
 * icon folder and delete image entries that have no icon, so listing also prunes storage.
 * Deletion, download-state updates and collage-template loading reuse the same path builders, so a
 * change to one path helper affects all of them.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;
import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.model.CollageTemplate;
import com.jaltatia.themeiconchanger.widget.model.MaterialFactory;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductConstant {
    private static final String TAG = "ProductConstant";

    /**
     * Result codes passed to OnProductDeleteListener.onDeleteFinish; deleteProduct reports
     * ERROR_OK after an unpack-type deletion and ERROR_INVALID_PARAM for other types.
     */
    public static final int ERROR_OK = 0;
    public static final int ERROR_NOT_EXIST = 1;
    public static final int ERROR_INVALID_PARAM = 2;

    /**
     * Each I_ flag pairs with the string path declared beside it and initPathFlagMap registers the
     * pairs; a flag value must stay unique there, because a second SparseArray put with the same
     * key replaces the first path.
     */
    public static final int I_RECOMMEND = 39;
    public static final String RECOMMAND = "recommand";

    public static final int I_PICKS = 1111;
    public static final String PICKS = "picks";

    public static final int I_ALL = 37;
    public static final String ALL = "all";

    public static final int I_HOT = 6;
    public static final String HOT = "hot";

    /**
     * RECENT has no flag and is not registered, so getProductFlag(RECENT) falls back to
     * I_ACCESSORY.
     */
    public static final String RECENT = "recent";

    public static final int I_ACCESSORY = 1;
    public static final String ACCESSORY = "accessory";

    public static final String BUBBLE = "bubble";
    public static final int I_BUBBLE = 61;
    public static final String MOSAIC = "mosaic";
    public static final int I_MOSAIC = 71;
    public static final String SCRAWL = "scrawl";
    public static final int I_SCRAWL = 81;
    public static final String STICKER = "sticker";
    public static final int I_STICKER = 5;
    public static final String TEXT = "text";
    public static final int I_TEXT = 3;
    public static final String PURCHASED_DECORATION = "purchased_decoration";
    public static final int I_PURCHASED_DECORATION = 45;

    // 拼图
    public static final String JIGSAW_POSTER = "jigsaw_poster";
    public static final int I_JIGSAW_POSTER = 23;
    public static final String JIGSAW_BG = "jigsaw_bg";
    public static final int I_JIGSAW_BG = 11;
    public static final String JIGSAW_STICKER = "jigsaw_sticker";
    public static final int I_JIGSAW_STICKER = 52;
    public static final String JIGSAW_FREE = "collage_free";
    public static final int I_JIGSAW_FREE = 25;
    public static final String JIGSAW_F = "jigsaw_frame";
    public static final int I_JIGSAW_F = 13;

    // 动漫滤镜
    public static final String NB_MV = "nb_mv";
    public static final int I_NB_MV = 41;
    public static final String NB_KTV = "nb_ktv";
    public static final int I_NB_KTV = 42;
    public static final String NB_NEWS = "nb_news";
    public static final int I_NB_NEWS = 43;

    public static final String FRAME_N = "frame_n";
    public static final int I_FRAME_N = 7;

    public static final String FRAME_HV = "frame_hv";
    public static final int I_FRAME_HV = 9;

    // 拼接
    public static final String JIGSAW_SIMPLE = "collage_simple";
    public static final String JIGSAW_SIMPLE_3_4 = "collage_simple34";           // 纯拼接
    public static final String JIGSAW_SIMPLE_1_1 = "collage_simple11";           // 纯拼接
    public static final String JIGSAW_CLASSIC = "collage_classic";      // 拼接单张
    public static final String JIGSAW_JOINT = "collage_joint";             // 特殊拼接
    /**
     * Inserted between the type path and the _img or _conf ending to form the purchased folders,
     * for example collage_simple.charge_img/.
     */
    public static final String PURCHASED_EXT = ".charge";

    public static final int I_JIGSAW_SIMPLE = 51;
    public static final int I_JIGSAW_SIMPLE_3_4 = 55;       // 纯拼接
    public static final int I_JIGSAW_SIMPLE_1_1 = 56;       // 纯拼接
    public static final int I_JIGSAW_CLASSIC = 54;          // 拼接单张
    public static final int I_JIGSAW_JOINT = 53;            // 特殊拼接

    // 字体
    public static final String FONT = "collage/font";
    /**
     * Unlike the other paths FONT holds a subfolder, so the folder helpers give nested paths such
     * as <material folder>collage/font_img/, and getAssetsMaterial lists the assets folder
     * collage/font.
     */
    public static final int I_FONT = 121;

    // 美妆
    public static final String MAKEUP_FESTIVAL = "makeup_festival";
    public static final int I_MAKEUP_FESTIVAL = 111;
    public static final String MAKEUP_MOVIE = "makeup_movie";
    public static final int I_MAKEUP_MOVIE = 112;
    public static final String MAKEUP_CARTOON = "makeup_cartoon";
    public static final int I_MAKEUP_CARTOON = 113;
    public static final String MAKEUP_OTHERS = "makeup_others";
    public static final int I_MAKEUP_OTHERS = 114;

    public static final String EFFECT_PORTRAIT = "effect_portrait";
    public static final int I_EFFECT_PORTRAIT = 91;
    public static final String EFFECT_CLASSIC = "effect_classic";
    public static final int I_EFFECT_CLASSIC = 92;
    public static final String EFFECT_SCENE = "effect_scene";
    public static final int I_EFFECT_SCENE = 93;
    public static final String EFFECT_ART = "effect_art";
    public static final int I_EFFECT_ART = 94;
    /**
     * Flag-to-path table, null until the first getProductFlag or getProductPath call builds it.
     */
    private static SparseArray<String> mPathFlagMap;
    /**
     * Path-to-ProductType table, null until the first getProductType call; it holds only the paths
     * of the four ProductType constants.
     */
    private static Map<String, ProductType> mProductTypeMap;

    /**
     * 初始化素材flag值与资源路径的对应关系
     */
    private static void initPathFlagMap() {
        // Returns at once when the table exists, so repeated calls keep the first table.
        if (mPathFlagMap != null) {
            return;
        }

        mPathFlagMap = new SparseArray<String>();
        mPathFlagMap.put(ProductConstant.I_RECOMMEND, ProductConstant.RECOMMAND);
        mPathFlagMap.put(ProductConstant.I_PICKS, ProductConstant.PICKS);
        mPathFlagMap.put(ProductConstant.I_ALL, ProductConstant.ALL);
        mPathFlagMap.put(ProductConstant.I_ACCESSORY, ProductConstant.ACCESSORY);
        mPathFlagMap.put(ProductConstant.I_STICKER, ProductConstant.STICKER);
        mPathFlagMap.put(ProductConstant.I_PURCHASED_DECORATION, ProductConstant.PURCHASED_DECORATION);
        mPathFlagMap.put(ProductConstant.I_TEXT, ProductConstant.TEXT);
        mPathFlagMap.put(ProductConstant.I_HOT, ProductConstant.HOT);
        mPathFlagMap.put(ProductConstant.I_JIGSAW_BG, ProductConstant.JIGSAW_BG);
        mPathFlagMap.put(ProductConstant.I_JIGSAW_F, ProductConstant.JIGSAW_F);
        mPathFlagMap.put(ProductConstant.I_JIGSAW_POSTER, ProductConstant.JIGSAW_POSTER);
        mPathFlagMap.put(ProductConstant.I_JIGSAW_FREE, ProductConstant.JIGSAW_FREE);
        mPathFlagMap.put(ProductConstant.I_JIGSAW_SIMPLE, ProductConstant.JIGSAW_SIMPLE);
        mPathFlagMap.put(ProductConstant.I_JIGSAW_SIMPLE_1_1, ProductConstant.JIGSAW_SIMPLE_1_1);
        mPathFlagMap.put(ProductConstant.I_JIGSAW_SIMPLE_3_4, ProductConstant.JIGSAW_SIMPLE_3_4);
        mPathFlagMap.put(ProductConstant.I_JIGSAW_STICKER, ProductConstant.JIGSAW_STICKER);
        mPathFlagMap.put(ProductConstant.I_JIGSAW_JOINT, ProductConstant.JIGSAW_JOINT);
        mPathFlagMap.put(ProductConstant.I_JIGSAW_CLASSIC, ProductConstant.JIGSAW_CLASSIC);
        mPathFlagMap.put(ProductConstant.I_NB_MV, ProductConstant.NB_MV);
        mPathFlagMap.put(ProductConstant.I_NB_KTV, ProductConstant.NB_KTV);
        mPathFlagMap.put(ProductConstant.I_NB_NEWS, ProductConstant.NB_NEWS);
        mPathFlagMap.put(ProductConstant.I_FRAME_N, ProductConstant.FRAME_N);
        mPathFlagMap.put(ProductConstant.I_FRAME_HV, ProductConstant.FRAME_HV);
        mPathFlagMap.put(ProductConstant.I_BUBBLE, ProductConstant.BUBBLE);
        mPathFlagMap.put(ProductConstant.I_MOSAIC, ProductConstant.MOSAIC);
        mPathFlagMap.put(ProductConstant.I_SCRAWL, ProductConstant.SCRAWL);
        mPathFlagMap.put(ProductConstant.I_FONT, ProductConstant.FONT);
        mPathFlagMap.put(ProductConstant.I_EFFECT_PORTRAIT, ProductConstant.EFFECT_PORTRAIT);
        mPathFlagMap.put(ProductConstant.I_EFFECT_CLASSIC, ProductConstant.EFFECT_CLASSIC);
        mPathFlagMap.put(ProductConstant.I_EFFECT_SCENE, ProductConstant.EFFECT_SCENE);
        mPathFlagMap.put(ProductConstant.I_EFFECT_ART, ProductConstant.EFFECT_ART);
        mPathFlagMap.put(ProductConstant.I_MAKEUP_FESTIVAL, ProductConstant.MAKEUP_FESTIVAL);
        mPathFlagMap.put(ProductConstant.I_MAKEUP_MOVIE, ProductConstant.MAKEUP_MOVIE);
        mPathFlagMap.put(ProductConstant.I_MAKEUP_CARTOON, ProductConstant.MAKEUP_CARTOON);
        mPathFlagMap.put(ProductConstant.I_MAKEUP_OTHERS, ProductConstant.MAKEUP_OTHERS);
    }

    private static void initProductTypeMap() {
        if (mProductTypeMap != null) {
            return;
        }

        mProductTypeMap = new HashMap<String, ProductType>();
        // Covers exactly the four ProductType constants; any other path, such as sticker, maps to
        // null.
        mProductTypeMap.put(ProductConstant.JIGSAW_SIMPLE, ProductType.JIGSAW_SIMPLE);
        mProductTypeMap.put(ProductConstant.JIGSAW_SIMPLE_1_1, ProductType.JIGSAW_SIMPLE_1_1);
        mProductTypeMap.put(ProductConstant.JIGSAW_CLASSIC, ProductType.JIGSAW_CLASSIC);
        mProductTypeMap.put(ProductConstant.FONT, ProductType.FONT);
    }

    /**
     * 根据资源路径获取特效素材flag值
     */
    public static int getProductFlag(String productPath) {
        // Null or empty input returns I_ACCESSORY (1) without building the table.
        if (TextUtils.isEmpty(productPath)) {
            return I_ACCESSORY;
        }

        if (mPathFlagMap == null) {
            initPathFlagMap();
        }

        // Reverse lookup by a linear scan over the values; the first match wins and an unknown
        // path also yields I_ACCESSORY. Example: collage_simple matches key 51, so 51 is returned.
        // ProductType constructors call this while the enum is being initialized.
        int flag = I_ACCESSORY;
        for (int i = 0; i < mPathFlagMap.size(); i++) {
            if (mPathFlagMap.valueAt(i).equals(productPath)) {
                flag = mPathFlagMap.keyAt(i);
                break;
            }
        }
        return flag;
    }

    /**
     * 根据特效分类flag获取对应的path
     */
    public static String getProductPath(int flag) {
        if (mPathFlagMap == null) {
            initPathFlagMap();
        }

        // Unregistered flags return null from SparseArray.get, for example flag 2.
        return mPathFlagMap.get(flag);
    }

    public static ProductType getProductType(int flag) {
        if (mProductTypeMap == null) {
            initProductTypeMap();
        }

        // Two-step lookup, flag to path to type: 56 gives collage_simple11 and then
        // JIGSAW_SIMPLE_1_1, while 5 gives sticker, which has no type, so null; an unregistered
        // flag gives a null path, and HashMap.get(null) returns null as well.
        return getProductType(getProductPath(flag));
    }

    public static ProductType getProductType(String path) {
        if (mProductTypeMap == null) {
            initProductTypeMap();
        }

        return mProductTypeMap.get(path);
    }

    @Deprecated
    public static String getProductImgFolder(ProductType productType) {
        // Delegates with isFree true, so the free folder is returned.
        return getProductImgFolder(productType, true);
    }

    public static String getProductImgFolder(ProductType productType, boolean isFree) {
        // Free: <material folder><type path>_img/; paid: the same with .charge before _img, e.g.
        // <material folder>collage_simple.charge_img/.
        if (isFree) {
            return MIPathManager.JigsawImage.getMaterialFolderPath() + productType.getPath() + "_img" + "/";
        } else {
            return MIPathManager.JigsawImage.getMaterialFolderPath() + productType.getPath() + PURCHASED_EXT + "_img" + "/";
        }
    }

    public static String getProductConfFolder(ProductType productType) {
        return getProductConfFolder(productType, true);
    }

    public static String getProductConfFolder(ProductType productType, boolean isFree) {
        if (isFree) {
            // Same layout as the image folders but ending in _conf/, with .charge inserted for
            // paid items.
            return MIPathManager.JigsawImage.getMaterialFolderPath() + productType.getPath() + "_conf" + "/";
        } else {
            return MIPathManager.JigsawImage.getMaterialFolderPath() + productType.getPath() + PURCHASED_EXT + "_conf" + "/";
        }
    }

    public static String getProductConfFile(ProductInformation productInfo) {
        // The config file is named by the bare id in the free or paid conf folder chosen by
        // mIsFree; id 7 of a free JIGSAW_SIMPLE gives <material folder>collage_simple_conf/7.
        return getProductConfFolder(productInfo.mProductType, productInfo.mIsFree) + productInfo.mProductId;
    }

    public static String getProductIconFolder(ProductType productType) {
        return getProductIconFolder(productType, true);
    }

    public static String getProductIconFolder(ProductType productType, boolean isFree) {
        // Icon folders have one location per type; the result is the same for either isFree value.
        return MIPathManager.JigsawImage.getMaterialFolderPath() + productType.getPath() + "/";
    }

    public static String getProductIconFolder(ProductType productType, int productId) {
        // Appends the id as a subfolder, e.g. <material folder>collage_simple/7/.
        return getProductIconFolder(productType) + productId + "/";
    }

    public static String getProductSingleIconFile(ProductType productType, int productId) {
        // Icon file named by the id directly in the type's icon folder; getLocalProduct and
        // getLocalCollageProduct test image folder entry names against these files.
        return getProductIconFolder(productType) + productId;
    }

    public static String getProductSinglePreviewFile(ProductType productType, int productId) {
        // The preview sits beside the icon with a _preview suffix, e.g. collage_simple/7_preview.
        return getProductSingleIconFile(productType, productId) + "_preview";
    }

    public static String getProductSingleImgFile(ProductType productType, boolean isFree, int productId) {
        // Image entry named by the id in the free or paid _img folder.
        return getProductImgFolder(productType, isFree) + productId;
    }

    public static String getPackageIconFolder(ProductType productType, int productId) {
        // Nests the id twice: type path collage_simple and id 7 give <material
        // folder>collage_simple/7/7/; isLocalProduct looks up icons in this folder.
        return getProductIconFolder(productType, productId) + productId + "/";
    }

    public static String getPackageImgFolder(ProductType productType, int productId) {
        // Image folder inside the package folder, e.g. collage_simple/7/7_img/, which
        // isLocalProduct scans.
        return getProductIconFolder(productType, productId) + productId + "_img" + "/";
    }

    public static String getPackageIconFile(ProductType productType, int productId, int index) {
        // An index of 0 or below names the file plain icon; a positive index is appended, so index
        // 2 gives collage_simple/7/icon2.
        if (index > 0) {
            return getProductIconFolder(productType, productId) + "icon" + index;
        } else {
            return getProductIconFolder(productType, productId) + "icon";
        }
    }

    public static String getPackageThumbFile(ProductType productType, int productId, int index) {
        // Unlike getPackageIconFile the index is always appended, so index 0 gives thumb0.
        return getProductIconFolder(productType, productId) + "thumb" + index;
    }

    public static void sort(List<ProductInformation> productInformations) {
        // Sorts in place by ProductInformation's natural ordering (its compareTo).
        Collections.sort(productInformations);
    }

    public static String[] filterEmptyElement(String[] structure) {
        // Null or zero-length input returns null rather than an empty array.
        if (structure == null || structure.length == 0) {
            return null;
        }

        // Copies the non-null, non-empty strings in order into a new array, leaving the input
        // array unchanged; if every element is null or empty the result is a zero-length array.
        List<String> list = Arrays.asList(structure);
        ArrayList<String> list1 = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                if (str != null && str.length() > 0) {
                    list1.add(str);
                }
            }
            structure = new String[list1.size()];
            list1.toArray(structure);
        }
        return structure;
    }

    public static String getJsonFromFilePath(String filePath) {
        // Returns null when the file is missing or reading fails. Each line gets a trailing
        // newline, so the result always ends with one and \r\n endings become \n; bytes are
        // decoded with the platform default charset.
        File jsonFile = new File(filePath);
        if (!jsonFile.exists()) {
            return null;
        }

        StringBuilder json = new StringBuilder();
        String line = null;
        try {
            InputStream is = new FileInputStream(filePath);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                json.append(line);
                json.append('\n');
            }
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }

    public static String getJsonFromStream(InputStream is) {
        // Same line handling as getJsonFromFilePath; the caller's stream is closed after a full
        // read, and null input or an IOException yields null.
        if (is == null) {
            return null;
        }

        StringBuilder json = new StringBuilder();
        String line = null;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                json.append(line);
                json.append('\n');
            }
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }

    /**
     * 获取拼图和特效
     * @param productType
     * @param includeUnChargeMaterials 是否同时加载付费素材目录下的素材
     */
    public static List<ProductInformation> getLocalProduct(ProductType productType, Boolean includeUnChargeMaterials, Context context) {
        List<ProductInformation> infos = new ArrayList<ProductInformation>();

        String iconFolder = "";
        String imgFolder = "";

        // Icons are looked up in the one icon folder of the type, for both the free and the paid
        // image entries.
        iconFolder = getProductIconFolder(productType);
        imgFolder = getProductImgFolder(productType, true);
        File packageDirectory = new File(imgFolder);
        File dirFiles[] = packageDirectory.listFiles();
        if (dirFiles != null) {
            for (File file : dirFiles) {
                // An image entry counts only when an icon with the same name exists; entries
                // without one are deleted from disk during the scan.
                File icon = new File(iconFolder + file.getName());
                if (icon.exists()) {
                    ProductInformation info = MaterialFactory.createMaterial(productType, file.getPath());
                    try {
                        // Entry names must parse as ints; a name such as abc is logged and
                        // skipped, but its file is kept.
                        int id = Integer.valueOf(file.getName());
                        info.mProductId = id;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        continue;
                    }
                    info.mProductType = productType;
                    info.mLastModified = file.lastModified();
                    info.mIsFree = true;

                    // font类型的素材需要判断字体资源是否已经解压缩
                    if (info.mProductType == ProductType.FONT && !info.isInitialized()) {
                        continue;
                    }

                    infos.add(info);
                } else {
                    file.delete();
                }
            }
        }

        // Paid entries come from the .charge_img folder and go through the same icon and id
        // checks, but get mIsFree false and skip the font initialization check.
        if (includeUnChargeMaterials) {
            imgFolder = getProductImgFolder(productType, false);
            packageDirectory = new File(imgFolder);
            dirFiles = packageDirectory.listFiles();

            if (dirFiles != null) {
                for (File file : dirFiles) {
                    File icon = new File(iconFolder + file.getName());
                    if (icon.exists()) {
                        ProductInformation info = MaterialFactory.createMaterial(productType, file.getPath());
                        try {
                            int id = Integer.valueOf(file.getName());
                            info.mProductId = id;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            continue;
                        }

                        info.mProductType = productType;
                        info.mLastModified = file.lastModified();
                        info.mIsFree = false;
                        infos.add(info);
                    } else {
                        file.delete();
                    }
                }
            }
        }

        // Free and paid entries are merged before sorting, so the final order comes from
        // compareTo, not from the folder an entry came from.
        sort(infos);

        return infos;
    }

    public static List<ProductInformation> getAssetsMaterial(Context context, ProductType type) {
        List<ProductInformation> infoList = new ArrayList<ProductInformation>();
        AssetManager am = context.getAssets();
        // Only FONT is handled; any other type returns an empty list.
        switch (type) {
            case FONT: {
                try {
                    // Lists the assets folder named by the type path (collage/font); an
                    // IOException from the listing is logged and an empty list is returned.
                    String fontConfig[] = am.list(type.getPath());
                    if (fontConfig != null && fontConfig.length > 0) {
                        for (int i = 0, len = fontConfig.length; i < len; i++) {
                            String font = fontConfig[i];
                            if (TextUtils.isEmpty(font)) {
                                continue;
                            }

                            ProductInformation info = MaterialFactory.createMaterial(type, type.getPath() + "_img" + "/" + font);
                            // The id is the position in the asset listing, and skipped empty names
                            // still use up a position: a listing [a, "", b] gives ids 0 and 2.
                            info.mProductId = i;
                            info.mProductName = font;
                            info.mProductType = type;
                            info.mIsFree = true;
                            info.setAssetType(true);
                            infoList.add(info);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
               break;
            }
        }

        return infoList;
    }

    /**
     * Called by deleteProduct on the calling thread, before it returns, with one of the ERROR_
     * codes.
     */
    public interface OnProductDeleteListener {
        public void onDeleteFinish(int error, ProductInformation productInfo);
    }

    /**
     * A null productInfo throws instead of reporting through the listener. On the unpack path the
     * listener is called with ERROR_OK once deletion has been attempted.
     */
    public static void deleteProduct(ProductInformation productInfo, OnProductDeleteListener listener) {
        if (productInfo == null) {
            throw new RuntimeException("The deletion operation can't be performed because ProductInformation is null.");
        }

        LogHelper.i(TAG, "------>Try to delete : " + productInfo);

        // 仅解压类素材支持删除：删除图片目录和icon；其他类型通知参数无效
        if (productInfo.mProductType.isUnpackProduct()) {
            // The image entry is taken from the free _img folder whatever mIsFree is, and
            // FileHelper.deleteFile's result is only logged.
            boolean isDeleteImageOver = FileHelper.deleteFile(new File(getProductImgFolder(productInfo.mProductType, true) + productInfo.mProductId));

            String path = getProductIconFolder(productInfo.mProductType, productInfo.mIsFree) + productInfo.mProductId;
            File image = new File(path);
            // Existence is read before deleting, so this flag is true when an icon was there to
            // delete, not when the delete succeeded.
            boolean isDeleteIconOver = image.exists();
            if (isDeleteIconOver) {
                image.delete();
            }
            LogHelper.i(TAG, "Path exists-->[" + isDeleteImageOver + "] when delete icon folder : " + path);
            if (listener != null) {
                listener.onDeleteFinish(ERROR_OK, productInfo);
            }
        } else if (listener != null) {
            listener.onDeleteFinish(ERROR_INVALID_PARAM, productInfo);
        }

        LogHelper.i(TAG, "------>Delete over.");
    }

    public static boolean isLocalProduct(ProductType productType, int productId, boolean isFree) {
        // Returns true at once for -4, without touching the disk.
        if (productId == -4) {
            return true;
        }

        // 先判断conf
        File confFile = new File(getProductConfFolder(productType, isFree) + productId);
        boolean result = false;

        // 后判断product
        if (confFile.exists()) {
            // The conf file is looked up in the free or paid conf folder, but the package folders
            // used below are the same for free and paid items.
            String iconFolder = getPackageIconFolder(productType, productId);
            String imgFolder = getPackageImgFolder(productType, productId);

            File packageDirectory = new File(imgFolder);
            File dirFiles[] = packageDirectory.listFiles();

            // 没有对应icon的图片文件视为冗余数据，直接删除
            if (dirFiles != null) {
                // Stops at the first image entry with a matching icon, so only entries listed
                // before it are pruned; a missing or empty image folder, or no conf file, gives
                // false.
                for (File file : dirFiles) {
                    File icon = new File(iconFolder + file.getName());
                    if (icon.exists()) {
                        result = true;
                        break;
                    } else {
                        file.delete();
                    }
                }
            }
        }

        return result;
    }

    public static boolean isLocalProduct(ProductInformation productInfo) {
        return isLocalProduct(productInfo.mProductType, productInfo.mProductId, productInfo.mIsFree);
    }

    public static void updateProductDownloadState(ProductInformation information) {
        // isLocalProduct may delete files as a side effect. A local but invalid item keeps its
        // state, an asset-type item not found on disk is marked DOWNLOAD_SUCCESS, and anything
        // else keeps its state, so the only state ever set is DOWNLOAD_SUCCESS.
        if(isLocalProduct(information.mProductType, information.mProductId, information.mIsFree)) {
            if (!information.isValid()) {
                return;
            }
            information.mState = ProductInformation.ProductState.DOWNLOAD_SUCCESS;
        } else if (information.isAssetType()) {
            information.mState = ProductInformation.ProductState.DOWNLOAD_SUCCESS;
        }
    }

    public static int getProductIdFromImagePath(String imgPath) {
        // The id is the name of the file's parent folder: .../collage_simple_img/12/a.png gives
        // 12; a missing path or a non-numeric parent name gives 0.
        File picDir = new File(imgPath);
        if (!picDir.exists()) {
            return 0;
        }

        File directory = picDir.getParentFile();
        String name = directory.getName();

        try {
            int id = Integer.valueOf(name);
            return id;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap getCollageFreeBg(Context context, ProductInformation productInfo) {
        Bitmap bg = null;

        // Only asset-type items load a background, from the asset collage/<type path>_img/<id>;
        // disk items return null. The loaded bitmap goes through BitmapUtils.getBitmapCopy and
        // that result is returned.
        if (productInfo.isAssetType()) {
            Bitmap bgSm = BitmapUtils.getBitmapFromAssets(context, "collage/" + productInfo.mProductType.getPath() + "_img" + "/" + productInfo.mProductId);
            bg = BitmapUtils.getBitmapCopy(bgSm, true);
        }

        return bg;
    }

    /**
     * @param showInMaterialCenter 是否需要在素材中心展示，如果false，表示只是为了显示可选的模板类型，此时也加载asset中的模板
     */
    public static List<ProductInformation> getLocalCollageProduct(ProductType productType, Context context, int pickImageNum, boolean showInMaterialCenter) {
        List<ProductInformation> infos = new ArrayList<ProductInformation>();

        String iconFolder = "";
        String imgFolder = "";

        iconFolder = getProductIconFolder(productType);
        imgFolder = getProductImgFolder(productType, true);
        File packageDirectory = new File(imgFolder);
        File dirFiles[] = packageDirectory.listFiles();
        if (dirFiles != null) {
            for (File file : dirFiles) {
                File icon = new File(iconFolder + file.getName());
                if (icon.exists()) {
                    ProductInformation info = MaterialFactory.createMaterial(productType, file.getPath());
                    try {
                        int id = Integer.valueOf(file.getName());
                        info.mProductId = id;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        continue;
                    }
                    info.mProductType = productType;
                    info.mLastModified = file.lastModified();
                    info.mIsFree = true;
                    info.setShowInMaterialCenter(showInMaterialCenter);
                    info.setAssetType(false);
                    // Only CollageTemplate instances are kept; getConfigJson is called first, then
                    // a template is kept when it is valid and supports pickImageNum images, and
                    // its thumbnail id is set to that count.
                    if (info instanceof CollageTemplate) {
                        CollageTemplate collage = (CollageTemplate) info;

                        collage.getConfigJson(context);
                        if (collage.isValid() && collage.isSupportImageNumbers(context, pickImageNum)) {
                            collage.setThumbnailId(pickImageNum);
                            infos.add(collage);
                        }
                    }
                } else {
                    file.delete();
                }
            }
            // Only the disk templates are sorted; the asset templates appended below follow them
            // in asset listing order.
            if (infos.size() > 0) {
                Collections.sort(infos);
            }
        }

        // 添加asset文件夹下素材
        if (!showInMaterialCenter) {

            // Asset templates come from the assets folder collage/<type path> and are added only
            // when not shown in the material center; their ids are parsed from the asset names,
            // and they are kept on the image-count check alone.
            AssetManager am = context.getAssets();
            try {
                String albums[] = am.list("collage/" + productType.getPath());
                if (albums != null && albums.length > 0) {
                    for (String imageName : albums) {
                        if (TextUtils.isEmpty(imageName)) {
                            continue;
                        }

                        ProductInformation info = MaterialFactory.createMaterial(productType, "collage/" + productType.getPath() + "_img" + "/" + imageName);
                        info.mProductId = Integer.valueOf(imageName);
                        info.mProductType = productType;
                        info.mIsFree = true;
                        info.setShowInMaterialCenter(showInMaterialCenter);
                        info.setAssetType(true);
                        if (info instanceof CollageTemplate) {
                            CollageTemplate collage = (CollageTemplate) info;

                            collage.getConfigJson(context);
                            if (collage.isSupportImageNumbers(context, pickImageNum)) {
                                collage.setThumbnailId(pickImageNum);
                                infos.add(collage);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return infos;
    }
}
