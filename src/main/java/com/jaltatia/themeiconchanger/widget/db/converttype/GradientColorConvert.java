/*
 * Room converter that stores a GradientColor as its integer id and turns an id back into a color
 * through the shared MwGradientColorHelper lookup.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor;
import com.jaltatia.themeiconchanger.widget.edit.color.MwGradientColorHelper;

public class GradientColorConvert {

    @TypeConverter
    public int gradientColorToInt(GradientColor color) {
        // Null is written as WHITE's id, so a null color never reads back as null.
        if (color == null) {
            color = GradientColor.WHITE;
        }
        return color.getId();
    }

    @TypeConverter
    public GradientColor intToGradientColor(int id) {
        // Any exception thrown by the lookup yields WHITE.
        try{
            return MwGradientColorHelper.getsInstance().findColorByIdOrColor(id);
        } catch (Exception e) {
            return GradientColor.WHITE;
        }
    }
}
