/*
 * Writes widget entities into their table through one INSERT OR REPLACE statement. Room takes the
 * SQL from createQuery and calls bind once for each entity, and both methods switch on the same
 * mode, so the placeholders of the query and the indexes bound always belong to the same table.
 * Columns that hold types, styles, dates, colours, units or extras are turned into text or
 * integers by converters held on the DAO. They are reached through static getters on that DAO's
 * class.
 */
package dbadapter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao_Impl;
import com.jaltatia.themeiconchanger.widget.db.dao.WidgetUseSetDao_Impl;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet;

/**
 * Insertion adapter shared by the widget DAOs. The mode picks the table: 7 inserts a
 * WidgetTemplateDB into mw_widget_template for a WidgetTemplateDBDao_Impl, any other value inserts
 * a WidgetUseSet into mw_widget_use_setting for a WidgetUseSetDao_Impl. Both DAOs declare their
 * inserts with OnConflictStrategy.REPLACE, so a row with the same key is replaced.
 */
public final class WidgetPresetInsertionAdapter<T> extends EntityInsertionAdapter<T> {
    // 7 inserts templates, any other value use settings
    public final int mode;
    // the DAO whose converters bind the columns
    public final Object dao;

    /**
     * The database is handed to EntityInsertionAdapter. dao must be the implementation class that
     * matches mode, because bind casts it and a mismatch throws ClassCastException.
     */
    public WidgetPresetInsertionAdapter(Object dao, RoomDatabase database, int mode) {
        super(database);
        this.dao = dao;
        this.mode = mode;
    }

    @Override
    protected String createQuery() {
        switch (mode) {
            case 7:
                // 19 columns and 19 placeholders; bindTemplate fills indexes 1 to 19 in this same
                // order, so a column added here needs a bind at the matching index there.
                return "INSERT OR REPLACE INTO `mw_widget_template` (`id`,`widget_type`,`style`,`bg_image`,`content_text`,`content_extra`,`font_color`,`font`,`countdown`,`count_time`,`vip_widget`,`weight`,`create_time`,`update_time`,`time_unit`,`bg_image_preview`,`bg_image_mid_preview`,`photo_frame_preview_image`,`photo_frame_zip_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Five placeholders, filled by bindUseSet at indexes 1 to 5 in the listed column
                // order.
                return "INSERT OR REPLACE INTO `mw_widget_use_setting` (`widget_id`,`preset_id`,`widget_size`,`widget_type`,`showed_guide`) VALUES (?,?,?,?,?)";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement stmt, T entity) {
        switch (mode) {
            case 7:
                // The entity is cast to WidgetTemplateDB, so an insert of any other type in mode 7
                // fails with ClassCastException.
                bindTemplate(stmt, (WidgetTemplateDBDao_Impl) dao, (WidgetTemplateDB) entity);
                return;
            default:
                bindUseSet(stmt, (WidgetUseSetDao_Impl) dao, (WidgetUseSet) entity);
        }
    }

    private static void bindTemplate(SupportSQLiteStatement stmt, WidgetTemplateDBDao_Impl dao, WidgetTemplateDB value) {
        stmt.bindLong(1, value.getId());
        // A missing widget type is never handed to the converter; it reaches bindString as null
        // and is stored as SQL NULL.
        String type = value.getWidgetType() == null ? null
                : WidgetTemplateDBDao_Impl.getWidgetTypeConvert(dao).widgetTypeToString(value.getWidgetType());
        bindString(stmt, 2, type);
        stmt.bindLong(3, WidgetTemplateDBDao_Impl.getWidgetStyleConvert(dao).widgetStyleToInt(value.getStyle()));
        bindString(stmt, 4, value.getBgImage());
        bindString(stmt, 5, value.getContentText());
        bindString(stmt, 6, WidgetTemplateDBDao_Impl.getWidgetExtraConvert(dao).widgetExtraToString(value.getContentExtra()));
        stmt.bindLong(7, WidgetTemplateDBDao_Impl.getGradientColorConvert(dao).gradientColorToInt(value.getFontColor()));
        bindString(stmt, 8, value.getFont());
        // Plain booleans of the template are stored directly as 1 or 0.
        stmt.bindLong(9, value.isCountdown() ? 1 : 0);
        // Columns 10, 13 and 14 all use the same date converter, which stores each date as a long.
        stmt.bindLong(10, WidgetTemplateDBDao_Impl.getDateConvert(dao).dateToLong(value.getCountTime()));
        stmt.bindLong(11, value.isVipWidget() ? 1 : 0);
        stmt.bindLong(12, value.getWeight());
        stmt.bindLong(13, WidgetTemplateDBDao_Impl.getDateConvert(dao).dateToLong(value.getCreateTime()));
        stmt.bindLong(14, WidgetTemplateDBDao_Impl.getDateConvert(dao).dateToLong(value.getUpdateTime()));
        stmt.bindLong(15, WidgetTemplateDBDao_Impl.getTimeUnitConvert(dao).timeUnitToInt(value.getTimeUnit()));
        bindString(stmt, 16, value.getBgPreviewImage());
        bindString(stmt, 17, value.getBgPreviewMidImage());
        bindString(stmt, 18, value.getPhotoFramePreviewImage());
        bindString(stmt, 19, value.getPhotoFrameZipUrl());
    }

    private static void bindUseSet(SupportSQLiteStatement stmt, WidgetUseSetDao_Impl dao, WidgetUseSet value) {
        stmt.bindLong(1, value.getWidgetId());
        stmt.bindLong(2, value.getPresetId());
        // The widget size enum is stored as an integer code from the DAO's size converter.
        stmt.bindLong(3, WidgetUseSetDao_Impl.getWidgetSizeConvert(dao).widgetSizeToInt(value.getWidgetSize()));
        String type = value.getWidgetType() == null ? null
                : WidgetUseSetDao_Impl.getWidgetTypeConvert(dao).widgetTypeToString(value.getWidgetType());
        bindString(stmt, 4, type);
        // Unlike the template's flags, this boolean goes through the DAO's boolean converter
        // rather than a direct 1 or 0.
        stmt.bindLong(5, WidgetUseSetDao_Impl.getBooleanConvert(dao).booleanToInt(value.isShowedGuide()));
    }

    // A null value is bound as SQL NULL.
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
