/*
 * Room adapter that deletes or updates rows of the mw_widget_preset table from WidgetConfig
 * objects, chosen by the kind given at construction. createQuery supplies the SQL and bind fills
 * its placeholders from one entity. Lists, gradients, shadows, dates and time units are turned
 * into column values through JsonListConverter, Gson, ScopeConfig and fixed defaults. Placeholder
 * positions in bindEntity must stay in step with the column order of the UPDATE string.
 */
package app.widget.db;

import com.jaltatia.themeiconchanger.widget.db.converttype.JsonListConverter;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import com.google.gson.Gson;
import app.sessions2.ScopeConfig;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.widget.model.WidgetConfig;
import app.widget.template.WidgetLayout;
import ui.gradient.Gradient;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class WidgetPresetUpdater extends EntityDeletionOrUpdateAdapter {
    /**
     * 0 selects delete; any other value selects update.
     */
    public final int kind;
    /**
     * The DAO is kept only to reach its converter fields.
     */
    public final WidgetPresetDao converters;

    public WidgetPresetUpdater(WidgetPresetDao dao, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.converters = dao;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `mw_widget_preset` WHERE `id` = ?";
            default:
                // This statement has 23 placeholders: 22 SET columns plus the id in WHERE; OR
                // ABORT makes a constraint violation abort just this statement.
                return "UPDATE OR ABORT `mw_widget_preset` SET `id` = ?,`widget_type` = ?,`template_id` = ?,`style` = ?,`bg_images` = ?,`gif` = ?,`selected_gif` = ?,`photo_frame` = ?,`bg_images_config_for_frame` = ?,`bgs_loop_interval_ms` = ?,`content_text` = ?,`content_extra` = ?,`font_color` = ?,`font_shadow` = ?,`font` = ?,`countdown` = ?,`count_time` = ?,`time_unit` = ?,`display_set` = ?,`vip_widget` = ?,`create_time` = ?,`update_time` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                // Both branches call the same method, because bindEntity itself branches on kind.
                bindEntity(statement, (WidgetConfig) obj);
                break;
            default:
                bindEntity(statement, (WidgetConfig) obj);
                break;
        }
    }

    // Delete binds only the id; update binds every column, then the id again for the WHERE clause
    public final void bindEntity(SupportSQLiteStatement statement, WidgetConfig obj) {
        switch (this.kind) {
            case 0:
                statement.bindLong(1, obj.widgetId);
                return;
            default:
                statement.bindLong(1, obj.widgetId);
                // Column 2, widget_type, takes the frequency field through the DAO's converter; a
                // null result binds NULL.
                String m = this.converters.widgetTypeConverter.widgetTypeToString(obj.frequency);
                if (m == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, m);
                }
                // Column 3, template_id, takes lastModified.
                statement.bindLong(3, obj.lastModified);
                WidgetPresetDao widgetPresetDao = this.converters;
                WidgetLayout widgetLayout = obj.layoutType;
                widgetPresetDao.styleConverter.getClass();
                // A missing layout is stored as -1 in style rather than NULL.
                statement.bindLong(4, widgetLayout == null ? -1 : widgetLayout.id);
                // Columns 5 to 7 hold the background, gif and preview-gif path lists as JSON; a
                // null result binds NULL.
                String stringListJson = JsonListConverter.toStringListJson(obj.bgPaths);
                if (stringListJson == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, stringListJson);
                }
                String stringListJson2 = JsonListConverter.toStringListJson(obj.gifPaths);
                if (stringListJson2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, stringListJson2);
                }
                String stringListJson3 = JsonListConverter.toStringListJson(obj.previewGifs);
                if (stringListJson3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, stringListJson3);
                }
                // Column 8, photo_frame, takes desc as plain text, and column 9 the frames as
                // JSON.
                String str = obj.desc;
                if (str == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, str);
                }
                String photoFramePackageJson = JsonListConverter.toPhotoFramePackageJson(obj.frames);
                if (photoFramePackageJson == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, photoFramePackageJson);
                }
                // Column 10, bgs_loop_interval_ms, takes widgetType.
                statement.bindLong(10, obj.widgetType);
                String str2 = obj.title;
                if (str2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, str2);
                }
                // Column 12, content_extra, takes extra as serialised by ScopeConfig.
                String json2 = ScopeConfig.fromWidgetExtra(obj.extra);
                if (json2 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, json2);
                }
                Gradient gradient = obj.theme;
                this.converters.timeUnitConverter.getClass();
                // A null theme stores the type of Gradient.WHITE, so font_color is never NULL.
                if (gradient == null) {
                    gradient = Gradient.WHITE;
                }
                statement.bindLong(13, gradient.type);
                ShadowLayer shadowLayer = obj.shadow;
                WidgetPresetDao widgetPresetDao2 = this.converters;
                widgetPresetDao2.contentConverter.getClass();
                // The shadow is stored as Gson JSON, or NULL when absent.
                String f = shadowLayer == null ? null : new Gson().toJson(shadowLayer, ShadowLayer.class);
                if (f == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, f);
                }
                String str4 = obj.text;
                if (str4 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, str4);
                }
                // Booleans become 1 or 0 because SQLite has no boolean type.
                statement.bindLong(16, obj.enabled ? 1L : 0L);
                Date date = obj.endDate;
                WidgetPresetDao widgetPresetDao3 = this.converters;
                widgetPresetDao3.dateConverter.getClass();
                // Column 17, count_time, takes the end date.
                statement.bindLong(17, ScopeConfig.dateToTimestamp(date));
                TimeUnit timeUnit = obj.timeUnit;
                WidgetPresetDao widgetPresetDao4 = this.converters;
                widgetPresetDao4.timeUnitHelper.getClass();
                // A null unit falls back to DAYS, and the enum ordinal is stored, so DAYS binds 6.
                if (timeUnit == null) {
                    timeUnit = TimeUnit.DAYS;
                }
                statement.bindLong(18, timeUnit.ordinal());
                // flags fills display_set, and showTitle fills vip_widget as 1 or 0.
                statement.bindLong(19, obj.flags);
                statement.bindLong(20, obj.showTitle ? 1L : 0L);
                Date date2 = obj.createTime;
                // Dates are stored as longs converted by ScopeConfig.dateToTimestamp.
                statement.bindLong(21, ScopeConfig.dateToTimestamp(date2));
                Date date3 = obj.updateTime;
                statement.bindLong(22, ScopeConfig.dateToTimestamp(date3));
                // The id is bound a second time, as placeholder 23, for the WHERE clause.
                statement.bindLong(23, obj.widgetId);
                return;
        }
    }
}
