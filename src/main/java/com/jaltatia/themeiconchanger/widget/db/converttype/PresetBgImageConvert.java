/*
 * Room converter between a PresetBgImage and its JSON text.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

public class PresetBgImageConvert {

    @TypeConverter
    public PresetBgImage StringToPresetBgImage(String str) {
        // Unparseable text yields an empty PresetBgImage whose two strings are both null.
        try{
            return new Gson().fromJson(str, PresetBgImage.class);
        }catch (Exception e) {
            return new PresetBgImage();
        }
    }

    @TypeConverter
    public String presetBgImageToString(PresetBgImage pbi) {
        // A null value is written as an empty JSON object.
        return pbi == null ? "{}" : new Gson().toJson(pbi, PresetBgImage.class);
    }
}
