/*
 * Holds a picture layer's image path, bounds, rotation and colour-filter flag, built from a
 * template JSON object or restored from a Parcel. owner is not parcelled; TypedParcelCreator with
 * type 0 sets it again after reading.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import app.template.ProductInfo2;

import parcel.CreatorFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PicLayer implements Parcelable {
    public ProductInfo2 owner;
    public Rect rect;
    public String picPath;
    public Bitmap bitmap;
    public float rotate;
    /**
     * Stays true unless the JSON or the Parcel says otherwise.
     */
    public boolean colorFilterEnabled = true;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads rect, path, bitmap, rotation and flag in this same order.
        dest.writeParcelable(rect, flags);
        dest.writeString(picPath);
        dest.writeParcelable(bitmap, flags);
        dest.writeFloat(rotate);
        // The boolean goes out as byte 1 or 0.
        dest.writeByte(colorFilterEnabled ? 1 : (byte) 0);
    }

    public PicLayer(Parcel in) {
        rect = in.readParcelable(Rect.class.getClassLoader());
        picPath = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        rotate = in.readFloat();
        colorFilterEnabled = in.readByte() != (byte) 0;
    }

    public PicLayer(ProductInfo2 owner, JSONObject obj, String assetsDir) {
        try {
            this.owner = owner;
            this.picPath = assetsDir + "/" + obj.getString("pic");
            this.rotate = (float) obj.getDouble("rotate");
            // A missing key keeps the filter enabled.
            this.colorFilterEnabled = obj.optBoolean("color_filter_enabled", true);

            JSONArray array = obj.getJSONArray("rect");
            // Values are left, top, right, bottom: [10,20,110,220] gives a 100x200 rect.
            this.rect = new Rect(array.getInt(0), array.getInt(1), array.getInt(2), array.getInt(3));

        } catch (JSONException e) {
            // Fields after a missing or invalid key keep their defaults, such as a null rect.
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<PicLayer> CREATOR = new CreatorFactory(10);


}
