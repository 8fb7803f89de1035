/*
 * Room converter that stores a WidgetExtra as Gson JSON. It writes a fresh WidgetExtra in place of
 * null and returns a fresh one when parsing throws.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

/**
 * WidgetExtra 转化
 */
public class WidgetExtraConvert {

    @TypeConverter
    public WidgetExtra StringToWidgetExtra(String extra) {
        // Any parse exception is swallowed and replaced by a new default WidgetExtra.
        try {
            return new Gson().fromJson(extra, WidgetExtra.class);
        } catch (Exception e) {}
        return new WidgetExtra();
    }

    @TypeConverter
    public String widgetExtraToString(WidgetExtra widgetExtra) {
        if (widgetExtra == null) {
            // Null is serialized as a default WidgetExtra, so the column always holds JSON.
            widgetExtra = new WidgetExtra();
        }
        return new Gson().toJson(widgetExtra, WidgetExtra.class);
    }
}
