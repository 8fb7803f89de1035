/*
 * DBDataManager is used as a singleton, and reset closes it and clears its public static instance
 * by reflection, so each test opens the file anew. The first test runs the insert-or-replace,
 * find, update, count and delete calls of the preset, use-setting and template DAOs, then reopens
 * the emptied file. Each migration test writes an old schema and one preset with its use setting
 * through plain SQLiteDatabase, stamps the version, and lets getInstance upgrade the file. It then
 * expects the same preset and link back.
 */
package com.jaltatia.themeiconchanger.widget.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The plain android Application is used instead of the app's own, and SDK 35 is pinned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
/**
 * Opens the widget database on the real Room runtime: a new file, and files left at schema
 * versions 1 and 4, which must migrate to version 5 and pass Room's schema validation.
 */
public class DBDataManagerTest {

    /**
     * getField finds only public fields, so instance must stay public for this to work. The old
     * manager is closed first so its handle on the file is released before a test deletes or
     * rewrites that file.
     */
    private static void reset() throws Exception {
        java.lang.reflect.Field f = DBDataManager.class.getField("instance");
        DBDataManager old = (DBDataManager) f.get(null);
        if (old != null) old.close();
        f.set(null, null);
    }

    @Test
    public void freshDatabaseOpensAndDaosWork() throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        // Deleting the file makes the run start from schema creation, not from rows left by an
        // earlier test in the same process.
        app.deleteDatabase("db_magic_widget");
        DBDataManager db = DBDataManager.getInstance(app);
        assertTrue(db.getWidgetPresetDao().findAll().isEmpty());
        assertTrue(db.isOpen());

        WidgetPreset p = new WidgetPreset();
        p.setWidgetType(WidgetType.Image);
        // insert returns the generated row id, and with AUTOINCREMENT it is above zero.
        long id = db.getWidgetPresetDao().insert(p);
        assertTrue(id > 0);
        WidgetPreset back = db.getWidgetPresetDao().findById(id);
        assertNotNull(back);
        assertEquals(WidgetType.Image, back.getWidgetType());
        // re-saving with the same id replaces the row
        back.setContentText("hello");
        long id2 = db.getWidgetPresetDao().insert(back);
        assertEquals(id, id2);
        assertEquals("hello", db.getWidgetPresetDao().findById(id).getContentText());
        assertEquals(1, db.getWidgetPresetDao().findAll().size());
        // The list overload of findAll filters by type: Image matches the one row and Clock
        // matches none.
        assertEquals(1, db.getWidgetPresetDao().findAll(Collections.singletonList(WidgetType.Image)).size());
        assertTrue(db.getWidgetPresetDao().findAll(Collections.singletonList(WidgetType.Clock)).isEmpty());
        // update returns the number of rows it changed.
        assertEquals(1, db.getWidgetPresetDao().update(back));

        WidgetUseSet use = new WidgetUseSet();
        use.setWidgetId(77);
        use.setPresetId(id);
        use.setWidgetSize(WidgetSize.SIZE_4X2);
        use.setWidgetType(WidgetType.Image);
        use.setShowedGuide(true);
        db.getWidgetUseSetDao().insert(use);
        db.getWidgetUseSetDao().insert(use); // replace
        WidgetUseSet u = db.getWidgetUseSetDao().findByWidgetId(77);
        assertNotNull(u);
        assertEquals(WidgetSize.SIZE_4X2, u.getWidgetSize());
        assertTrue(u.isShowedGuide());
        // The lookup follows preset_id from the use setting for widget 77 to the preset row it
        // names.
        assertEquals(id, db.getWidgetUseSetDao().findPresetByWidgetId(77).getId());
        // hasUsed is true here because a use setting refers to one of the given preset ids.
        assertTrue(db.getWidgetUseSetDao().hasUsed(Collections.singletonList(id)));

        WidgetTemplateDB t = new WidgetTemplateDB();
        t.setId(5);
        t.setWidgetType(WidgetType.Clock);
        t.setWeight(3);
        // Template ids are supplied by the caller, so insert returns the given id 5 rather than a
        // generated one.
        assertEquals(5, db.getWidgetTemplateDBDao().insert(t));
        t.setWeight(4);
        db.getWidgetTemplateDBDao().insert(t); // replace
        assertEquals(1, db.getWidgetTemplateDBDao().count());
        assertEquals(4, db.getWidgetTemplateDBDao().findById(5).getWeight());
        t.setWeight(9);
        assertEquals(1, db.getWidgetTemplateDBDao().update(t));
        assertEquals(9, db.getWidgetTemplateDBDao().findAll().get(0).getWeight());
        // deleteByType, clear and delete each return how many rows they removed. The row is
        // inserted again before each call, so every call has exactly one row to remove.
        assertEquals(1, db.getWidgetTemplateDBDao().countByType(WidgetType.Clock));
        assertEquals(1, db.getWidgetTemplateDBDao().deleteByType(WidgetType.Clock));
        db.getWidgetTemplateDBDao().insert(t);
        assertEquals(1, db.getWidgetTemplateDBDao().clear());
        db.getWidgetTemplateDBDao().insert(t);
        assertEquals(1, db.getWidgetTemplateDBDao().delete(t));

        assertEquals(1, db.getWidgetPresetDao().delete(back));
        // clearAllTables empties the rows but keeps the file and its schema, so the reopen below
        // checks an existing file and finds widget 77 gone.
        db.clearAllTables();
        reset();
        // reopening the existing file passes the identity and schema checks
        DBDataManager again = DBDataManager.getInstance(app);
        assertNull(again.getWidgetUseSetDao().findByWidgetId(77));
        // Closed again so the next test does not receive this open instance.
        reset();
    }

    /**
     * The template table DDL at schema version 4; migratesFromVersion4 uses it.
     */
    private static final String TEMPLATE_V4 = "CREATE TABLE IF NOT EXISTS `mw_widget_template` (`id` INTEGER NOT NULL, `widget_type` TEXT, `style` INTEGER, `bg_image` TEXT, `content_text` TEXT DEFAULT '', `content_extra` TEXT DEFAULT '{}', `font_color` INTEGER, `font` TEXT, `countdown` INTEGER NOT NULL, `count_time` INTEGER, `vip_widget` INTEGER NOT NULL DEFAULT 0, `weight` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER, `update_time` INTEGER, `time_unit` INTEGER, `bg_image_preview` TEXT, `bg_image_mid_preview` TEXT, `photo_frame_preview_image` TEXT, `photo_frame_zip_url` TEXT, `gif_frames` TEXT DEFAULT '{}', PRIMARY KEY(`id`))";

    /**
     * Builds the old file by hand, then opens it through DBDataManager. Both callers expect the
     * same result: one Image preset whose background list is ["a.png"], and widget 9 linked to
     * that preset with size SIZE_4X2.
     */
    private void migrateFrom(int version, String... ddl) throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("db_magic_widget");
        File file = app.getDatabasePath("db_magic_widget");
        // openOrCreateDatabase fails when the databases directory does not exist yet, so it is
        // created first.
        file.getParentFile().mkdirs();
        SQLiteDatabase raw = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String s : ddl) raw.execSQL(s);
        // setVersion writes SQLite's user_version. Room reads that value to choose the migrations
        // to run, and the handle is closed before Room opens the file.
        raw.setVersion(version);
        raw.close();
        DBDataManager db = DBDataManager.getInstance(app);
        List<WidgetPreset> all = db.getWidgetPresetDao().findAll();
        assertEquals(1, all.size());
        assertEquals(WidgetType.Image, all.get(0).getWidgetType());
        // Version 1 stored one bg_image column and version 4 a JSON bg_images array; both must
        // come back as this one-element list.
        assertEquals(Collections.singletonList("a.png"), all.get(0).getBgImages());
        WidgetUseSet u = db.getWidgetUseSetDao().findByWidgetId(9);
        assertEquals(all.get(0).getId(), u.getPresetId());
        // The stored widget_size value 1 is expected to read back as SIZE_4X2.
        assertEquals(WidgetSize.SIZE_4X2, u.getWidgetSize());
        reset();
    }

    @Test
    public void migratesFromVersion4() throws Exception {
        // Version 4 tables already hold the list-valued bg_images column, and the template table
        // comes from TEMPLATE_V4.
        migrateFrom(4,
            TEMPLATE_V4,
            "CREATE TABLE IF NOT EXISTS `mw_widget_preset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widget_type` TEXT, `template_id` INTEGER NOT NULL DEFAULT -1, `style` INTEGER, `bg_images` TEXT DEFAULT '[]', `gif` TEXT DEFAULT '[]', `selected_gif` TEXT DEFAULT '[]', `gif_frames` TEXT DEFAULT '{}', `photo_frame` TEXT, `bg_images_config_for_frame` TEXT DEFAULT '[]', `bgs_loop_interval_ms` INTEGER NOT NULL DEFAULT -1, `content_text` TEXT DEFAULT '', `content_extra` TEXT DEFAULT '{}', `font_color` INTEGER, `font_shadow` TEXT, `font` TEXT, `countdown` INTEGER NOT NULL, `count_time` INTEGER, `time_unit` INTEGER, `handle_color` INTEGER NOT NULL DEFAULT 1, `display_set` INTEGER NOT NULL, `vip_widget` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER, `update_time` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `mw_widget_use_setting` (`widget_id` INTEGER NOT NULL, `preset_id` INTEGER NOT NULL, `widget_size` INTEGER, PRIMARY KEY(`widget_id`))",
            "INSERT INTO mw_widget_preset (widget_type, bg_images, countdown, display_set) VALUES ('Image', '[\"a.png\"]', 1, 15)",
            "INSERT INTO mw_widget_use_setting (widget_id, preset_id, widget_size) VALUES (9, 1, 1)");
    }

    @Test
    public void migratesFromVersion1() throws Exception {
        // Version 1 tables have a single bg_image column and a NOT NULL font_color, so the insert
        // fills font_color.
        migrateFrom(1,
            "CREATE TABLE IF NOT EXISTS `mw_widget_template` (`id` INTEGER NOT NULL, `widget_type` TEXT, `style` INTEGER, `bg_image` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `mw_widget_preset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widget_type` TEXT, `template_id` INTEGER NOT NULL DEFAULT -1, `style` INTEGER, `bg_image` TEXT, `content_text` TEXT DEFAULT '', `font_color` INTEGER NOT NULL, `font` TEXT, `countdown` INTEGER NOT NULL, `count_time` INTEGER, `time_unit` INTEGER, `display_set` INTEGER NOT NULL, `vip_widget` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER, `update_time` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `mw_widget_use_setting` (`widget_id` INTEGER NOT NULL, `preset_id` INTEGER NOT NULL, `widget_size` INTEGER, PRIMARY KEY(`widget_id`))",
            "INSERT INTO mw_widget_preset (widget_type, bg_image, font_color, countdown, display_set) VALUES ('Image', 'a.png', 1, 1, 15)",
            "INSERT INTO mw_widget_use_setting (widget_id, preset_id, widget_size) VALUES (9, 1, 1)");
    }
}
