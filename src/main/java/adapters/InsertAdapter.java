package adapters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.Data;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkProgress;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.widget.db.converttype.JsonListConverter;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;

import java.util.concurrent.TimeUnit;

import app.sessions2.ScopeConfig;
import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.model.WidgetTimer;
import ui.gradient.Gradient;

/**
 * Insertion adapter of the app.widget.db DAOs and of the holders that repeat WorkManager's DAOs;
 * the mode picks the table and the entity: 1 a Preference into WorkManager's Preference table,
 * 4 a WorkProgress into its WorkProgress table, 7 a WidgetConfig into mw_widget_preset (WidgetPresetDao), 8 a WidgetDefaults into
 * mw_widget_template (the template DAO), 9 a WidgetTimer into mw_widget_use_setting
 * (WidgetUseSettingDao). Every insert replaces a row with the same key.
 */
public final class InsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Must be 1, 4, 7, 8 or 9; any other value makes both createQuery and bind throw
     * IllegalStateException.
     */
    public final int mode;
    // the DAO the adapter belongs to
    public final Object dao;

    public InsertAdapter(Object dao, RoomDatabase database, int mode) {
        super(database);
        this.dao = dao;
        this.mode = mode;
    }

    @Override
    public String createQuery() {
        // Placeholders bind by position, 1-based, in the order of each column list; adding or
        // moving a column means changing the matching bind method too.
        switch (mode) {
            case 1:
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
            case 7:
                // An id of 0 becomes NULL, so the row gets a new autoincrement id.
                return "INSERT OR REPLACE INTO `mw_widget_preset` (`id`,`widget_type`,`template_id`,`style`,`bg_images`,`gif`,`selected_gif`,`photo_frame`,`bg_images_config_for_frame`,`bgs_loop_interval_ms`,`content_text`,`content_extra`,`font_color`,`font_shadow`,`font`,`countdown`,`count_time`,`time_unit`,`display_set`,`vip_widget`,`create_time`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 8:
                // Unlike the preset insert there is no nullif here, so an id of 0 is stored as 0
                // and replaces the row with id 0.
                return "INSERT OR REPLACE INTO `mw_widget_template` (`id`,`widget_type`,`style`,`bg_image`,`content_text`,`content_extra`,`font_color`,`font`,`countdown`,`count_time`,`vip_widget`,`weight`,`create_time`,`update_time`,`time_unit`,`bg_image_preview`,`bg_image_mid_preview`,`photo_frame_preview_image`,`photo_frame_zip_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `mw_widget_use_setting` (`widget_id`,`preset_id`,`widget_size`,`widget_type`,`showed_guide`) VALUES (?,?,?,?,?)";
            default:
                throw new IllegalStateException("Unknown insert mode " + mode);
        }
    }

    // Public, so the DAOs that run the insert statement themselves can bind it.
    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // An entity of the wrong class for the mode fails with ClassCastException before anything
        // is bound.
        switch (mode) {
            case 1:
                bindPreference(statement, (Preference) entity);
                return;
            case 4:
                bindWorkProgress(statement, (WorkProgress) entity);
                return;
            case 7:
                bindPreset(statement, (WidgetConfig) entity);
                return;
            case 8:
                bindTemplate(statement, (WidgetDefaults) entity);
                return;
            case 9:
                bindUseSetting(statement, (WidgetTimer) entity);
                return;
            default:
                throw new IllegalStateException("Unknown insert mode " + mode);
        }
    }

    private static void bindPreference(SupportSQLiteStatement statement, Preference preference) {
        bindString(statement, 1, preference.mKey);
        // mValue is a boxed Long, so a null is bound as NULL instead of being unboxed, which would
        // throw.
        if (preference.mValue == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, preference.mValue);
        }
    }

    // The progress data is stored as its byte form.
    private static void bindWorkProgress(SupportSQLiteStatement statement, WorkProgress progress) {
        bindString(statement, 1, progress.mWorkSpecId);
        byte[] data = Data.toByteArrayInternal(progress.mProgress);
        // A null from toByteArrayInternal is bound as NULL.
        if (data == null) {
            statement.bindNull(2);
        } else {
            statement.bindBlob(2, data);
        }
    }

    private static void bindPreset(SupportSQLiteStatement statement, WidgetConfig preset) {
        // Only the position decides the column, whatever the field is called: lastModified fills
        // template_id, desc photo_frame, widgetType bgs_loop_interval_ms, theme font_color,
        // enabled countdown, endDate count_time, flags display_set and showTitle vip_widget. A
        // widgetId of 0 goes through nullif, so a new preset is inserted rather than one replaced.
        statement.bindLong(1, preset.widgetId);
        // The enum is stored by name(), so renaming a constant makes rows stored under the old
        // name unreadable as that constant.
        bindString(statement, 2, preset.frequency == null ? null : preset.frequency.name());
        statement.bindLong(3, preset.lastModified);
        // A missing layout is stored as -1.
        statement.bindLong(4, preset.layoutType == null ? -1 : preset.layoutType.id);
        bindString(statement, 5, JsonListConverter.toStringListJson(preset.bgPaths));
        bindString(statement, 6, JsonListConverter.toStringListJson(preset.gifPaths));
        bindString(statement, 7, JsonListConverter.toStringListJson(preset.previewGifs));
        bindString(statement, 8, preset.desc);
        bindString(statement, 9, JsonListConverter.toPhotoFramePackageJson(preset.frames));
        statement.bindLong(10, preset.widgetType);
        bindString(statement, 11, preset.title);
        bindString(statement, 12, ScopeConfig.fromWidgetExtra(preset.extra));
        // A missing theme is stored as Gradient.WHITE's type.
        statement.bindLong(13, (preset.theme == null ? Gradient.WHITE : preset.theme).type);
        // A null shadow is stored as NULL; otherwise it is stored as JSON of the declared
        // ShadowLayer type.
        bindString(statement, 14, preset.shadow == null ? null : new Gson().toJson(preset.shadow, ShadowLayer.class));
        bindString(statement, 15, preset.text);
        // Booleans are stored as 1 and 0.
        statement.bindLong(16, preset.enabled ? 1L : 0L);
        statement.bindLong(17, ScopeConfig.dateToTimestamp(preset.endDate));
        // A missing unit is stored as the ordinal of DAYS.
        statement.bindLong(18, (preset.timeUnit == null ? TimeUnit.DAYS : preset.timeUnit).ordinal());
        statement.bindLong(19, preset.flags);
        statement.bindLong(20, preset.showTitle ? 1L : 0L);
        statement.bindLong(21, ScopeConfig.dateToTimestamp(preset.createTime));
        statement.bindLong(22, ScopeConfig.dateToTimestamp(preset.updateTime));
    }

    /**
     * Here too the position decides the column: createTime fills count_time, dirty vip_widget,
     * sort weight, startDate create_time and endDate update_time.
     */
    private static void bindTemplate(SupportSQLiteStatement statement, WidgetDefaults template) {
        statement.bindLong(1, template.widgetId);
        bindString(statement, 2, template.frequency == null ? null : template.frequency.name());
        statement.bindLong(3, template.layoutType == null ? -1 : template.layoutType.id);
        bindString(statement, 4, template.bgImage);
        bindString(statement, 5, template.name);
        bindString(statement, 6, ScopeConfig.fromWidgetExtra(template.extra));
        statement.bindLong(7, (template.theme == null ? Gradient.WHITE : template.theme).type);
        bindString(statement, 8, template.title);
        statement.bindLong(9, template.locked ? 1L : 0L);
        statement.bindLong(10, ScopeConfig.dateToTimestamp(template.createTime));
        statement.bindLong(11, template.dirty ? 1L : 0L);
        statement.bindLong(12, template.sort);
        statement.bindLong(13, ScopeConfig.dateToTimestamp(template.startDate));
        statement.bindLong(14, ScopeConfig.dateToTimestamp(template.endDate));
        statement.bindLong(15, (template.timeUnit == null ? TimeUnit.DAYS : template.timeUnit).ordinal());
        bindString(statement, 16, template.bgPath);
        bindString(statement, 17, template.bgGifPath);
        bindString(statement, 18, template.previewPath);
        bindString(statement, 19, template.subtitle);
    }

    /**
     * The WidgetTimer fields hold the use setting: startTime the widget id, endTime the preset id,
     * timerType the size, frequency the type and enabled whether the guide was shown.
     */
    private static void bindUseSetting(SupportSQLiteStatement statement, WidgetTimer timer) {
        statement.bindLong(1, timer.startTime);
        statement.bindLong(2, timer.endTime);
        // The size is stored by ordinal, a missing size as -1 (read back as the 2x2 size).
        statement.bindLong(3, timer.timerType == null ? -1 : timer.timerType.ordinal());
        bindString(statement, 4, timer.frequency == null ? null : timer.frequency.name());
        statement.bindLong(5, timer.enabled ? 1L : 0L);
    }

    // A null value is bound as SQL NULL.
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
