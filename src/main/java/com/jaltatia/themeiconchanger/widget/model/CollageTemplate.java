/*
 * Loads a collage template's JSON config, either from the app assets or from a product folder on
 * storage, and turns the section for one chosen picture count into fill, image, decoration and
 * text layer objects. getConfigJson reads the config and caches any non-empty text in mCacheJson.
 * The thumbnail, support and size queries all read that text, and the width and height queries
 * return 0 until it has been cached. reparse rebuilds the layer lists in place, passing this
 * template and the data path to each layer. All of the state, including the cache and the layers,
 * goes to and from a Parcel in one fixed field order.
 */
package com.jaltatia.themeiconchanger.widget.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.icon.data.CreatorFactory;
import com.jaltatia.themeiconchanger.widget.model.layer.DecorationLayer;
import com.jaltatia.themeiconchanger.widget.model.layer.FillLayer;
import com.jaltatia.themeiconchanger.widget.model.layer.ImageLayers;
import com.jaltatia.themeiconchanger.widget.model.layer.TextLayers;
import com.jaltatia.themeiconchanger.widget.tools.ProductConstant;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollageTemplate extends ProductInformation {
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Parcelable.Creator<CollageTemplate> CREATOR = new CreatorFactory(6);

    /**
     * Keys read from the config JSON. The values of the "type" key are the four layer names below.
     */
    public static final String IMAGE_NUMBERS = "ImageNums";
    public static final String THUMB = "thumb";
    public static final String OPERATION = "operation";
    public static final String TYPE = "type";
    public static final String IMAGE_ARRAY = "ImageArray";
    public static final String TOTAL_WIDTH = "width";
    public static final String TOTAL_HEIGHT = "height";

    public static final String FILL_LAYER = "FillLayer";
    public static final String IMAGE_LAYER = "ImageLayer";
    public static final String DECORATION_LAYER = "DecorationLayer";
    public static final String TEXT_LAYER = "TextLayer";


    // the folder of the template data
    private String mDataPath;
    /**
     * Holds -1 until setCurrentPicNum is called; it is carried across parceling.
     */
    private int mCurrentPicNum = -1;
    /**
     * Config text cached by getConfigJson. It is also parceled, so a restored template returns it
     * without reading the file again.
     */
    private String mCacheJson;

    private FillLayer mFillLayer;
    /**
     * Filled by reparse for the chosen picture count and cleared at the start of each reparse.
     */
    private ArrayList<ImageLayers> mImageLayerArray = new ArrayList<>();
    private ArrayList<DecorationLayer> mDecorationLayerArray = new ArrayList<>();
    private ArrayList<TextLayers> mTextLayerArray = new ArrayList<>();
    /**
     * Raw "thumb" value from the last section parsed by reparse.
     */
    private String mThumbnailPath;
    /**
     * 0 means no thumbnail is chosen; getIconFilePath then falls back to the product icon.
     */
    private int mThumbnailId;

    public CollageTemplate() {
    }

    /**
     * A non-asset template derives mDataPath from the product folder and id when it is unset, then
     * reads <mDataPath>/config from storage. An asset template opens the same relative path from
     * the app assets. Returns null when reading fails or yields nothing, and a later call then
     * tries again.
     */
    public String getConfigJson(Context context) {
        String json = null;
        try {
            if (!TextUtils.isEmpty(mCacheJson)) {
                return mCacheJson;
            }
            if (!isAssetType()) {
                if (mDataPath == null) {
                    mDataPath = ProductConstant.getProductImgFolder(mProductType, true) + getProductId();
                }

                json = ProductConstant.getJsonFromFilePath(mDataPath + "/config");
            } else {
                InputStream is = context.getAssets().open(mDataPath + "/config");
                json = ProductConstant.getJsonFromStream(is);
                if (is != null) {
                    is.close();
                }
            }
            mCacheJson = json;
        } catch (IOException e) {
            e.printStackTrace();
            // Keeps whatever was read before the exception. That is null unless the failure came
            // from close, and a null here makes the next call read again.
            mCacheJson = json;
        }
        return mCacheJson;

    }

    public CollageTemplate(Context context, String productId) {
        super(productId, true, context);
    }

    public CollageTemplate(JSONObject json) {
        super(json);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the base-class fields.
     * Any reordered or added field must change both methods together.
     */
    public CollageTemplate(Parcel in) {
        super(in);
        this.mDataPath = in.readString();
        this.mCacheJson = in.readString();
        this.mFillLayer = in.readParcelable(FillLayer.class.getClassLoader());
        // Layers are read with creators built from this instance, matching reparse, which also
        // passes this to each layer constructor.
        this.mImageLayerArray = in.createTypedArrayList(ImageLayers.CREATORByInformation(this));
        this.mDecorationLayerArray = in.createTypedArrayList(DecorationLayer.CREATORByInformation(this));
        this.mTextLayerArray = in.createTypedArrayList(TextLayers.CREATORByInformation(this));
        this.mThumbnailPath = in.readString();
        this.mThumbnailId = in.readInt();
        mCurrentPicNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mDataPath);
        dest.writeString(this.mCacheJson);
        dest.writeParcelable(this.mFillLayer, flags);
        dest.writeTypedList(this.mImageLayerArray);
        dest.writeTypedList(this.mDecorationLayerArray);
        dest.writeTypedList(this.mTextLayerArray);
        dest.writeString(this.mThumbnailPath);
        dest.writeInt(this.mThumbnailId);
        dest.writeInt(this.mCurrentPicNum);
    }

    public String getDataPath() {
        return this.mDataPath;
    }

    public FillLayer getFillLayer() {
        return this.mFillLayer;
    }

    public ArrayList<ImageLayers> getImageLayers() {
        return this.mImageLayerArray;
    }

    public ArrayList<DecorationLayer> getDecorationLayers() {
        return this.mDecorationLayerArray;
    }

    public ArrayList<TextLayers> getTextLayers() {
        return this.mTextLayerArray;
    }

    public int getThumbnailId() {
        return this.mThumbnailId;
    }

    public void setDataPath(String dataPath) {
        this.mDataPath = dataPath;
    }

    public void setThumbnailId(int thumbnailId) {
        this.mThumbnailId = thumbnailId;
    }

    /**
     * A thumbnail id of 0 selects the product's own icon: collage/<type path>/<product id> inside
     * the assets, or the stored icon file otherwise. Any other id is looked up through
     * getThumbnailPathById, which may return null.
     */
    @Override
    public String getIconFilePath() {
        if (mThumbnailId == 0) {
            if (isAssetType()) {
                return CollageConstant.COLLAGE_ASSET_PATH + mProductType.getPath() + "/" + mProductId;
            }
            return ProductConstant.getProductSingleIconFile(mProductType, mProductId);
        } else {
            return getThumbnailPathById(MyIconBaseApplication.getInstance(), mThumbnailId);
        }
    }

    /**
     * Looks up the config section keyed by the id as a string and joins its "thumb" value to
     * mDataPath. For example, id 4 reads section "4" and gives <mDataPath>/<thumb>. Returns null
     * for id 0, a missing config or a missing section. A malformed section shows a toast and also
     * yields null, because fileName is only set on success.
     */
    public String getThumbnailPathById(Context context, int id) {
        if (id == 0) {
            return null;
        }
        String fileName = null;
        try {
            String configJson = getConfigJson(context);
            if (configJson == null) {
                return null;
            }
            JSONObject json = new JSONObject(configJson);
            if (!json.has(String.valueOf(id))) {
                return null;
            }
            json = json.getJSONObject(String.valueOf(id));
            fileName = json.getString(THUMB);
            fileName = mDataPath + "/" + fileName;
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Oh no, template config parse error", Toast.LENGTH_LONG).show();
        }
        return fileName;
    }

    /**
     * Returns the "ImageNums" array of the config as integers. Returns null when no config could
     * be read. On a parse error it shows a toast and returns the values collected before the
     * failure, possibly an empty list.
     */
    public ArrayList<Integer> getSupportImageArray(Context context) {
        ArrayList<Integer> picArray = new ArrayList<>();
        try {
            String configJson = this.getConfigJson(context);
            if (configJson == null) {
                return null;
            }
            JSONObject configJsonObj = new JSONObject(configJson);
            JSONArray eachLayer = configJsonObj.getJSONArray(IMAGE_NUMBERS);
            int size = eachLayer.length();
            for (int i = 0; i < size; i++) {
                picArray.add(eachLayer.getInt(i));
            }
        } catch (JSONException e) {
            // Oh no. The config json file is maybe broken.
            e.printStackTrace();
            Toast.makeText(context, "Oh no, template config parse error", Toast.LENGTH_LONG).show();
        }
        return picArray;
    }

    /**
     * A count of 0 is always supported. Any other count is supported when the config has a
     * top-level key equal to it as a string, such as "3". A missing config gives false, and a
     * parse error gives false plus a toast.
     */
    public boolean isSupportImageNumbers(Context context, int numbers) {
        if (numbers == 0) {
            return true;
        }
        boolean isSupport = false;
        try {
            String configJson = this.getConfigJson(context);
            if (configJson == null) {
                return false;
            }
            JSONObject configJsonObj = new JSONObject(configJson);
            isSupport = configJsonObj.has(String.valueOf(numbers));
        } catch (JSONException e) {
            // Oh no. The config json file is maybe broken.
            e.printStackTrace();
            Toast.makeText(context, "Oh no, template config parse error", Toast.LENGTH_LONG).show();
        }
        return isSupport;
    }

    /**
     * reparse info json to get attributes of template
     */
    public ProductInformation reparse(Context context, int numbers) {
        // A count of 0 leaves the template unchanged. So do a missing config and a count with no
        // section, which keep any layers from an earlier call.
        if (numbers == 0) {
            return this;
        }
        try {
            // The path is derived here for asset templates as well. It is captured as assetPath
            // before getConfigJson runs, so every layer built below gets the same folder.
            if (mDataPath == null) {
                mDataPath = ProductConstant.getProductImgFolder(mProductType, true) + getProductId();
            }
            String assetPath = mDataPath;
            String configJson = getConfigJson(context);
            if (configJson == null) {
                return this;
            }
            JSONObject jsonObject = new JSONObject(configJson);
            if (!jsonObject.has(String.valueOf(numbers))) {
                return this;
            }
            jsonObject = jsonObject.getJSONObject(String.valueOf(numbers));
            mThumbnailPath = jsonObject.getString(THUMB);
            JSONArray eachLayer = jsonObject.getJSONArray(OPERATION);
            // Only the three lists are cleared; mFillLayer is not. A section without a FillLayer
            // entry therefore keeps the fill layer from an earlier parse, and a later FillLayer
            // entry replaces an earlier one.
            mImageLayerArray.clear();
            mDecorationLayerArray.clear();
            mTextLayerArray.clear();
            int size = eachLayer.length();
            for (int i = 0; i < size; i++) {
                JSONObject each = eachLayer.getJSONObject(i);
                String type = each.getString(TYPE);
                if (type.equals(FILL_LAYER)) {
                    mFillLayer = new FillLayer(this, each, assetPath);
                } else if (type.equals(IMAGE_LAYER)) {
                    JSONArray imageEach = each.getJSONArray(IMAGE_ARRAY);
                    int imageSize = imageEach.length();
                    // One ImageLayers is made per element of "ImageArray", each from the whole
                    // entry plus its index, so an entry with three images adds three layers. Types
                    // other than the four known names are skipped.
                    for (int j = 0; j < imageSize; j++) {
                        mImageLayerArray.add(new ImageLayers(this, each, j, assetPath));
                    }
                } else if (type.equals(DECORATION_LAYER)) {
                    mDecorationLayerArray.add(new DecorationLayer(this, each, assetPath));
                } else if (type.equals(TEXT_LAYER)) {
                    mTextLayerArray.add(new TextLayers(this, each, assetPath));
                }
            }
        } catch (JSONException e) {
            // Oh no. The config json file is maybe broken.
            e.printStackTrace();
            // The loop stops at the first parse error, leaving the lists with whatever was added
            // before it.
            Toast.makeText(context, "Oh no, template config parse error", Toast.LENGTH_LONG).show();
        }
        return this;
    }

    /**
     * Works only once getConfigJson has cached a config. Before that, and when the section or
     * "width" is missing, it returns 0 without reading the file.
     */
    public int getTotalWidth(int numbers) {
        if (mCacheJson != null) {
            try {
                JSONObject configObject = new JSONObject(getConfigJson(MyIconBaseApplication.getInstance()));
                JSONObject currentObject = configObject.getJSONObject(String.valueOf(numbers));
                return currentObject.getInt(TOTAL_WIDTH);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same lookup as getTotalWidth, but for "height", with the same 0 results.
     */
    public int getTotalHeight(int numbers) {
        if (mCacheJson != null) {
            try {
                JSONObject configObject = new JSONObject(getConfigJson(MyIconBaseApplication.getInstance()));
                JSONObject currentObject = configObject.getJSONObject(String.valueOf(numbers));
                return currentObject.getInt(TOTAL_HEIGHT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Reads the config again on every call, without using or updating mCacheJson. Reports true
     * when nothing could be read, including when opening the file throws.
     */
    public boolean isTemplateEmpty(Context context) {
        String json = null;
            try {
                if (!isAssetType()) {
                    if (mDataPath == null) {
                        mDataPath = ProductConstant.getProductImgFolder(mProductType, true) + getProductId();
                    }

                    json = ProductConstant.getJsonFromFilePath(mDataPath + "/config");
                } else {
                    InputStream is = context.getAssets().open(mDataPath + "/config");
                    json = ProductConstant.getJsonFromStream(is);
                    if (is != null) {
                        is.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json == null;

    }

    public int getCurrentPicNum() {
        return mCurrentPicNum;
    }

    public void setCurrentPicNum(int currentPicNum) {
        mCurrentPicNum = currentPicNum;
    }
}
