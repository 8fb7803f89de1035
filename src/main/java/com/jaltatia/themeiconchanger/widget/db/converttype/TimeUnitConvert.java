/*
 * Room converter that stores a TimeUnit by its ordinal position in TimeUnit.values().
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import java.util.concurrent.TimeUnit;

public class TimeUnitConvert {

    @TypeConverter
    public TimeUnit intToTimeUnit(int index) {
        try{
            // An index outside the array throws and falls back to DAYS; for example, 9 is out of
            // range for the seven units.
            return TimeUnit.values()[index];
        }catch (Exception e) {
            return TimeUnit.DAYS;
        }
    }

    @TypeConverter
    public int timeUnitToInt(TimeUnit timeUnit) {
        if (timeUnit == null) {
            // Null is stored as DAYS' ordinal.
            timeUnit = TimeUnit.DAYS;
        }
        return timeUnit.ordinal();
    }
}
