/*
 * Represents one product record, filled either from JSON (a server list entry or a per-language
 * control entry) or from a Parcel. The record is then used to build file paths, decide whether it
 * may be downloaded, and open a picker or return a result when the user chooses it. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, because nothing
 * else ties the two sides together. Flags such as mState, the download flag and the asset flag are
 * plain mutable fields that callers set. Equality looks only at mProductId, while sorting uses
 * mLastModified.
 */
package com.jaltatia.themeiconchanger.widget.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.icon.data.CreatorFactory;
import com.jaltatia.themeiconchanger.tools.ActivityUtil;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.widget.tools.ProductConstant;
import com.jaltatia.themeiconchanger.widget.tools.ProductType;
import com.jaltatia.themeiconchanger.widget.tools.SettingUtil;
import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInformation implements Parcelable,
        Comparable<ProductInformation> {


    private static final long serialVersionUID = -231733323960087908L;
    /**
     * Starts as EMPTY_PRODUCT, so a default instance reports isEmpty() until setProductId or a
     * parse assigns an id. A JSON parse with no "id" key stores 0, not this sentinel.
     */
    public int mProductId = EMPTY_PRODUCT;
    public String mGoogleId = "";
    public String mProductName;
    public String mIconUrl;
    public String mZipUrl;
    public String[] mIconUrls = new String[4];
    public String[] mThumbUrls;
    public String mDescription;
    public int itemSize;
    public AuthorInformation mAuthor;
    public int itemAmount;
    public boolean mIsFree;
    public boolean mIsHot;
    //是否为新
    public boolean mIsNew;
    public ProductType mProductType;
    public long mLastModified;
    public String mPrice;
    /**
     * Boxed so that the parcel can carry three states: null, true and false. The default
     * constructor sets it to FALSE.
     */
    public Boolean mIsSelected;// 是否选中
    public boolean mIsHideContent;// 是否隐藏内容
    /**
     * 是否初始化
     */
    private boolean mInitialized = true;
    /**
     * 是否已经下载
     */
    private boolean mIsDownload = false;
    /**
     * 该类型的Icon是否来源于assets
     */
    private boolean mIsAssetType = false;
    /**
     * 是否显示在素材中心中
     */
    private boolean mIsShowInMaterialCenter = true;
    public Object mIconList;
    /**
     * Sentinel ids. EMPTY_PRODUCT is what isEmpty() tests for. GOTO_DOWNLOAD_PRODUCT makes
     * isValid() return true without any check, and makes launchTargetView always open the picker.
     */
    public static final int EMPTY_PRODUCT = -10;//空位置
    public static final int GOTO_DOWNLOAD_PRODUCT = -4;//跳转到下载位置

    private static final String ITEM_ID = "id";
    private static final String ITEM_TYPE_ID = "type_id";
    private static final String ITEM_TYPE = "type";
    private static final String ITEM_ZIP = "zipurl";
    private static final String ITEM_ICONS = "small";
    private static final String ITEM_THUMBS = "thumb";
    private static final String ITEM_AMOUNT = "amount";
    private static final String ITEM_HOT = "is_hot";
    private static final String ITEM_NEW = "is_new";
    private static final String BASE_URL = "baseurl";
    private static final String ITEM_ICON = "icon";
    private static final String ITEM_BANNER = "pageimg";
    private static final String ITEM_NAME = "name";
    private static final String ITEM_DESCRIPTION = "desc";
    private static final String ITEM_AUTHOR = "author_name";
    private static final String ITEM_AUTHOR_ID = "author_id";
    private static final String ITEM_AUTHOR_DESC = "author_description";
    private static final String ITEM_AUTHOR_SIGN = "author_signature";
    private static final String ITEM_AUTHOR_HEAD = "author_headurl";
    private static final String ITEM_IMG = "imgurl";
    private static final String ITEM_SIZE = "size";
    private static final String ITEM_RENDER = "renderings";
    private static final String GOOGLE_PLAY_ID = "google_play_id";

    public ProductInformation() {
        mIsNew = false;
        mIsSelected = Boolean.FALSE;
        mIsHideContent = false;
    }

    public static final Parcelable.Creator<ProductInformation> CREATOR = new CreatorFactory(7);

    /**
     * Reads fields in the same sequence that writeToParcel writes them. Any field added, removed
     * or moved must change at the same position in both methods, or every later value is read from
     * the wrong bytes.
     */
    public ProductInformation(Parcel in) {

        mProductId = in.readInt();
        mGoogleId = in.readString();
        mProductName = in.readString();
        mIconUrl = in.readString();
        mZipUrl = in.readString();
        mIconUrls = in.createStringArray();
        mThumbUrls = in.createStringArray();
        mDescription = in.readString();
        itemSize = in.readInt();
        mAuthor = in.readParcelable(AuthorInformation.class.getClassLoader());
        itemAmount = in.readInt();
        mPrice = in.readString();

        mIsFree = in.readByte() != 0;
        mIsHot = in.readByte() != 0;
        mIsNew = in.readByte() != 0;
        mLastModified = in.readLong();
        mIsHideContent = in.readByte() != 0;
        byte tmpMIsSelected = in.readByte();
        // Decodes the three-state byte from writeToParcel: 0 gives null, 1 gives true, and 2 (or
        // any other value) gives false.
        mIsSelected = tmpMIsSelected == 0 ? null : tmpMIsSelected == 1;
        mInitialized = in.readByte() != 0;
        mIsDownload = in.readByte() != 0;
        mIsAssetType = in.readByte() != 0;
        mIsShowInMaterialCenter = in.readByte() != 0;

        // Both enums travel as ordinals. If the stored int is out of range, the exception is
        // swallowed: mState keeps its DOWNLOAD_FAILED initializer and mProductType stays null.
        // Reordering either enum's constants changes what already-parcelled values mean.
        try {
            mState = ProductState.values()[in.readInt()];
        } catch (Exception e) {
        }

        try {
            mProductType = ProductType.values()[in.readInt()];
        } catch (Exception e) {
        }
    }

    /**
     * If the string is not valid JSON, the stack trace is printed and the constructor defaults
     * remain, including the EMPTY_PRODUCT id.
     */
    public ProductInformation(String info) {
        this();
        initData(info);
    }

    public ProductInformation(String info, boolean forControl, Context context) {
        this();
        initData(info, forControl, context);

    }

    public ProductInformation(JSONObject obj) {
        this();
        initData(obj);
    }

    private void initData(String info) {
        try {
            JSONObject obj = new JSONObject(info);
            initData(obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys read as 0 or "" through optInt and optString. mIconUrl joins baseurl and icon;
     * for example, "cdn/" and "1.png" give "cdn/1.png", and two missing keys give "". The name and
     * the new flag are overwritten only when their keys are present.
     */
    private void initData(JSONObject obj) {
        try {
            String baseUrl = obj.optString(BASE_URL);
            mProductId = obj.optInt(ITEM_ID);
            mIconUrl = baseUrl + obj.optString(ITEM_ICON);
            mProductType = ProductConstant.getProductType(obj.optInt(ITEM_TYPE));

            if (obj.has(ITEM_NAME)) {
                mProductName = obj.optString(ITEM_NAME);
            }

            if (obj.has(ITEM_NEW)) {
                mIsNew = obj.optBoolean(ITEM_NEW);
                // A JSON "is_new" of true survives only if SettingUtil's stored status for this id
                // agrees. A JSON false is kept without any lookup.
                if (mIsNew) {
                    mIsNew = SettingUtil.getNewMaterialStatus(mProductId);
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    private void initData(String info, boolean forControl, Context context) {
        if (!forControl) {
            initData(info);
        } else {
            // The localized name and description each fall back from the current language, to
            // "_en", then to "_zh", and end as "" if none exist. For example, language "fr" with
            // only name_zh present yields the Chinese name. The type is read from "type_id" here,
            // unlike the "type" key used by the server parse.
            String language = LanguageUtils.getCurrentAppLanguage();
            try {
                JSONObject localObj = new JSONObject(info);
                mProductName = localObj.optString("name_" + language);
                if (mProductName.equals("")) {
                    mProductName = localObj.optString("name_en");
                }
                if (mProductName.equals("")) {
                    mProductName = localObj.optString("name_zh");
                }
                mDescription = localObj.optString("desc_" + language);
                if (mDescription.equals("")) {
                    mDescription = localObj.optString("desc_en");
                }
                if (mDescription.equals("")) {
                    mDescription = localObj.optString("desc_zh");
                }
                mProductId = localObj.optInt(ITEM_ID);
                mProductType = ProductConstant.getProductType(localObj.optInt(ITEM_TYPE_ID));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回是否已经下载的标记
     */
    public boolean isDownload() {
        return mIsDownload;
    }

    public void setDownload(boolean isDownload) {
        mIsDownload = isDownload;
    }

    public boolean isAssetType() {
        return mIsAssetType;
    }

    public void setAssetType(boolean assetType) {
        mIsAssetType = assetType;
    }

    /**
     * 获取Icon文件的路径
     */
    public String getIconFilePath() {

        // Asset products are addressed under their type's path: fonts by name, and all other types
        // by id (id 12 gives "<path>/12"). Non-asset products get their path from ProductConstant.
        if (isAssetType()) {
            if (mProductType == ProductType.FONT) {
                return mProductType.getPath() + "/" + mProductName;
            } else {
                return mProductType.getPath() + "/" + mProductId;
            }
        } else {
            return ProductConstant.getProductSingleIconFile(mProductType, mProductId);
        }
    }


    public boolean isInitialized() {
        return mInitialized;
    }

    public void setInitialized(boolean initialized) {
        mInitialized = initialized;
    }


    public boolean getNewStatus() {
        return mIsNew;
    }

    public void setNewStatus(boolean isNew) {
        mIsNew = isNew;
    }

    /**
     * 是否选中
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public int getBackgroundId() {
        return 0;
    }

    /**
     * val equals each constant's ordinal, but parcelling uses ordinal(), not val.
     */
    public enum ProductState {
        NOT_CHOOSE(0),
        DOWNLOAD_SUCCESS(1),
        DOWNLOAD_FAILED(2),
        DOWNLOADING(3),

        ;

        private int val;

        ProductState(int i) {
            val = i;
        }

        public int getVal() {
            return val;
        }
    }

    /**
     * Defaults to DOWNLOAD_FAILED, which isAllowedDownload() treats as downloadable. A new record
     * therefore counts as downloadable until setUsedMode() moves it to DOWNLOAD_SUCCESS.
     */
    public ProductState mState = ProductState.DOWNLOAD_FAILED;

    public void setUsedMode() {
        mState = ProductState.DOWNLOAD_SUCCESS;
    }

    public boolean isUsedMode() {
        return mState == ProductState.DOWNLOAD_SUCCESS;
    }


    public boolean isAllowedDownload() {
        return ProductState.DOWNLOAD_FAILED.equals(mState);
    }


    public boolean launchDetailActivity(Context context, boolean isActivity) {

        return false;
    }

    /**
     * 确定选款是否可用
     *
     * @return 可用为true
     */
    public boolean isValid() {
        // The sentinel id short-circuits to true. A collage-type record must actually be a
        // CollageTemplate for the cast to succeed, and it is valid only when a config JSON can be
        // obtained. Every other type is valid.
        if (mProductId == GOTO_DOWNLOAD_PRODUCT) {
            return true;
        } else if (mProductType.isCollage()) {
            CollageTemplate collageTemplate = (CollageTemplate) this;
            String resultJson = collageTemplate.getConfigJson(MyIconBaseApplication.getInstance());
            return resultJson != null;
        }

        return true;
    }

    /**
     * 跳转到不同界面
     */
    public void launchTargetView(Context context, boolean download) {
        // The context must be an Activity in both branches. When not in download mode, or for the
        // sentinel id, ImagePickerActivity is started for result with request code 4. Collages
        // pass this record itself as the Parcelable "material_model"; other types get pick-mode
        // flags instead.
        if (!download || mProductId == GOTO_DOWNLOAD_PRODUCT) {
            Intent intent = new Intent(context, ImagePickerActivity.class);
            intent.putExtra("type", mProductType.getPath());
            intent.putExtra("id", mProductId);
            if (mProductType.isCollage()) {
                intent.putExtra("material_model", this);
            }
            if (!mProductType.isCollage()) {
                intent.putExtra("is_pick_mode", true);
                intent.putExtra("clear_status", false);
            }
            ActivityUtil.tryStartActivityForResult((Activity) context, intent, 4);
        } else {
            Activity activity = (Activity) context;
            // Reuses the intent that launched the current activity, so any extras it already holds
            // are returned along with type and id before the activity finishes with RESULT_OK.
            Intent intent = activity.getIntent();
            intent.putExtra("type", mProductType.getPath());
            intent.putExtra("id", mProductId);
            if (mProductType.isCollage()) {
                intent.putExtra("material_model", this);
            }
            intent.putExtra("type", mProductType.getPath());
            intent.putExtra("id", mProductId);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }

    /**
     * 检测对象是否为空
     */
    public boolean isEmpty() {
        return mProductId == EMPTY_PRODUCT;
    }

    public int getProductId() {
        return mProductId;
    }

    public void setShowInMaterialCenter(boolean isShow) {
        mIsShowInMaterialCenter = isShow;
    }

    public boolean isShowInMaterialCenter() {
        return mIsShowInMaterialCenter;
    }

    /**
     * Appends the id to the product image folder with no separator added. For example, folder
     * "a/b/" and id 7 give "a/b/7".
     */
    public File getConfigPath() {
        File file;
        String rootPath = ProductConstant.getProductImgFolder(mProductType, true);
        String productId = "" + getProductId();
        rootPath += productId;
        file = new File(rootPath);
        return file;
    }

    public void setProductId(int id) {
        mProductId = id;
    }

    /**
     * Compares only mProductId, against either another record or a boxed Integer, so a list of
     * records can be searched by id. Every other field is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj instanceof Integer) {
            ret = obj.equals(mProductId);
        } else if (obj instanceof ProductInformation) {
            ProductInformation info = (ProductInformation) obj;
            ret = info.mProductId == mProductId;
        }
        return ret;
    }

    @Override
    public String toString() {
        return "ProductInformation [mProductId=" + mProductId
                + ", mProductType=" + mProductType + ", mGoogleId=" + mGoogleId + ", mProductName=" + mProductName + ", mIsFree=" + mIsFree + ", mLastModified=" + mLastModified + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * mProductType must be non-null here because its ordinal is written. mState is non-null unless
     * a caller assigns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mProductId);
        dest.writeString(mGoogleId);
        dest.writeString(mProductName);
        dest.writeString(mIconUrl);
        dest.writeString(mZipUrl);
        dest.writeStringArray(mIconUrls);
        dest.writeStringArray(mThumbUrls);
        dest.writeString(mDescription);
        dest.writeInt(itemSize);
        dest.writeParcelable(mAuthor, flags);
        dest.writeInt(itemAmount);
        dest.writeString(mPrice);
        dest.writeByte((byte) (mIsFree ? 1 : 0));
        dest.writeByte((byte) (mIsHot ? 1 : 0));
        dest.writeByte((byte) (mIsNew ? 1 : 0));
        dest.writeLong(mLastModified);
        dest.writeByte((byte) (mIsHideContent ? 1 : 0));
        // Encodes null as 0, true as 1 and false as 2, matching the decode in the Parcel
        // constructor.
        dest.writeByte((byte) (mIsSelected == null ? 0 : mIsSelected ? 1 : 2));
        dest.writeByte((byte) (mInitialized ? 1 : 0));
        dest.writeByte((byte) (mIsDownload ? 1 : 0));
        dest.writeByte((byte) (mIsAssetType ? 1 : 0));
        dest.writeByte((byte) (mIsShowInMaterialCenter ? 1 : 0));
        dest.writeInt(mState.ordinal());
        dest.writeInt(mProductType.ordinal());
    }

    @Override
    public int compareTo(ProductInformation another) {
        // Sorts newest first, with mLastModified == 0 placed ahead of everything. Two zero values
        // compare as equal.
        if (this.mLastModified == 0 && another.mLastModified == 0) {
            return 0;
        } else if (this.mLastModified == 0) {
            return -1;
        } else if (another.mLastModified == 0) {
            return 1;
        } else if (this.mLastModified > another.mLastModified) {
            return -1;
        } else if (this.mLastModified < another.mLastModified) {
            return 1;
        }
        return 0;
    }

}
