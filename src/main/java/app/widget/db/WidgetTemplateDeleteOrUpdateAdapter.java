/*
 * Binds WidgetDefaults values into a Room statement on mw_widget_template that either deletes a
 * row by id or rewrites all nineteen columns of the row with that id, depending on the mode fixed
 * at construction. Room takes the SQL from createQuery and fills its placeholders through bind,
 * which hands off to bindEntity. bindEntity's argument positions must follow the order of
 * placeholders in the chosen SQL string, because values are bound by position and not by name.
 */
package app.widget.db;

import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import java.util.concurrent.TimeUnit;

import app.widget.model.WidgetDefaults;
import app.widget.template.WidgetLayout;

import androidx.room.EntityDeletionOrUpdateAdapter;

import ui.gradient.Gradient;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.sessions2.ScopeConfig;

public final class WidgetTemplateDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes a template by id, any other value updates the whole row
    public final int kind;
    /**
     * Its field third is cast to WidgetTypeConvert to turn the frequency into the widget_type
     * string.
     */
    public final ReportBuilder owner;

    public WidgetTemplateDeleteOrUpdateAdapter(ReportBuilder widgetConverters, DBDataManager manager, int mode) {
        super(manager);
        kind = mode;
        owner = widgetConverters;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `mw_widget_template` WHERE `id` = ?";
            default:
                // Twenty placeholders: nineteen in the SET list and the id in the WHERE clause; OR
                // ABORT stops this statement on a constraint conflict.
                return "UPDATE OR ABORT `mw_widget_template` SET `id` = ?,`widget_type` = ?,`style` = ?,`bg_image` = ?,`content_text` = ?,`content_extra` = ?,`font_color` = ?,`font` = ?,`countdown` = ?,`count_time` = ?,`vip_widget` = ?,`weight` = ?,`create_time` = ?,`update_time` = ?,`time_unit` = ?,`bg_image_preview` = ?,`bg_image_mid_preview` = ?,`photo_frame_preview_image` = ?,`photo_frame_zip_url` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Both branches cast to WidgetDefaults, so any other entity type throws
        // ClassCastException; the split by mode happens inside bindEntity.
        switch (this.kind) {
            case 0:
                this.bindEntity(statement, (WidgetDefaults)entity);
                return;
            default:
                this.bindEntity(statement, (WidgetDefaults)entity);
        }
    }

    public final void bindEntity(SupportSQLiteStatement statement, WidgetDefaults entity) {
        switch (this.kind) {
            case 0:
                // The delete statement has one placeholder, the id.
                statement.bindLong(1, entity.widgetId);
                return;
            default:
                // Argument 1 sets id to the same value bound at 20 in the WHERE clause, so the row
                // keeps its id.
                statement.bindLong(1, entity.widgetId);
                String value = ((WidgetTypeConvert) this.owner.third).widgetTypeToString(entity.frequency);
                if(value == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value);
                }

                WidgetLayout layout = entity.layoutType;
                // A missing layout is stored as -1 in style.
                int layoutId = -1;
                if(layout != null) {
                    layoutId = layout.id;
                }

                statement.bindLong(3, layoutId);
                value = entity.bgImage;
                if(value == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, value);
                }

                // name goes to content_text, and further down title goes to the font column at
                // position 8.
                value = entity.name;
                if(value == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, value);
                }

                value = ScopeConfig.fromWidgetExtra(entity.extra);
                if(value == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, value);
                }

                // A missing theme is stored with the type of Gradient.WHITE.
                Gradient gradient = entity.theme;
                if(gradient == null) {
                    gradient = Gradient.WHITE;
                }

                statement.bindLong(7, gradient.type);
                value = entity.title;
                if(value == null) {
                    statement.bindNull(8);
                }
                else {
                    statement.bindString(8, value);
                }

                // Fields map to columns by position, not by name: locked goes to countdown,
                // createTime to count_time, dirty to vip_widget, sort to weight, startDate to
                // create_time and endDate to update_time.
                int flag = entity.locked ? 1 : 0;
                statement.bindLong(9, ((long)flag));
                statement.bindLong(10, ScopeConfig.dateToTimestamp(entity.createTime));
                flag = entity.dirty ? 1 : 0;
                statement.bindLong(11, ((long)flag));
                statement.bindLong(12, ((long)entity.sort));
                statement.bindLong(13, ScopeConfig.dateToTimestamp(entity.startDate));
                statement.bindLong(14, ScopeConfig.dateToTimestamp(entity.endDate));
                // A missing time unit is stored as the DAYS ordinal, 6.
                TimeUnit timeUnit = entity.timeUnit;
                if(timeUnit == null) {
                    timeUnit = TimeUnit.DAYS;
                }

                statement.bindLong(15, ((long)timeUnit.ordinal()));
                // Positions 16 to 19 take bgPath, bgGifPath, previewPath and subtitle for
                // bg_image_preview, bg_image_mid_preview, photo_frame_preview_image and
                // photo_frame_zip_url.
                value = entity.bgPath;
                if(value == null) {
                    statement.bindNull(16);
                }
                else {
                    statement.bindString(16, value);
                }

                value = entity.bgGifPath;
                if(value == null) {
                    statement.bindNull(17);
                }
                else {
                    statement.bindString(17, value);
                }

                value = entity.previewPath;
                if(value == null) {
                    statement.bindNull(18);
                }
                else {
                    statement.bindString(18, value);
                }

                value = entity.subtitle;
                if(value == null) {
                    statement.bindNull(19);
                }
                else {
                    statement.bindString(19, value);
                }

                statement.bindLong(20, entity.widgetId);
        }
    }
}
