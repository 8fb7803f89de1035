/*
 * Room type converter storing Booleans as integers: true as 1, false as 0; any nonzero integer
 * reads back true.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype

import androidx.room.TypeConverter

class BooleanConvert {
    @TypeConverter
    fun booleanToInt(bool: Boolean): Int {
        return if (bool) 1 else 0
    }

    @TypeConverter
    fun intToBoolean(number: Int): Boolean {
        return number != 0
    }
}
