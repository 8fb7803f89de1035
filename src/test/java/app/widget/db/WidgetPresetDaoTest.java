/*
 * Stores, reads and deletes rows through the preset and use-setting DAOs on a database rebuilt for
 * each test, then runs ImageApplyTask over a preset placed on a widget. freshDatabase and
 * placedPreset build that state; resetSent reads the broadcasts Robolectric recorded.
 */
package app.widget.db;

import android.app.Application;
import android.content.Intent;
import android.util.Pair;

import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import app.dispatch.ImageApplyTask;
import app.me.PresetsViewModel;
import app.me.WidgetSuitViewModel;
import app.widget.model.WidgetConfig;
import app.widget.model.WidgetTimer;
import app.widget.template.WidgetLayout;
import values.WidgetPair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app.widget.db DAOs of the widget database: presets are inserted, read back by id and by
 * type, and deleted in a batch; use settings are stored and read back by widget and by preset.
 * Removing presets from the Me tab (ImageApplyTask) resets the widgets placed with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class WidgetPresetDaoTest {

    /**
     * Gives each test an empty database; the static DBDataManager.instance would otherwise carry
     * the previous test's connection and rows into this one.
     */
    private static DBDataManager freshDatabase() throws Exception {
        // getField finds only public fields, so this needs instance to stay public.
        java.lang.reflect.Field f = DBDataManager.class.getField("instance");
        DBDataManager old = (DBDataManager) f.get(null);
        if (old != null) old.close();
        // Clearing the field and deleting the database file before getInstance makes it open a
        // new, empty database.
        f.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("db_magic_widget");
        return DBDataManager.getInstance(app);
    }

    @Test
    public void presetsAreStoredReadAndDeleted() throws Exception {
        DBDataManager db = freshDatabase();
        WidgetPresetDao dao = db.presetDao();

        WidgetConfig config = new WidgetConfig();
        config.frequency = WidgetType.Timer;
        config.layoutType = WidgetLayout.Timer_Time_Center;
        config.title = "exam";
        long id = dao.insert(config);
        assertTrue(id > 0);

        WidgetConfig back = dao.getById(id);
        assertNotNull(back);
        assertEquals(WidgetType.Timer, back.frequency);
        assertEquals(WidgetLayout.Timer_Time_Center, back.layoutType);
        assertEquals("exam", back.title);
        // bgPaths is never set here, so this compares the new config's default with what the row
        // reads back.
        assertEquals(config.bgPaths, back.bgPaths);

        // The one Timer row matches a Timer filter, and nothing matches Clock.
        assertEquals(1, dao.getByWidgetTypes(Collections.singletonList(WidgetType.Timer)).size());
        assertTrue(dao.getByWidgetTypes(Collections.singletonList(WidgetType.Clock)).isEmpty());

        // inserting with the same id replaces the row
        back.title = "trip";
        assertEquals(id, dao.insert(back));
        assertEquals(1, dao.getAll().size());
        assertEquals("trip", dao.getById(id).title);

        ArrayList<WidgetConfig> delete = new ArrayList<>();
        delete.add(back);
        // deleteAll takes a list; back is the row read from the database, so it carries the stored
        // id.
        dao.deleteAll(delete);
        assertNull(dao.getById(id));
    }

    @Test
    public void useSettingsAreStoredAndRead() throws Exception {
        DBDataManager db = freshDatabase();
        WidgetUseSettingDao dao = db.useSettingDao();

        // WidgetTimer holds use-setting columns under these names: startTime is the widget id
        // (looked up as 42 below), endTime the preset id (7, found by getUsagesByPreset),
        // timerType the size and frequency the widget type.
        WidgetTimer timer = new WidgetTimer();
        timer.startTime = 42;
        timer.endTime = 7;
        timer.timerType = WidgetSize.SIZE_4X2;
        timer.frequency = WidgetType.Image;
        dao.insertUsage(timer);

        WidgetTimer back = dao.getUsageByWidgetId(42);
        assertNotNull(back);
        assertEquals(7, back.endTime);
        assertEquals(WidgetSize.SIZE_4X2, back.timerType);
        assertEquals(WidgetType.Image, back.frequency);
        // enabled is never set before the first insert, so it reads back false.
        assertFalse(back.enabled);

        back.enabled = true;
        // Inserting again with widget id 42 replaces the row: preset 7 still has one use, now
        // enabled.
        dao.insertUsage(back);
        assertTrue(dao.getUsageByWidgetId(42).enabled);
        assertEquals(1, dao.getUsagesByPreset(7).size());
        assertNull(dao.getUsageByWidgetId(43));
    }

    private static long placedPreset(DBDataManager db, WidgetConfig config) throws Exception {
        // The test runs on a plain Application (see @Config), so the app's private static
        // sInstance is pointed at it by reflection before any preset is stored.
        java.lang.reflect.Field app = com.jaltatia.themeiconchanger.MyIconBaseApplication.class.getDeclaredField("sInstance");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        config.frequency = WidgetType.Image;
        long id = db.presetDao().insert(config);
        // Copies the generated row id into config, which each removal test then hands to
        // ImageApplyTask as its only row.
        config.widgetId = id;
        WidgetTimer use = new WidgetTimer();
        use.startTime = 42;
        // Links widget 42 to this preset: endTime holds the preset id, as in
        // useSettingsAreStoredAndRead.
        use.endTime = id;
        use.timerType = WidgetSize.SIZE_4X2;
        use.frequency = WidgetType.Image;
        db.useSettingDao().insertUsage(use);
        return id;
    }

    private static boolean resetSent() {
        // Scans every broadcast the application has sent so far for the reset action; one match is
        // enough.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.my_appwidget.action.APPWIDGET_RESET".equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void removingAPlacedPresetResetsItsWidgets() throws Exception {
        DBDataManager db = freshDatabase();
        WidgetConfig config = new WidgetConfig();
        long id = placedPreset(db, config);
        PresetsViewModel model = new PresetsViewModel();
        ArrayList<Pair> rows = new ArrayList<>();
        rows.add(Pair.create(config, null));
        // The model gets its own copy of the rows, so changes to one list do not reach the other.
        model.presets.setValue(new ArrayList<>(rows));

        // run() is called on the test thread rather than through an executor, and the asserts
        // follow at once with no waiting; the Runnable does nothing.
        new ImageApplyTask(model, rows, (Runnable) () -> { }, 9, 0).run();

        assertNull(db.presetDao().getById(id));
        assertTrue(db.useSettingDao().getUsagesByPreset(id).isEmpty());
        assertTrue(resetSent());
    }

    @Test
    public void removingAPlacedSuitPresetResetsItsWidgets() throws Exception {
        DBDataManager db = freshDatabase();
        WidgetConfig config = new WidgetConfig();
        long id = placedPreset(db, config);
        WidgetSuitViewModel model = new WidgetSuitViewModel();
        ArrayList<WidgetPair> rows = new ArrayList<>();
        rows.add(new WidgetPair(config, null));
        model.presets.setValue(new ArrayList<>(rows));

        // The suit variant: same task class and checks, with WidgetSuitViewModel and WidgetPair
        // rows in place of Pair.
        new ImageApplyTask(model, rows, (Runnable) () -> { }, 10, 0).run();

        assertNull(db.presetDao().getById(id));
        assertTrue(db.useSettingDao().getUsagesByPreset(id).isEmpty());
        assertTrue(resetSent());
    }
}
