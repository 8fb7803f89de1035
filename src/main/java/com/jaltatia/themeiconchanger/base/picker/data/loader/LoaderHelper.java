/*
 * Reads one column of the current cursor row and returns it converted to the type of the supplied
 * default. It returns the default itself when the column is missing, null, unparsable or of a type
 * that no branch handles. Callers cast the result to that same type, as the loaders do with (Long)
 * and 0L.
 */
package com.jaltatia.themeiconchanger.base.picker.data.loader;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.sql.Blob;

/**
 * 封装读取 cursor 数据类。
 *
 */
public class LoaderHelper {

    /**
     *   根据 cursor列索引，获取数据
     */
    public static Object getValueFromCursor(@NonNull Cursor cursor, String key, Object defaultValue) {
        int columnIndex;

        try {
            // A missing column name throws IllegalArgumentException, which is caught below to
            // return the default.
            columnIndex = cursor.getColumnIndexOrThrow(key);

            int fieldType = cursor.getType(columnIndex);

            // cases fall through so a non-matching default type is tried against the following readers
            switch (fieldType) {
                case Cursor.FIELD_TYPE_STRING:
                    String tempStr = cursor.getString(columnIndex);
                    // A text column is parsed to the default's type: 123 with default 0L gives
                    // 123L, and abc gives back 0L.
                    try {
                        if (defaultValue instanceof String) {
                            return tempStr;
                        } else if (defaultValue instanceof Long) {
                            return Long.valueOf(tempStr);
                        } else if (defaultValue instanceof Integer) {
                            return Integer.valueOf(tempStr);
                        } else if (defaultValue instanceof Double) {
                            return Double.valueOf(tempStr);
                        } else if (defaultValue instanceof Float) {
                            return Float.valueOf(tempStr);
                        }
                    } catch (NumberFormatException e) {
                        return defaultValue;
                    }
                // An integer column with a String default matches no branch here or below and ends
                // at the null case, which returns the default.
                case Cursor.FIELD_TYPE_INTEGER:
                    if (defaultValue instanceof Long) {
                        return cursor.getLong(columnIndex);
                    } else if (defaultValue instanceof Integer) {
                        return cursor.getInt(columnIndex);
                    }
                case Cursor.FIELD_TYPE_FLOAT:
                    if (defaultValue instanceof Float) {
                        return cursor.getFloat(columnIndex);
                    } else if (defaultValue instanceof Double) {
                        return cursor.getDouble(columnIndex);
                    }
                case Cursor.FIELD_TYPE_BLOB:
                    if (defaultValue instanceof Blob) {
                        return cursor.getBlob(columnIndex);
                    }
                case Cursor.FIELD_TYPE_NULL:
                    return defaultValue;
            }
            return defaultValue;
        } catch (IllegalArgumentException ex) {
            return defaultValue;
        }
    }
}
