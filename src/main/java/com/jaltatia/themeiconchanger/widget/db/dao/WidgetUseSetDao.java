/*
 * Room data-access interface for mw_widget_use_setting, whose rows link a widget_id to a preset_id
 * and a widget_size. It records these links, looks them up by preset, widget or size, and resolves
 * a widget's preset from mw_widget_preset through a subquery.
 */
package com.jaltatia.themeiconchanger.widget.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.TypeConverters;

import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetSizeConvert;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet;

import java.util.List;

@Dao
public interface WidgetUseSetDao {
    String TABLE_NAME = "mw_widget_use_setting";


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WidgetUseSet preset);


    @Query("SELECT * FROM " + TABLE_NAME + " WHERE preset_id=:presetId")
    List< WidgetUseSet > findByPresetId(long presetId);


    /**
     * GROUP BY leaves one row per distinct widget_size; which matching row supplies the other
     * columns is left to SQLite.
     */
    @Query("SELECT * FROM " + TABLE_NAME + " WHERE preset_id in (:ids) group by widget_size")
    List< WidgetUseSet > findByPresetIds(List< Long > ids);


    @Query("SELECT * FROM " + TABLE_NAME + " WHERE widget_id=:widgetId")
    WidgetUseSet findByWidgetId(long widgetId);

    /**
     * True when any of the given presets is linked to at least one widget_id.
     */
    @Query("SELECT count(widget_id) FROM " + TABLE_NAME + " WHERE preset_id in (:presetId)")
    boolean hasUsed(List< Long > presetId);

    @Query("DELETE FROM " + TABLE_NAME + " WHERE preset_id in (:ids)")
    int deleteByPresetIds(List< Long > ids);

    @Query("SELECT preset_id FROM " + TABLE_NAME + " WHERE widget_size=:widgetSize")
    List<Long> findPresetIdsBySize(@TypeConverters({WidgetSizeConvert.class}) WidgetSize widgetSize);


    @Query("SELECT widget_id FROM " + TABLE_NAME + " WHERE widget_size=:widgetSize ORDER BY widget_id DESC")
    List<Long> findWidgetIdsBySize(@TypeConverters({WidgetSizeConvert.class}) WidgetSize widgetSize);


    /**
     * If the widget has no setting row, the subquery yields NULL, no preset matches and the result
     * is null.
     */
    @Query("SELECT * FROM " + WidgetPresetDao.TABLE_NAME + " WHERE id =(SELECT preset_id " + " FROM " + TABLE_NAME + " WHERE widget_id=:widgetId)")
    WidgetPreset findPresetByWidgetId(long widgetId);
}
