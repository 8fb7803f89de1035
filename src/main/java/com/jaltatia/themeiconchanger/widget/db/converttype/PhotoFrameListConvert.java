/*
 * Room converter that stores a list of PhotoFramePackage as a JSON array, with separate type
 * tokens for writing and reading.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.util.ArrayList;
import java.util.List;

public class PhotoFrameListConvert {

    @TypeConverter
    public String listToString(List<PhotoFramePackage> list) {
        // A null list is stored as an empty JSON array, so it reads back as an empty list.
        return list == null ? "[]" : new Gson().toJson(list, new PhotoFrameListWriteTypeToken().getType());
    }

    @TypeConverter
    public List<PhotoFramePackage> stringToList(String string) {
        // Unparseable text also yields a new empty ArrayList.
        try{
            return new Gson().fromJson(string, new PhotoFrameListReadTypeToken().getType());
        }catch (Exception e) {}
        return new ArrayList<>();
    }
}
