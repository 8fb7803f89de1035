/*
 * Holds a template's background fill: a solid color and an optional repeated pattern image, parsed
 * from JSON or a Parcel. getPatternBitmap loads the pattern from assets or the file system
 * according to mTemplate, tiles it to the requested size and caches the result. mTemplate is not
 * parceled, so a layer read from a Parcel needs setTemplate before a pattern is first built.
 */
package com.jaltatia.themeiconchanger.widget.model.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.themeiconchanger.icon.data.CreatorFactory;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;
import com.jaltatia.themeiconchanger.widget.tools.ProductType;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FillLayer implements Parcelable {

    public static final String DEFAULT_COLOR = "DefaultColor";
    public static final String DEFAULT_PATTERN = "DefaultPattern";

    // 背景颜色
    private int mColor;
    // JSON, 图案的路径
    private String mPatternPath;
    // 背景图案, 生成后缓存
    private Bitmap mPatternBitmap;

    private ProductInformation mTemplate;

    public static final Parcelable.Creator<FillLayer> CREATOR = new CreatorFactory(9);
    public static final Parcelable.Creator<FillLayer> CREATORByInformation (ProductInformation information) {
        return new TemplateCreator(1, information);
    }
    public static void setTemplate(FillLayer fillLayer,
                                   ProductInformation information) {
        fillLayer.mTemplate = information;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Once a bitmap is cached, later calls return it whatever size they ask for. A null path, or a
     * zero width or height, returns null before mTemplate is touched or a stream is opened.
     */
    public Bitmap getPatternBitmap(Context context, int reqWidth, int reqHeight) {
        if (mPatternBitmap != null) {
            return mPatternBitmap;
        }
        if (mPatternPath == null) {
            return null;
        }
        if (reqWidth == 0 || reqHeight == 0) {
            return null;
        }
        try {
            InputStream inputStream;
            if (mTemplate.isAssetType()) {
                inputStream = context.getAssets().open(mPatternPath);
            } else {
                inputStream = new FileInputStream(mPatternPath);
            }
            if (inputStream == null) return null;
            Bitmap patternBitmap = BitmapFactory.decodeStream(inputStream);
            // JIGSAW_CLASSIC products pass 1020 to the pattern generator; every other type passes
            // 1080.
            int style = mTemplate.mProductType == ProductType.JIGSAW_CLASSIC ? 1020 : 1080;
            Bitmap bitmap = BitmapUtils.generateBitmapByRepeatedPattern(reqWidth, reqHeight, patternBitmap, style);
            // A null result is not cached, so the next call tries again.
            if (bitmap != null) {
                mPatternBitmap = bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return mPatternBitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in the same order the Parcel constructor reads them; the color goes
        // out as the parsed int, not as text.
        parcel.writeInt(mColor);
        parcel.writeString(mPatternPath);
        parcel.writeParcelable(mPatternBitmap, flags);
    }

    public FillLayer(Parcel parcel) {
        mColor = parcel.readInt();
        mPatternPath = parcel.readString();
        mPatternBitmap = parcel.readParcelable(Bitmap.class.getClassLoader());
    }

    public FillLayer(ProductInformation info, JSONObject json, String folderPath) {
        try {
            mTemplate = info;
            // Color.parseColor throws IllegalArgumentException on a malformed string, and this
            // escapes the constructor because only JSONException is caught. A missing key instead
            // leaves mColor 0 and mPatternPath null.
            mColor = Color.parseColor(json.getString(DEFAULT_COLOR));
            mPatternPath = folderPath + "/" + json.optString(DEFAULT_PATTERN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
