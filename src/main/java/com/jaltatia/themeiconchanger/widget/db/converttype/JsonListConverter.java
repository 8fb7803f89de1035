package com.jaltatia.themeiconchanger.widget.db.converttype;

import b8.o_2;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.util.ArrayList;
import java.util.List;

public final class JsonListConverter {

    public static String toPhotoFramePackageJson(List<PhotoFramePackage> value) {
        // A null list serializes as an empty JSON array, never as null.
        if (value == null) return "[]";
        return new o_2().f(new PhotoFramePackageListTypeToken2().b, value);
    }

    public static List<PhotoFramePackage> fromPhotoFramePackageJson(String json) {
        // Any parse failure yields a new empty mutable list instead of throwing.
        try {
            return (List<PhotoFramePackage>) new o_2().c(json, new g8.a_2<>(new PhotoFramePackageListTypeToken().b));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static String toStringListJson(List<String> value) {
        // A null list serializes as an empty JSON array, never as null.
        if (value == null) return "[]";
        return new o_2().f(new StringListTypeToken2().b, value);
    }

    public static List<String> fromStringListJson(String json) {
        // Malformed input gives an empty list, so callers never see the exception.
        try {
            return (List<String>) new o_2().c(json, new g8.a_2<>(new StringListTypeToken().b));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

}
