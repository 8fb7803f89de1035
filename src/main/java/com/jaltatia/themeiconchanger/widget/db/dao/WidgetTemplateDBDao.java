/*
 * Room implementation of the generic template contract for the mw_widget_template table, adding
 * per-widget-type lookups, counts and deletes. Writes use REPLACE on conflict and report row ids
 * or affected-row counts, and full and per-type listings come back ordered by ascending weight.
 */
package com.jaltatia.themeiconchanger.widget.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.TypeConverters;
import androidx.room.Update;

import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.List;

/**
 * 模块DB数据操作接口
 *
 */
@Dao
public interface WidgetTemplateDBDao extends ITemplateDao< WidgetTemplateDB > {

    String TABLE_NAME = "mw_widget_template";

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(WidgetTemplateDB template);


    /**
     * Returns one row id per template, in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(WidgetTemplateDB... templates);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Override
    long[] insert(List<WidgetTemplateDB> templateDBList);

    /**
     * Rows are matched by primary key, and the count covers only rows that existed, so a template
     * never inserted adds 0.
     */
    @Update
    int update(WidgetTemplateDB... templates);

    @Update
    @Override
    int update(List<WidgetTemplateDB> templates);

    @Delete
    int delete(WidgetTemplateDB... templates);

    @Delete
    @Override
    int delete(List<WidgetTemplateDB> templates);

    @Query("SELECT * FROM " + TABLE_NAME + " ORDER BY weight ASC")
    @Override
    List<WidgetTemplateDB> findAll();

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE id=:id")
    @Override
    WidgetTemplateDB findById(long id);

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE id in (:ids)")
    @Override
    List<WidgetTemplateDB> findByIds(long... ids);

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE id in (:ids)")
    @Override
    List<WidgetTemplateDB> findByIds(List<Long> ids);

    /**
     * Each id becomes its own placeholder in the IN list; an empty argument matches nothing and
     * returns 0.
     */
    @Query("DELETE FROM " + TABLE_NAME + " WHERE id IN (:ids)")
    @Override
    int deleteByIds(long... ids);

    @Query("DELETE FROM " + TABLE_NAME + " WHERE id IN (:ids)")
    @Override
    int deleteByIds(List<Long> ids);

    @Query("SELECT count(id) FROM " + TABLE_NAME + "")
    @Override
    int count();

    @Query("DELETE FROM " + TABLE_NAME + "")
    @Override
    int clear();

    /**
     * Passing the enum through WidgetTypeConvert makes it compare against the stored widget_type
     * value; templates of other types are excluded.
     */
    @Query("SELECT * FROM " + TABLE_NAME + " WHERE widget_type=:type ORDER BY weight ASC")
    List<WidgetTemplateDB> findByType(@TypeConverters(WidgetTypeConvert.class) WidgetType type);

    @Query("SELECT count(id) FROM " + TABLE_NAME + " WHERE widget_type=:type")
    int countByType(@TypeConverters(WidgetTypeConvert.class) WidgetType type);

    /**
     * Returns the number of templates removed for that type; a type with no rows gives 0.
     */
    @Query("DELETE FROM " + TABLE_NAME + " WHERE widget_type=:type")
    int deleteByType(@TypeConverters(WidgetTypeConvert.class) WidgetType type);


}
