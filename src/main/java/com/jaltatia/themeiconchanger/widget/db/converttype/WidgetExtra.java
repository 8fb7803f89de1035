/*
 * Holds a widget's extra settings: two image URIs, each paired with a photo-frame Configuration,
 * and optional suit data. These values move through Gson, which uses the field names and the
 * "widgetSuit" key, and through Android Parcels. The two Configuration fields are final, and the
 * setters copy into them through update rather than replacing them. The Parcel constructor and
 * writeToParcel must keep the same field order and the same presence flags.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import parcel.CreatorFactory;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;

@Keep
public class WidgetExtra implements Parcelable {

    /**
     * Defaults are URIs into the app's bundled assets; they stay until a setter or the Parcel
     * constructor replaces them.
     */
    private String image1 = "file:///android_asset/lover_avatar_package/avatar1/avatar_1.png";
    private String image2 = "file:///android_asset/lover_avatar_package/avatar1/avatar_2.png";
    private final PhotoFramePackage.Configuration imageConfiguration1 = new PhotoFramePackage.Configuration();
    private final PhotoFramePackage.Configuration imageConfiguration2 = new PhotoFramePackage.Configuration();

    @Deprecated
    public String getImage1() {
        return image1;
    }

    /**
     * Returns the live configuration object, not a copy, so editing the pair's second value
     * changes this extra.
     */
    public Pair<String, PhotoFramePackage.Configuration> getImage1AndConfig() {
        return Pair.create(image1, imageConfiguration1);
    }

    @Deprecated
    public void setImage1(String image1) {
        this.image1 = image1;
    }

    /**
     * Copies every field of configuration, path included. With null it instead resets offsets to
     * 0, scale to 1, rotation to 0 and isLeft to false, and it keeps the old path.
     */
    public void setImage1(String image1, PhotoFramePackage.Configuration configuration) {
        this.image1 = image1;
        this.imageConfiguration1.update(configuration, 0f);
    }

    @Deprecated
    public String getImage2() {
        return image2;
    }

    public Pair<String, PhotoFramePackage.Configuration> getImage2AndConfig() {
        return Pair.create(image2, imageConfiguration2);
    }

    @Deprecated
    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage2(String image2, PhotoFramePackage.Configuration configuration) {
        this.image2 = image2;
        this.imageConfiguration2.update(configuration, 0f);
    }

    @Deprecated
    public PhotoFramePackage.Configuration getImageConfiguration1() {
        return imageConfiguration1;
    }

    @Deprecated
    public void setImageConfiguration1(PhotoFramePackage.Configuration imageConfiguration1) {
        this.imageConfiguration1.update(imageConfiguration1, 0f);
    }

    @Deprecated
    public PhotoFramePackage.Configuration getImageConfiguration2() {
        return imageConfiguration2;
    }

    @Deprecated
    public void setImageConfiguration2(PhotoFramePackage.Configuration imageConfiguration2) {
        this.imageConfiguration2.update(imageConfiguration2, 0f);
    }

     @SerializedName("widgetSuit")
     private WidgetSuitData widgetSuitData;
    public WidgetSuitData getWidgetSuitData() {
        return widgetSuitData;
    }
    public void setWidgetSuitData(WidgetSuitData widgetSuitData) {
        this.widgetSuitData = widgetSuitData;
    }

    /**
     * Both configurations are reset to offset 0, not to Configuration's own 0.5 default. For
     * example, imageConfiguration1 ends as offsetX 0, offsetY 0, scale 1, rotation 0, isLeft true,
     * and imageConfiguration2 ends the same with isLeft false.
     */
    public WidgetExtra() {
        imageConfiguration1.update(null, 0f);
        imageConfiguration2.update(null, 0f);

        imageConfiguration1.isLeft = true;
    }

    /**
     * Reads in writeToParcel's order: two strings, then three flag-and-value blocks. This
     * constructor does not run the no-arg one, so a zero flag leaves a configuration at
     * Configuration's defaults (offsets 0.5, isLeft false) and leaves suit data null.
     */
    public WidgetExtra(Parcel in) {
        image1 = in.readString();
        image2 = in.readString();
        if(in.readInt() > 0) {
            imageConfiguration1.update((PhotoFramePackage.Configuration) in.readParcelable(PhotoFramePackage.Configuration.class.getClassLoader()), 0f);
        }
        if(in.readInt() > 0) {
            imageConfiguration2.update((PhotoFramePackage.Configuration) in.readParcelable(PhotoFramePackage.Configuration.class.getClassLoader()), 0f);
        }
        if(in.readInt() > 0) {
            widgetSuitData = in.readParcelable(WidgetSuitData.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field when it rebuilds instances from a Parcel.
     */
    public static final Creator<WidgetExtra> CREATOR = new CreatorFactory(3);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image1);
        dest.writeString(image2);
        // each optional value is preceded by a presence flag
        if(imageConfiguration1 != null) {
            dest.writeInt(1);
            dest.writeParcelable(imageConfiguration1, flags);
        } else {
            dest.writeInt(0);
        }
        if(imageConfiguration2 != null) {
            dest.writeInt(1);
            dest.writeParcelable(imageConfiguration2, flags);
        } else {
            dest.writeInt(0);
        }
        // Of the three optional values, only suit data can be null here, because both
        // configurations are final and set at declaration.
        if(widgetSuitData != null) {
            dest.writeInt(1);
            dest.writeParcelable(widgetSuitData, flags);
        } else {
            dest.writeInt(0);
        }
    }
}
