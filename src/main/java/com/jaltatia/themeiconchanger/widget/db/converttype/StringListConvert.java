/*
 * Room converter that stores a list of strings as a JSON array, using Gson type tokens.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * List<String> 转化
 */
public class StringListConvert {

    @TypeConverter
    public String listToString(List<String> list) {
        // A null list becomes empty JSON array text.
        return list == null ? "[]" : new Gson().toJson(list, new StringListWriteTypeToken().getType());
    }

    @TypeConverter
    public List<String> stringToList(String string) {
        // Bad JSON falls back to a new empty list.
        try{
            return new Gson().fromJson(string, new StringListReadTypeToken().getType());
        }catch (Exception e) {}
        return new ArrayList<>();
    }
}
