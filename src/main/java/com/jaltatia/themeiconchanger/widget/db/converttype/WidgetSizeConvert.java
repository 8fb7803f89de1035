/*
 * Room converter that stores a WidgetSize by its ordinal.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import com.jaltatia.themeiconchanger.widget.WidgetSize;

public class WidgetSizeConvert {

    @TypeConverter
    public WidgetSize intToWidgetSize(int index) {
        try {
            // Any index outside values(), including the -1 written for null, reads back as
            // SIZE_2X2.
            return WidgetSize.values()[index];
        } catch (Exception e) {
            return WidgetSize.SIZE_2X2;
        }
    }

    @TypeConverter
    public int widgetSizeToInt(WidgetSize widgetSize) {
        return widgetSize == null ? -1 : widgetSize.ordinal();
    }
}
