/*
 * Binds a WidgetTemplateDB to one of two statements on mw_widget_template, chosen once by mode.
 * Room's EntityDeletionOrUpdateAdapter compiles the text from createQuery and fills its
 * placeholders through bind. Fields that are not plain strings or numbers go through the
 * converters the DAO exposes, so the stored forms match the ones the DAO reads back.
 */
package widgetdb;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao_Impl;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

/**
 * Delete and update adapter of mw_widget_template. Mode 0 deletes a template by id, any other
 * value rewrites the whole row; the columns are bound through the converters of the DAO.
 */
public final class WidgetTemplateDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter<WidgetTemplateDB> {
    // 0 deletes a template by id, any other value updates the whole row
    public final int mode;
    /**
     * Source of the type converters; bind fetches each one through the DAO's static accessors.
     */
    public final WidgetTemplateDBDao_Impl dao;

    public WidgetTemplateDeleteOrUpdateAdapter(WidgetTemplateDBDao_Impl dao, RoomDatabase database, int mode) {
        super(database);
        this.dao = dao;
        this.mode = mode;
    }

    @Override
    protected String createQuery() {
        // Only 0 selects the DELETE; any other mode, such as 1 or -1, selects the UPDATE.
        switch (mode) {
            case 0:
                return "DELETE FROM `mw_widget_template` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `mw_widget_template` SET `id` = ?,`widget_type` = ?,`style` = ?,`bg_image` = ?,`content_text` = ?,`content_extra` = ?,`font_color` = ?,`font` = ?,`countdown` = ?,`count_time` = ?,`vip_widget` = ?,`weight` = ?,`create_time` = ?,`update_time` = ?,`time_unit` = ?,`bg_image_preview` = ?,`bg_image_mid_preview` = ?,`photo_frame_preview_image` = ?,`photo_frame_zip_url` = ? WHERE `id` = ?";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement stmt, WidgetTemplateDB value) {
        // Parameter 1 is the id in both statements: it is the only placeholder of the DELETE and
        // the first SET column of the UPDATE.
        stmt.bindLong(1, value.getId());
        // The DELETE has a single placeholder, so binding stops here.
        if (mode == 0) {
            return;
        }
        // A null widget type is bound as SQL NULL without calling the converter.
        String type = value.getWidgetType() == null ? null
                : WidgetTemplateDBDao_Impl.getWidgetTypeConvert(dao).widgetTypeToString(value.getWidgetType());
        bindString(stmt, 2, type);
        // Style, content extra and font colour are handed to their converters without a null
        // check, unlike the widget type above.
        stmt.bindLong(3, WidgetTemplateDBDao_Impl.getWidgetStyleConvert(dao).widgetStyleToInt(value.getStyle()));
        bindString(stmt, 4, value.getBgImage());
        bindString(stmt, 5, value.getContentText());
        bindString(stmt, 6, WidgetTemplateDBDao_Impl.getWidgetExtraConvert(dao).widgetExtraToString(value.getContentExtra()));
        stmt.bindLong(7, WidgetTemplateDBDao_Impl.getGradientColorConvert(dao).gradientColorToInt(value.getFontColor()));
        bindString(stmt, 8, value.getFont());
        // Booleans are stored as 1 or 0, because SQLite has no boolean column type.
        stmt.bindLong(9, value.isCountdown() ? 1 : 0);
        // The count time goes through the same date converter as the create and update times, so
        // all three are stored as longs in one form.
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
        // The WHERE clause matches the same id that parameter 1 sets.
        stmt.bindLong(20, value.getId());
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
