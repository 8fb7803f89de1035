/*
 * Holds a text layer's bounds, text, size, colour, font, gravity and colour-filter flag, built
 * from a template JSON object or restored from a Parcel. It keeps no owner, so TypedParcelCreator
 * returns it without further setup. The colour-filter flag is a Boolean that may be null, so it is
 * parcelled as a three-valued byte.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.CreatorFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TextLayer implements Parcelable {
    public Rect rect;
    public Bitmap bitmap;
    public int textSize;
    public int textColor;
    public String font = null;
    public String text;
    public int gravity;
    /**
     * Null only when the JSON constructor fails before this field or a Parcel carries byte 0.
     */
    public Boolean colorFilterEnabled;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields back in this exact order, font before
        // textSize.
        dest.writeParcelable(rect, flags);
        dest.writeParcelable(bitmap, flags);
        dest.writeString(font);
        dest.writeInt(textSize);
        dest.writeInt(textColor);
        dest.writeString(text);
        dest.writeInt(gravity);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte(colorFilterEnabled == null ? 0 : colorFilterEnabled ? 1 : (byte) 2);
    }

    public TextLayer(Parcel in) {
        rect = in.readParcelable(Rect.class.getClassLoader());
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        font = in.readString();
        textSize = in.readInt();
        textColor = in.readInt();
        text = in.readString();
        gravity = in.readInt();
        byte b = in.readByte();
        // Byte 1 gives true, 0 gives null, and any other value, 2 included, gives false.
        colorFilterEnabled = b != 0 ? Boolean.valueOf(b == 1) : null;

    }

    public final static Parcelable.Creator<TextLayer> CREATOR = new CreatorFactory(13);

    public TextLayer(JSONObject obj) {
        try {
            JSONArray array = obj.getJSONArray("rect");
            this.rect = new Rect(array.getInt(0), array.getInt(1), array.getInt(2), array.getInt(3));

            this.text = obj.getString("text");
            this.textSize = obj.getInt("textSize");
            // optString yields an empty string for a missing font, replacing the null default.
            this.font = obj.optString("font");
            // Gravity defaults to 0 when the key is absent.
            this.gravity = obj.optInt("gravity");
            // Color.parseColor throws IllegalArgumentException for an unknown colour, which the
            // JSONException handler does not catch.
            this.textColor = Color.parseColor(obj.getString("textColor"));

            // A missing key gives true, so after full parsing the flag is never null.
            colorFilterEnabled = obj.optBoolean("color_filter_enabled", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
