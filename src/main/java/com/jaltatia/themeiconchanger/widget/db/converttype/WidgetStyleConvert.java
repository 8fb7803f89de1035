/*
 * Room converter that stores a WidgetLayout by its id field.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import app.widget.template.WidgetLayout;

public class WidgetStyleConvert {

    @TypeConverter
    public WidgetLayout intToWidgetStyle(int id) {
        // Linear scan over every layout; an id that matches no layout yields null, and null itself
        // is written as -1.
        for (WidgetLayout style : WidgetLayout.values()) {
            if (id == style.id) {
                return style;
            }
        }
        return null;
    }

    @TypeConverter
    public int widgetStyleToInt(WidgetLayout style) {
        return style == null ? -1 : style.id;
    }
}
