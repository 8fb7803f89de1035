/*
 * Room converter that stores a string-to-string map as JSON object text through Gson.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * map转化
 */
public class MapConvert {

    @TypeConverter
    public String mapToString(Map<String, String> map) {
        // A null map is stored as an empty JSON object.
        return map == null ? "{}" : new Gson().toJson(map, new MapWriteTypeToken().getType());
    }

    @TypeConverter
    public Map<String, String> stringToMap(String string) {
        // Malformed JSON yields a new empty HashMap instead of an exception.
        try {
            return new Gson().fromJson(string, new MapReadTypeToken().getType());
        } catch (Exception e) {}
        return new HashMap<>();
    }
}
