/*
 * Records, for each widget id, the preset id it uses, its size and type, and whether the guide has
 * been shown, as rows of mw_widget_use_setting.
 */
package com.jaltatia.themeiconchanger.widget.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.converttype.BooleanConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetSizeConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;

@Entity(tableName = "mw_widget_use_setting")
public class WidgetUseSet {
    /**
     * The primary key is supplied by the caller rather than generated, so the table holds at most
     * one row per widget id.
     */
    @PrimaryKey
    @ColumnInfo(name = "widget_id")
    private long widgetId;

    /**
     * A plain long column with no foreign key declared, so the schema does not tie it to any
     * mw_widget_preset row.
     */
    @ColumnInfo(name = "preset_id")
    private long presetId;

    @ColumnInfo(name = "widget_size")
    @TypeConverters(WidgetSizeConvert.class)
    private WidgetSize widgetSize;

    @ColumnInfo(name = "widget_type")
    @TypeConverters(WidgetTypeConvert.class)
    private WidgetType widgetType;

    /**
     * Stored through BooleanConvert, with a column default of 0 that matches the false field
     * default.
     */
    @ColumnInfo(name = "showed_guide", defaultValue = "0")
    @TypeConverters(BooleanConvert.class)
    private boolean showedGuide = false;

    public boolean isShowedGuide() {
        return showedGuide;
    }

    public void setShowedGuide(boolean showedGuide) {
        this.showedGuide = showedGuide;
    }

    public long getPresetId() {
        return presetId;
    }

    public WidgetSize getWidgetSize() {
        return widgetSize;
    }

    public long getWidgetId() {
        return widgetId;
    }

    public WidgetType getWidgetType() {
        return widgetType;
    }

    public void setPresetId(long presetId) {
        this.presetId = presetId;
    }

    public void setWidgetId(long widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetSize(WidgetSize widgetSize) {
        this.widgetSize = widgetSize;
    }

    public void setWidgetType(WidgetType widgetType) {
        this.widgetType = widgetType;
    }
}
