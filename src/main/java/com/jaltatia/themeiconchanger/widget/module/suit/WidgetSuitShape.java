/*
 * Describes one shape in a widget suit as both a Gson model and an Android Parcelable: the widget
 * kind and style, asset URLs, text in two forms, font, colours, shadow and VIP flag. copy
 * duplicates all twelve fields into a new instance, and getName derives a short key from the
 * widget kind. writeToParcel and the Parcel constructor move the same fields in one fixed order,
 * so a field added to one must be added at the same position in the other.
 */
package com.jaltatia.themeiconchanger.widget.module.suit;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import widget.suit.WidgetSuitShapeCreator;

import app.common.ImageUtils;

@Keep
public class WidgetSuitShape implements Parcelable {

    /**
     * Android unparcels through a public static field that must be named CREATOR; it is typed here
     * as WidgetSuitShapeCreator.
     */
    public static final WidgetSuitShapeCreator CREATOR = new WidgetSuitShapeCreator();

    /**
     * Gson builds instances through the no-arg constructor, so the defaults of 3 here and 2 for
     * widgetType stay in place when the JSON omits those keys.
     */
    @SerializedName("shapeType")
    private int shapeType = 3;

    // 1图片小部件，2文字小部件，3gif小部件, 4分块时间
    @SerializedName("widgetType")
    private int widgetType = 2;

    // 分块时间小部件的样式
    @SerializedName("widgetStyle")
    private int widgetStyle = 0;

    @SerializedName("url")
    private String url;

    @SerializedName("zipUrl")
    private String zipUrl;

    @SerializedName("text")
    private String text;

    @SerializedName("enText")
    private String enText;

    @SerializedName("font")
    private String font;

    @SerializedName("fontColor")
    private int fontColor;

    @SerializedName("bgColor")
    private int bgColor;

    @SerializedName("shadow")
    private int shadow;

    @SerializedName("vipWidget")
    private int vipWidget;

    public WidgetSuitShape() {
    }

    /**
     * The strings are shared with the source, which is harmless because String is immutable; the
     * ints are copied by value, so changing the copy leaves the original untouched.
     */
    public final WidgetSuitShape copy() {
        WidgetSuitShape widgetSuitShape = new WidgetSuitShape();
        widgetSuitShape.shapeType = shapeType;
        widgetSuitShape.widgetStyle = widgetStyle;
        widgetSuitShape.widgetType = widgetType;
        widgetSuitShape.url = url;
        widgetSuitShape.zipUrl = zipUrl;
        widgetSuitShape.text = text;
        widgetSuitShape.enText = enText;
        widgetSuitShape.font = font;
        widgetSuitShape.fontColor = fontColor;
        widgetSuitShape.bgColor = bgColor;
        widgetSuitShape.shadow = shadow;
        widgetSuitShape.vipWidget = vipWidget;
        return widgetSuitShape;
    }

    public final int getBgColor() {
        return bgColor;
    }

    public final String getEnText() {
        return enText;
    }

    public final String getFont() {
        return font;
    }

    public final int getFontColor() {
        return fontColor;
    }

    /**
     * The key is the kind prefix plus a value chosen by widgetType: for example, type 2 with text
     * "Hi" gives "text~Hi", and type 4 with style 0 gives "time~0". A null text gives "text~null"
     * through string concatenation, and any other type gives "unknown".
     */
    public final String getName() {
        // This is computed for every kind, even for 2 and 4, which never use it.
        String fileName = ImageUtils.fileNameWithoutExtension(url);
        switch (widgetType) {
            case 1:

                return "pic~" + fileName;
            case 2:
                return "text~" + text;
            case 3:
                return "gif~" + fileName;
            case 4:
                return "time~" + widgetStyle;

            default:
                return "unknown";
        }
    }

    public final int getShadow() {
        return shadow;
    }

    public final int getShapeType() {
        return shapeType;
    }

    public final String getText() {
        return text;
    }

    public final String getUrl() {
        return url;
    }

    public final int getVipWidget() {
        return vipWidget;
    }

    public final int getWidgetStyle() {
        return widgetStyle;
    }

    public final int getWidgetType() {
        return widgetType;
    }

    public final String getZipUrl() {
        return zipUrl;
    }

    public final void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public final void setEnText(String enText) {
        this.enText = enText;
    }

    public final void setFont(String font) {
        this.font = font;
    }

    public final void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public final void setShadow(int shadow) {
        this.shadow = shadow;
    }

    public final void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVipWidget(int vipWidget) {
        this.vipWidget = vipWidget;
    }

    public final void setWidgetStyle(int widgetStyle) {
        this.widgetStyle = widgetStyle;
    }

    public final void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public final void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.shapeType);
        parcel.writeInt(this.widgetType);
        parcel.writeInt(this.widgetStyle);
        parcel.writeString(this.url);
        parcel.writeString(this.zipUrl);
        parcel.writeString(this.text);
        parcel.writeString(this.enText);
        parcel.writeString(this.font);
        parcel.writeInt(this.fontColor);
        parcel.writeInt(this.bgColor);
        parcel.writeInt(this.shadow);
        parcel.writeInt(this.vipWidget);
    }

    /**
     * Reads back in exactly the order writeToParcel writes: three ints, five strings, four ints. A
     * mismatch would shift every later field.
     */
    public WidgetSuitShape(Parcel parcel) {
        this();
        this.shapeType = parcel.readInt();
        this.widgetType = parcel.readInt();
        this.widgetStyle = parcel.readInt();
        this.url = parcel.readString();
        this.zipUrl = parcel.readString();
        this.text = parcel.readString();
        this.enText = parcel.readString();
        this.font = parcel.readString();
        this.fontColor = parcel.readInt();
        this.bgColor = parcel.readInt();
        this.shadow = parcel.readInt();
        this.vipWidget = parcel.readInt();
    }
}
