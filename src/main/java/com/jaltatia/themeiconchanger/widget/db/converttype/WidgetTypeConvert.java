/*
 * Room converter that stores a WidgetType by its enum name.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import com.jaltatia.themeiconchanger.widget.WidgetType;

/**
 * WidgetType 转化
 */
public class WidgetTypeConvert {

    @TypeConverter
    public WidgetType stringToWidgetType(String typeName) {
        try{
            // valueOf throws for an unknown name, for the empty string written for null, and for
            // null input, so each of these reads back as null.
            return WidgetType.valueOf(typeName);
        }catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public String widgetTypeToString(WidgetType type) {
        return type == null ? "" : type.name();
    }
}
