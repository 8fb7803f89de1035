package app.widget.db;

import androidx.work.t_2;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import java.util.concurrent.TimeUnit;

import app.widget.model.WidgetDefaults;
import app.widget.template.WidgetLayout;

import s1.e_2;

import ui.gradient.Gradient;

import w1.i_2;

import z7.ScopeConfig;

public final class WidgetTemplateDeleteOrUpdateAdapter extends e_2 {
    // 0 deletes a template by id, any other value updates the whole row
    public final int kind;
    public final WidgetConverters owner;

    public WidgetTemplateDeleteOrUpdateAdapter(WidgetConverters widgetConverters, DBDataManager manager, int mode) {
        kind = mode;
        owner = widgetConverters;
        super(manager, 0);
    }

    @Override
    public final String m() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `mw_widget_template` WHERE `id` = ?";
            default:
                // UPDATE OR ABORT makes a constraint violation abort this statement, leaving other
                // rows untouched.
                return "UPDATE OR ABORT `mw_widget_template` SET `id` = ?,`widget_type` = ?,`style` = ?,`bg_image` = ?,`content_text` = ?,`content_extra` = ?,`font_color` = ?,`font` = ?,`countdown` = ?,`count_time` = ?,`vip_widget` = ?,`weight` = ?,`create_time` = ?,`update_time` = ?,`time_unit` = ?,`bg_image_preview` = ?,`bg_image_mid_preview` = ?,`photo_frame_preview_image` = ?,`photo_frame_zip_url` = ? WHERE `id` = ?";
        }
    }

    /**
     * Both modes delegate to the same binder, which again branches on the mode, so a cast failure
     * surfaces here for any non-template entity.
     */
    @Override
    public final void u(i_2 statement, Object entity) {
        switch (this.kind) {
            case 0:
                this.bindEntity(statement, (WidgetDefaults)entity);
                return;
            default:
                this.bindEntity(statement, (WidgetDefaults)entity);
        }
    }

    public final void bindEntity(i_2 statement, WidgetDefaults entity) {
        switch (this.kind) {
            case 0:
                statement.i(1, entity.widgetId);
                return;
            default:
                // For updates, parameter 1 sets the new id and parameter 20 repeats it for the
                // WHERE clause. Both come from the same field, so the row keeps its id.
                statement.i(1, entity.widgetId);
                String value = t_2.m(entity.frequency);
                if(value == null) {
                    statement.l(2);
                }
                else {
                    statement.g(2, value);
                }

                WidgetLayout layout = entity.layoutType;
                // A missing layout is stored as -1, keeping the style column non-null.
                int layoutId = -1;
                if(layout != null) {
                    layoutId = layout.id;
                }

                statement.i(3, layoutId);
                value = entity.bgImage;
                if(value == null) {
                    statement.l(4);
                }
                else {
                    statement.g(4, value);
                }

                value = entity.name;
                if(value == null) {
                    statement.l(5);
                }
                else {
                    statement.g(5, value);
                }

                value = ScopeConfig.configToString(entity.extra);
                if(value == null) {
                    statement.l(6);
                }
                else {
                    statement.g(6, value);
                }

                Gradient gradient = entity.theme;
                // A missing theme falls back to Gradient.WHITE, so font_color always receives a
                // number.
                if(gradient == null) {
                    gradient = Gradient.WHITE;
                }

                statement.i(7, gradient.type);
                value = entity.title;
                if(value == null) {
                    statement.l(8);
                }
                else {
                    statement.g(8, value);
                }

                // Booleans are stored as 1 or 0, matching the reads that treat any nonzero value
                // as true.
                int flag = entity.locked ? 1 : 0;
                statement.i(9, ((long)flag));
                statement.i(10, ScopeConfig.dateToDb(entity.createTime));
                flag = entity.dirty ? 1 : 0;
                statement.i(11, ((long)flag));
                statement.i(12, ((long)entity.sort));
                statement.i(13, ScopeConfig.dateToDb(entity.startDate));
                statement.i(14, ScopeConfig.dateToDb(entity.endDate));
                TimeUnit timeUnit = entity.timeUnit;
                // A missing time unit is stored as the ordinal of DAYS. This mirrors the read
                // side, where unknown ordinals also become DAYS.
                if(timeUnit == null) {
                    timeUnit = TimeUnit.DAYS;
                }

                // The value is persisted by ordinal position. Reordering TimeUnit constants would
                // change the meaning of stored rows.
                statement.i(15, ((long)timeUnit.ordinal()));
                value = entity.bgPath;
                if(value == null) {
                    statement.l(16);
                }
                else {
                    statement.g(16, value);
                }

                value = entity.bgGifPath;
                if(value == null) {
                    statement.l(17);
                }
                else {
                    statement.g(17, value);
                }

                value = entity.previewPath;
                if(value == null) {
                    statement.l(18);
                }
                else {
                    statement.g(18, value);
                }

                value = entity.subtitle;
                if(value == null) {
                    statement.l(19);
                }
                else {
                    statement.g(19, value);
                }

                statement.i(20, entity.widgetId);
        }
    }
}
