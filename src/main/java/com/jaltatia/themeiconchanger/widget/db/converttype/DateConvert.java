/*
 * Room type converter that stores a Date as its epoch-millisecond value and rebuilds the Date on
 * read.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Date 转换
 */
public class DateConvert {

    @TypeConverter
    public long dateToLong(Date date) {
        // A null date is stored as 0, so it reads back as the epoch rather than null.
        return date == null ? 0 : date.getTime();
    }


    @TypeConverter
    public Date longToDate(long timeStamp) {
        try{
            return new Date(timeStamp);
        }catch (Exception e) {
            return null;
        }
    }
}
