/*
 * Defines the Room database for widget templates, presets and usage settings, with a lazily built
 * shared instance and two helpers. getInstance opens the file with four chained schema migrations
 * and allows queries on the main thread. insertInBatches hands a list to a CallbackAdapter in
 * slices of up to 100. upsertPreset handles presets of type Suit_FIXED: it reads the stored
 * presets with the same type and style, keeps the one that shares the widget's id, deletes the
 * rest and then inserts the widget.
 */
package com.jaltatia.themeiconchanger.widget.db;

import android.content.Context;
import android.database.Cursor;

import app.db.schema.SchemaMigration;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import app.imageimport.CallbackAdapter;
import androidx.room.Room;
import app.widget.db.ReportBuilder;
import app.widget.db.WidgetPresetDao;
import app.widget.db.WidgetUseSettingDao;
import app.widget.model.WidgetConfig;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import app.sessions2.ScopeConfig;

import com.jaltatia.themeiconchanger.widget.db.converttype.JsonListConverter;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetStyleConvert;
import com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao;
import com.jaltatia.themeiconchanger.widget.db.dao.WidgetUseSetDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class DBDataManager extends RoomDatabase {

    /**
     * Cached database built by getInstance.
     */
    public static DBDataManager instance = null;

    /**
     * Each migration raises the schema by one version, so together they bring a file at any
     * version from 1 to 4 up to 5.
     */
    public static final SchemaMigration MIGRATION_1_2 = new SchemaMigration(1, 2, 7);
    public static final SchemaMigration MIGRATION_2_3 = new SchemaMigration(2, 3, 8);
    public static final SchemaMigration MIGRATION_3_4 = new SchemaMigration(3, 4, 9);
    public static final SchemaMigration MIGRATION_4_5 = new SchemaMigration(4, 5, 10);

    public abstract ReportBuilder templateDao();

    /**
     * presetDao and getWidgetPresetDao return different DAO types, and the preset code in this
     * document uses presetDao.
     */
    public abstract WidgetPresetDao presetDao();

    public abstract WidgetUseSettingDao useSettingDao();

    public abstract WidgetTemplateDBDao getWidgetTemplateDBDao();

    public abstract com.jaltatia.themeiconchanger.widget.db.dao.WidgetPresetDao getWidgetPresetDao();

    public abstract WidgetUseSetDao getWidgetUseSetDao();

    public static DBDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBDataManager.class) {
                if (instance == null) {
                    // The application context keeps the database from holding a short-lived
                    // context such as an Activity alive. The file is named db_magic_widget.
                    RoomDatabase.Builder<DBDataManager> builder = Room.databaseBuilder(context.getApplicationContext(), DBDataManager.class, "db_magic_widget");
                    builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5);
                    // Needed because savePreset and upsertPreset query synchronously on whatever
                    // thread calls them, and Room otherwise rejects main-thread queries.
                    builder.allowMainThreadQueries();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    // Submits the list in chunks of at most 100 items; failures of a chunk are ignored.
    public static void insertInBatches(ArrayList sortedData, CallbackAdapter listStorage) {
        if (sortedData.size() == 0) {
            return;
        }
        if (sortedData.size() <= 100) {
            try {
                // Lists of up to 100 items are passed as the caller's own list in a single call.
                listStorage.submitList(sortedData);
            } catch (Exception e) {
            }
        } else {
            ArrayList<List> dueArticles = sortedData.size() != 0 ? new ArrayList<>() : new ArrayList<>();
            // Rounds up: 250 items give (250 + 99) / 100 = 3 pages.
            int pageCount = ((sortedData.size() + 100) - 1) / 100;
            for (int i = 0; i < pageCount; i++) {
                ArrayList arrayList = new ArrayList();
                // Page bounds for 250 items are [0,100), [100,200) and, because 300 is not below
                // 250, [200,250).
                List b = (i + 1) * 100 < sortedData.size() ? sortedData.subList(i * 100, (i + 1) * 100) : sortedData.subList(i * 100, sortedData.size());
                if (b == null || b.isEmpty()) {
                    continue;
                } else {
                    // Copying the slice detaches it from sortedData, since subList returns a view
                    // backed by that list.
                    arrayList.addAll(b);
                    dueArticles.add(arrayList);
                }
            }
            if (dueArticles.isEmpty()) {
                return;
            }
            for (List list : dueArticles) {
                try {
                    listStorage.submitList(list);
                } catch (Exception e2) {
                }
            }
        }
    }

    public final long upsertPreset(WidgetConfig widget) {
        WidgetPresetDao dao = presetDao();
        WidgetType type = widget.frequency;
        // Only Suit_FIXED presets get the lookup and cleanup; other types go straight to the
        // insert at the end.
        if (type == WidgetType.Suit_FIXED) {
            List<WidgetType> typeList = Collections.singletonList(WidgetType.Suit_FIXED);
            List<WidgetLayout> styleList = Collections.singletonList(widget.layoutType);

            // Existing presets of the same type and style, newest first.
            StringBuilder sql = new StringBuilder("SELECT * FROM mw_widget_preset WHERE widget_type in (");
            int typeCount = typeList.size();
            // With one type and one style the query reads widget_type in (?) and style in (?), and
            // it takes two arguments.
            StringUtil.appendPlaceholders(sql, typeCount);
            sql.append(") and style in (");
            int styleCount = styleList.size();
            StringUtil.appendPlaceholders(sql, styleCount);
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql.append(") ORDER BY create_time desc").toString(), typeCount + styleCount);
            // SQLite bind indexes start at 1. Types fill the first positions and styles follow, in
            // the same order as the placeholders.
            int argIndex = 1;
            for (WidgetType item : typeList) {
                String value = dao.widgetTypeConverter.widgetTypeToString(item);
                // The converter may map a type to null, which is then bound as SQL NULL.
                if (value == null) {
                    statement.bindNull(argIndex);
                } else {
                    statement.bindString(argIndex, value);
                }
                argIndex++;
            }
            for (WidgetLayout style : styleList) {
                // A null style binds -1 in place of an id.
                statement.bindLong(argIndex, style == null ? -1 : style.id);
                argIndex++;
            }
            RoomDatabase database = dao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(database, statement, false, null);
            ArrayList<WidgetConfig> presets;
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int widgetTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widget_type");
                int templateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_id");
                int styleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "style");
                int bgImagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bg_images");
                int gifIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gif");
                int selectedGifIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selected_gif");
                int photoFrameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_frame");
                int frameConfigIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bg_images_config_for_frame");
                int loopIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bgs_loop_interval_ms");
                int contentTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_text");
                int contentExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_extra");
                int fontColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font_color");
                int fontShadowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font_shadow");
                int fontIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font");
                int countdownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countdown");
                int countTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count_time");
                int timeUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_unit");
                int displaySetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_set");
                int vipWidgetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vip_widget");
                int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                // Each row becomes a new WidgetConfig, and each field is filled from the column
                // whose index is read above. For example, template_id fills lastModified and
                // bgs_loop_interval_ms fills widgetType.
                presets = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    WidgetConfig preset = new WidgetConfig();
                    preset.widgetId = cursor.getLong(idIndex);
                    // Nullable text columns are checked with isNull first, so the converters
                    // receive null rather than a string.
                    preset.frequency = dao.widgetTypeConverter.stringToWidgetType(cursor.isNull(widgetTypeIndex) ? null : cursor.getString(widgetTypeIndex));
                    preset.lastModified = cursor.getLong(templateIdIndex);
                    preset.layoutType = new WidgetStyleConvert().intToWidgetStyle(cursor.getInt(styleIndex));
                    preset.bgPaths = JsonListConverter.fromStringListJson(cursor.isNull(bgImagesIndex) ? null : cursor.getString(bgImagesIndex));
                    preset.gifPaths = JsonListConverter.fromStringListJson(cursor.isNull(gifIndex) ? null : cursor.getString(gifIndex));
                    preset.previewGifs = JsonListConverter.fromStringListJson(cursor.isNull(selectedGifIndex) ? null : cursor.getString(selectedGifIndex));
                    preset.desc = cursor.isNull(photoFrameIndex) ? null : cursor.getString(photoFrameIndex);
                    preset.frames = JsonListConverter.fromPhotoFramePackageJson(cursor.isNull(frameConfigIndex) ? null : cursor.getString(frameConfigIndex));
                    preset.widgetType = cursor.getInt(loopIntervalIndex);
                    preset.title = cursor.isNull(contentTextIndex) ? null : cursor.getString(contentTextIndex);
                    preset.extra = ScopeConfig.toWidgetExtra(cursor.isNull(contentExtraIndex) ? null : cursor.getString(contentExtraIndex));
                    preset.theme = dao.timeUnitConverter.findPalette(cursor.getInt(fontColorIndex));
                    preset.shadow = ScopeConfig.toShadowLayer(cursor.isNull(fontShadowIndex) ? null : cursor.getString(fontShadowIndex));
                    preset.text = cursor.isNull(fontIndex) ? null : cursor.getString(fontIndex);
                    // Stored as an integer, and any nonzero value reads as true; vip_widget is
                    // read the same way.
                    preset.enabled = cursor.getInt(countdownIndex) != 0;
                    preset.endDate = ScopeConfig.timestampToDate(cursor.getLong(countTimeIndex));
                    int timeUnitOrdinal = cursor.getInt(timeUnitIndex);
                    TimeUnit unit;
                    try {
                        // An ordinal outside the seven TimeUnit constants, such as 9 or -1, throws
                        // ArrayIndexOutOfBoundsException and falls back to DAYS.
                        unit = TimeUnit.values()[timeUnitOrdinal];
                    } catch (Exception e) {
                        unit = TimeUnit.DAYS;
                    }
                    preset.timeUnit = unit;
                    preset.flags = cursor.getInt(displaySetIndex);
                    preset.showTitle = cursor.getInt(vipWidgetIndex) != 0;
                    preset.createTime = ScopeConfig.timestampToDate(cursor.getLong(createTimeIndex));
                    preset.updateTime = ScopeConfig.timestampToDate(cursor.getLong(updateTimeIndex));
                    presets.add(preset);
                }
            } finally {
                // Runs even when a column is missing, since getColumnIndexOrThrow throws, so the
                // cursor is closed and the pooled statement is released either way.
                cursor.close();
                statement.release();
            }
            if (presets.size() > 0) {
                // Because the rows come newest first, the last element is the oldest matching
                // preset.
                WidgetConfig lastPreset = presets.get(presets.size() - 1);
                if (widget.widgetId <= 0L && lastPreset != null) {
                    // A widget without a positive id takes over the oldest preset's id, so that
                    // row survives the deletes below.
                    widget.widgetId = lastPreset.widgetId;
                }
                // Every matching preset except the one sharing the widget's id is deleted through
                // deleteAll.
                ArrayList arrayList = new ArrayList();
                // If the widget already has a positive id that no match shares, every match is
                // deleted.
                for (WidgetConfig preset : presets) {
                    if (preset.widgetId != widget.widgetId) {
                        arrayList.add(preset);
                    }
                }
                if (!arrayList.isEmpty()) {
                    dao.deleteAll(arrayList);
                }
            }
        }
        // Runs for every type. For Suit_FIXED it runs after the deletes, and whatever insert
        // returns is passed back unchanged.
        return presetDao().insert(widget);
    }
}
