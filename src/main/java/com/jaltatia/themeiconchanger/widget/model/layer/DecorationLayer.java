/*
 * Describes one decoration image of a template. Its rect, rotation, color-filter flag and image
 * path come from a JSON object or a Parcel, and the image itself is loaded, scaled and cached the
 * first time it is asked for. mTemplate decides whether the path is read from assets or from the
 * file system. mTemplate is not parceled, so a layer read from a Parcel needs setTemplate before
 * getDecorationBitmap, unless a bitmap came along in the parcel.
 */
package com.jaltatia.themeiconchanger.widget.model.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.themeiconchanger.icon.data.CreatorFactory;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecorationLayer implements Parcelable {

    public static final String PIC_PATH = "pic";
    public static final String ROTATE = "rotate";
    public static final String RECT = "rect";
    public static final String COLOR_FILTER_ENABLED = "color_filter_enabled";

    /**
     * Bounds from the JSON "rect" array in left, top, right, bottom order; they stay null if
     * parsing fails before that key.
     */
    protected Rect mRect;
    // JSON, 模板图片的路径
    private String mDecorationPath;
    // 修饰图, 会根据配置的路径进行实时生成, 不保存磁盘
    protected Bitmap mDecorationBitmap;
    // 旋转角度
    private float mRotate;
    // 是否被染色
    private boolean mColorFilterEnabled = true;

    private ProductInformation mTemplate;

    public static final Parcelable.Creator<DecorationLayer> CREATOR = new CreatorFactory(8);
    /**
     * Each call builds a new creator bound to the given template, unlike the single shared
     * CREATOR.
     */
    public static final Parcelable.Creator<DecorationLayer> CREATORByInformation (ProductInformation information) {
        return new TemplateCreator(0, information);
    }
    public static void setTemplate(DecorationLayer decorationLayer,
                                   ProductInformation information) {
        decorationLayer.mTemplate = information;
    }

    public boolean getColorFilterEnabled() {
        return mColorFilterEnabled;
    }

    /**
     * Later calls return the cached bitmap, so realScale only counts the first time; a failed load
     * is not cached and is retried. Sizes truncate toward zero: a 200x100 image at realScale 0.333
     * becomes 66x33, and a scale that truncates either side to 0 makes createScaledBitmap throw.
     */
    public Bitmap getDecorationBitmap(Context context, float realScale) {
        if (mDecorationBitmap != null) return mDecorationBitmap;
        Bitmap bitmap = null;
        if (mTemplate.isAssetType()) {
            bitmap = BitmapUtils.getBitmapFromAssets(context, mDecorationPath);
        } else {
            bitmap = BitmapUtils.getBitmapFromSdcard(mDecorationPath);
        }
        if (bitmap == null) {
            return null;
        }
        mDecorationBitmap = Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * realScale),
                (int) (bitmap.getHeight() * realScale), true);
        // createScaledBitmap can return the source itself when the size is unchanged, and
        // recycling it then would destroy the cached bitmap.
        if (mDecorationBitmap != bitmap) {
            bitmap.recycle();
        }
        return mDecorationBitmap;
    }

    public Rect getRect() {
        return mRect;
    }

    public float getRotate() {
        return mRotate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the Parcel constructor's read order field by field; mTemplate is
        // not written.
        parcel.writeParcelable(mRect, flags);
        parcel.writeString(mDecorationPath);
        parcel.writeParcelable(mDecorationBitmap, flags);
        parcel.writeFloat(mRotate);
        parcel.writeByte((byte)(mColorFilterEnabled ? 1 : 0));
    }

    public DecorationLayer() {}

    public DecorationLayer(ProductInformation info, JSONObject json, String folderPath) {
        try {
            mTemplate = info;
            mDecorationPath = folderPath + "/" + json.getString(PIC_PATH);
            mRotate = (float) json.getDouble(ROTATE);
            // A missing flag defaults to true, the same as the field initializer.
            mColorFilterEnabled = json.optBoolean(COLOR_FILTER_ENABLED, true);
            JSONArray array = json.getJSONArray(RECT);
            mRect = new Rect(array.getInt(0), array.getInt(1), array.getInt(2), array.getInt(3));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public DecorationLayer(Parcel parcel) {
        mRect = parcel.readParcelable(Rect.class.getClassLoader());
        mDecorationPath = parcel.readString();
        mDecorationBitmap = parcel.readParcelable(Bitmap.class.getClassLoader());
        mRotate = parcel.readFloat();
        mColorFilterEnabled = parcel.readByte() != 0;
    }
}
