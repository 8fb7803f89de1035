/*
 * Converts lists of photo-frame packages and lists of strings to and from JSON text with Gson.
 * Each direction uses its own type-token class, so the generic element type survives erasure.
 * Every call builds a new Gson instance.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import com.google.gson.Gson;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.util.ArrayList;
import java.util.List;

public final class JsonListConverter {

    public static String toPhotoFramePackageJson(List<PhotoFramePackage> value) {
        // A null list is stored as an empty JSON array, so reading it back gives an empty list
        // rather than null.
        if (value == null) return "[]";
        return new Gson().toJson(value, new PhotoFramePackageListTypeToken2().getType());
    }

    public static List<PhotoFramePackage> fromPhotoFramePackageJson(String json) {
        try {
            // Malformed JSON throws inside Gson, and the exception is turned into a fresh empty
            // list.
            return new Gson().fromJson(json, new PhotoFramePackageListTypeToken().getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static String toStringListJson(List<String> value) {
        if (value == null) return "[]";
        return new Gson().toJson(value, new StringListTypeToken2().getType());
    }

    public static List<String> fromStringListJson(String json) {
        try {
            return new Gson().fromJson(json, new StringListTypeToken().getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

}
