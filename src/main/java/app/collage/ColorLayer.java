/*
 * Holds a colour layer's default colour and pattern path, built from a template JSON object or
 * restored from a Parcel; owner is set only by the JSON constructor and is not written to the
 * Parcel.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import app.template.ProductInfo2;

import parcel.CreatorFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class ColorLayer implements Parcelable {
    public ProductInfo2 owner;
    public Bitmap bitmap;
    public int color;
    public String pattern;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as colour, pattern, bitmap, and the Parcel constructor reads them in that
        // same order, so both must change together.
        dest.writeInt(color);
        dest.writeString(pattern);
        dest.writeParcelable(bitmap, flags);
    }

    public ColorLayer(Parcel in) {
        color = in.readInt();
        pattern = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public final static Parcelable.Creator<ColorLayer> CREATOR = new CreatorFactory(11);

    public ColorLayer(ProductInfo2 owner, JSONObject obj, String assetsDir) {
        try {
            this.owner = owner;
            // Color.parseColor accepts forms such as "#FF0000", which gives 0xFFFF0000.
            this.color = Color.parseColor(obj.getString("DefaultColor"));
            this.pattern = assetsDir + "/" + obj.optString("DefaultPattern");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
