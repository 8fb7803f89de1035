/*
 * Room converter that stores a ShadowLayer as JSON text. On read, it returns ShadowLayer.NONE for
 * missing or unreadable data.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;

public class ShadowLayerConvert {

    @TypeConverter
    public String shadowLayerToString(ShadowLayer shadowLayer) {
        // Null is stored as a null column, which reads back as NONE rather than null.
        if (shadowLayer == null) {
            return null;
        }
        return new Gson().toJson(shadowLayer, ShadowLayer.class);
    }

    @TypeConverter
    public ShadowLayer stringToShadowLayer(String string) {
        try {
            // Null or empty text means no shadow was saved.
            if (TextUtils.isEmpty(string)) {
                return ShadowLayer.NONE;
            }
            return new Gson().fromJson(string, ShadowLayer.class);
        }catch (Exception e) {
            return ShadowLayer.NONE;
        }
    }
}
