/*
 * Room converter that stores a PhotoFramePackage as Gson JSON text and parses it back.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

public class PhotoFrameConvert {

    @TypeConverter
    public String photoFrameToString(PhotoFramePackage pfp) {
        // Null is written as an empty JSON object, which reads back as a package with default
        // field values, not as null.
        return pfp == null ? "{}" : new Gson().toJson(pfp, PhotoFramePackage.class);
    }

    @TypeConverter
    public PhotoFramePackage stringToPhotoFrame(String string) {
        // Parse errors yield null.
        try{
            return new Gson().fromJson(string, PhotoFramePackage.class);
        }catch (Exception e) {
            return null;
        }
    }
}
