/*
 * Routes Gson serialisation and parsing through the instance held in GsonHolder.GSON, so every
 * caller shares its configuration.
 */
package com.jaltatia.themeiconchanger.tools;

import com.google.gson.Gson;

public class JsonFormat {

    /**
     * 获取 Gson (Json对象)
     */
    public static Gson getGson() {
        return GsonHolder.GSON;
    }

    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return getGson().fromJson(json, type);
    }


}
