/*
 * Room data-access interface for the mw_widget_preset table: inserts or replaces, updates and
 * deletes presets, and reads them filtered by widget type, style or stored file path, mostly
 * newest first by create_time. Enum arguments pass through the named type converters to match
 * stored column values.
 */
package com.jaltatia.themeiconchanger.widget.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.TypeConverters;
import androidx.room.Update;

import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetStyleConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;

import java.util.List;

@Dao
public interface WidgetPresetDao {
    String TABLE_NAME = "mw_widget_preset";

    /**
     * REPLACE deletes a row that conflicts on a key and inserts the new one; the inserted row id
     * is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(WidgetPreset template);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<WidgetPreset> presets);

    @Update
    int update(WidgetPreset... presets);


    @Update
    int update(List< WidgetPreset> presets);

    @Delete
    int delete(WidgetPreset... presets);

    @Delete
    int delete(List< WidgetPreset > presets);

    @Query("DELETE FROM " + TABLE_NAME + " WHERE id IN (:ids)")
    int deleteByIds(List< Long > ids);

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE widget_type in (:types) ORDER BY create_time desc")
    List< WidgetPreset > findAll(@TypeConverters(WidgetTypeConvert.class) List< WidgetType > types);


    @Query("SELECT * FROM " + TABLE_NAME + " WHERE widget_type in (:types) and style in (:styles) ORDER BY create_time desc")
    List< WidgetPreset > findAll(@TypeConverters(WidgetTypeConvert.class) List< WidgetType > types,@TypeConverters(WidgetStyleConvert.class) List< WidgetLayout > styles);



    /**
     * SQLite reads LIMIT a,b as offset then count, so find(20, 10) yields the 21st to 30th oldest
     * presets.
     */
    @Query("SELECT * FROM " + TABLE_NAME + " ORDER BY create_time asc limit :offset,:count")
    List< WidgetPreset > find(int offset, int count);

    /**
     * True when at least one preset's font starts with path or its bg_images contains it anywhere;
     * a % or _ in path acts as a wildcard.
     */
    @Query("SELECT count(id) FROM " + TABLE_NAME + " WHERE font like   :path || '%'  or bg_images like '%' || :path || '%' ")
    boolean exitsPublicStorage(String path);


    @Query("SELECT * FROM " + TABLE_NAME + " ORDER BY create_time desc")
    List< WidgetPreset > findAll();

    @Query("SELECT * FROM  "+"mw_widget_preset"+"  WHERE font like   :source || '%'  or bg_images like '%' || :source || '%' ")
    List<WidgetPreset> findAllContainPath(String source);

    /**
     * IS NOT also keeps rows whose widget_type is NULL, which a plain != would drop.
     */
    @Query("SELECT * FROM " + TABLE_NAME + " WHERE widget_type IS NOT :type ORDER BY create_time desc")
    List< WidgetPreset > findAllNot(@TypeConverters(WidgetTypeConvert.class) WidgetType type);

    @Query("SELECT id FROM " + TABLE_NAME + " WHERE widget_type=:type")
    List<Long> findIdsByType(@TypeConverters(WidgetTypeConvert.class) WidgetType type);

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE id=:id")
    WidgetPreset findById(long id);
}
