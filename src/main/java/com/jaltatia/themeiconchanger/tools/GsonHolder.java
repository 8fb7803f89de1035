package com.jaltatia.themeiconchanger.tools;

import com.google.gson.Gson;

/**
 * The one Gson that JsonFormat hands out, made on first use.
 */
final class GsonHolder {

    /**
     * Created once, when the class loads on the first read of this field.
     */
    static final Gson GSON = new Gson();

    private GsonHolder() {
    }
}
