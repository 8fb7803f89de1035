package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import com.jaltatia.themeiconchanger.widget.WidgetStyle;

public class WidgetStyleConvert {

    /**
     * Matches by getId(), not ordinal; an unknown id gives null.
     */
    @TypeConverter
    public WidgetStyle intToWidgetStyle(int id) {
        for (WidgetStyle style : WidgetStyle.values()) {
            if (id == style.getId()) {
                return style;
            }
        }
        return null;
    }

    @TypeConverter
    public int widgetStyleToInt(WidgetStyle style) {
        return style == null ? -1 : style.getId();
    }
}
