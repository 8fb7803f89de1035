/*
 * Holds one text box of a template: its rect, text, size, font, color, a position code and a
 * color-filter flag, read from JSON or from a Parcel. getGravity turns position codes 1 to 9 into
 * Android Gravity flags for placing the text inside the rect. The color-filter flag is a nullable
 * Boolean, parceled as 0 for null, 1 for true and 2 for false.
 */
package com.jaltatia.themeiconchanger.widget.model.layer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

import com.jaltatia.themeiconchanger.icon.data.CreatorFactory;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextLayers implements Parcelable {

    public static final String TEXT_RECT = "rect";
    public static final String TEXT = "text";
    public static final String TEXT_SIZE = "textSize";
    public static final String TEXT_FONT = "font";
    public static final String TEXT_GRAVITY = "gravity";
    public static final String TEXT_COLOR = "textColor";
    public static final String COLOR_FILTER_ENABLED = "color_filter_enabled";

    // 文字布局
    public static final int LEFT_TOP = 1;
    /**
     * Together with LEFT_TOP = 1, the codes number a 3x3 grid row by row, from 1 at top-left to 9
     * at bottom-right.
     */
    public static final int TOP_CENTER = 2;
    public static final int TOP_RIGHT = 3;
    public static final int LEFT_CENTER = 4;
    public static final int MID_CENTER = 5;
    public static final int RIGHT_CENTER = 6;
    public static final int LEFT_BOTTOM = 7;
    public static final int BOTTOM_CENTER = 8;
    public static final int BOTTOM_RIGHT = 9;

    // 文字区域
    private Rect mRect;
    // 文字内容
    private String mText;
    // 字体大小
    private int mTextSize;
    // 字体颜色
    private int mTextColor;
    // 布局类型
    private int mGravity;
    // 渲染后的文字
    private Bitmap mTextBitmap;

    // 文字是否被染色
    private Boolean mColorFilterEnabled;

    // 字体
    private String mTextFont = null;

    /**
     * Only stored: it is not written to the parcel and no method here reads it.
     */
    private ProductInformation mTemplate;

    public static final Parcelable.Creator<TextLayers> CREATOR = new CreatorFactory(11);
    public static final Parcelable.Creator<TextLayers> CREATORByInformation (ProductInformation information) {
        return new TemplateCreator(3, information);
    }
    public static void setTemplate(TextLayers textLayers,
                                   ProductInformation information) {
        textLayers.mTemplate = information;
    }

    public TextLayers(Parcel parcel) {
        mRect = parcel.readParcelable(Rect.class.getClassLoader());
        mTextBitmap = parcel.readParcelable(Bitmap.class.getClassLoader());
        mTextFont = parcel.readString();
        mTextSize = parcel.readInt();
        mTextColor = parcel.readInt();
        mText = parcel.readString();
        mGravity = parcel.readInt();
        // A byte of 0 becomes null, 1 becomes true, and any other value becomes false.
        byte b = parcel.readByte();
        mColorFilterEnabled = b == 0 ? null : b == 1;
    }

    public TextLayers(ProductInformation info, JSONObject json, String folderPath) {
        try {
            mTemplate = info;
            JSONArray array = json.getJSONArray(TEXT_RECT);
            mRect = new Rect(array.getInt(0), array.getInt(1), array.getInt(2), array.getInt(3));
            mText = json.getString(TEXT);
            mTextSize = json.getInt(TEXT_SIZE);
            // optInt gives 0 for a missing gravity, which getGravity maps to its default of left
            // and vertically centered.
            mTextFont = json.optString(TEXT_FONT);
            mGravity = json.optInt(TEXT_GRAVITY);
            // Color.parseColor throws IllegalArgumentException on a bad color string, and this
            // escapes the constructor. A JSONException before this line instead leaves
            // mColorFilterEnabled null.
            mTextColor = Color.parseColor(json.getString(TEXT_COLOR));
            mColorFilterEnabled = json.optBoolean(COLOR_FILTER_ENABLED, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unboxes the Boolean, so it throws NullPointerException when the flag is null, as after a
     * failed JSON parse or a parcel byte of 0.
     */
    public boolean getColorFilterEnabled() {
        return mColorFilterEnabled;
    }

    public int getGravity() {
        // The vertical bit of Gravity.CENTER is contained in both TOP and BOTTOM. So CENTER | TOP
        // resolves to horizontally centered at the top, and CENTER | BOTTOM to horizontally
        // centered at the bottom.
        switch (mGravity) {
            case LEFT_TOP:
                return Gravity.LEFT | Gravity.TOP;
            case TOP_CENTER:
                return Gravity.CENTER | Gravity.TOP;
            case TOP_RIGHT:
                return Gravity.RIGHT | Gravity.TOP;
            case LEFT_CENTER:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            case MID_CENTER:
                return Gravity.CENTER;
            case RIGHT_CENTER:
                return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            case LEFT_BOTTOM:
                return Gravity.LEFT | Gravity.BOTTOM;
            case BOTTOM_CENTER:
                return Gravity.CENTER | Gravity.BOTTOM;
            case BOTTOM_RIGHT:
                return Gravity.RIGHT | Gravity.BOTTOM;
            // Codes outside 1 to 9, including 0, fall back to left and vertically centered.
            default:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
    }

    public Rect getRect() {
        return mRect;
    }

    public String getText() {
        return mText;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public String getTextFont() {
        return mTextFont;
    }

    public int getTextSize() {
        return mTextSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly, including the
        // three-state byte for the color-filter flag.
        dest.writeParcelable(mRect, flags);
        dest.writeParcelable(mTextBitmap, flags);
        dest.writeString(mTextFont);
        dest.writeInt(mTextSize);
        dest.writeInt(mTextColor);
        dest.writeString(mText);
        dest.writeInt(mGravity);
        dest.writeByte((byte) (mColorFilterEnabled == null ? 0 : mColorFilterEnabled ? 1 : 2));
    }
}
