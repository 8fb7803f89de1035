/*
 * Resets the widget database, inserts one fixed-suit preset, and binds widget id 61 to
 * MWWidgetFixedSuitProvider in the shadow AppWidgetManager. It then opens the use-set page with
 * the suit type and that id. The test waits for the single preset row, taps it, and waits for the
 * page to finish. Last, it reads back the usage row and scans the sent broadcasts for the reset
 * action aimed at the suit provider.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.tools.MWWidgetFixedSuitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetTimer;
import app.widget.template.WidgetLayout;

/**
 * The suit use-set page opened from a placed suit widget: tapping a saved suit preset stores the
 * widget-to-preset row with the suit type and sends the suit provider its reset broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetSuitUseSetActivityTest {

    /**
     * Up to 150 rounds of running pending main-looper work and sleeping 30 ms, about 4.5 s of wall
     * time at most. It returns quietly on timeout, so the assertions after it report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }


    /** A new widget database for each test (the instance is static and outlives a test). */
    static DBDataManager freshDatabase(Application app) throws Exception {
        // getField finds only public fields, so this needs DBDataManager.instance to be public and
        // static.
        java.lang.reflect.Field f = DBDataManager.class.getField("instance");
        DBDataManager old = (DBDataManager) f.get(null);
        // The old instance is closed before its file is deleted, and the field is cleared so that
        // getInstance builds a new manager on an empty database.
        if (old != null) old.close();
        f.set(null, null);
        app.deleteDatabase("db_magic_widget");
        return DBDataManager.getInstance(app);
    }

    @Test
    public void tappingSuitPresetSavesItForWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DBDataManager db = freshDatabase(app);
        WidgetConfig preset = new WidgetConfig();
        preset.frequency = WidgetType.Suit_FIXED;
        preset.layoutType = WidgetLayout.SUIT_FIXED_1;
        // insert returns the new row's id, which the usage row must later hold in endTime.
        long presetId = db.presetDao().insert(preset);
        int widgetId = 61;
        // Binding registers id 61 with the manager under the suit provider, as a placed widget
        // would be.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widgetId, new ComponentName(app, MWWidgetFixedSuitProvider.class));

        Intent intent = new Intent(app, WidgetSuitUseSetActivity.class)
                .putExtra("widget_type", WidgetType.Suit_FIXED.ordinal())
                .putExtra("widget_id", widgetId);
        WidgetSuitUseSetActivity activity = Robolectric.buildActivity(WidgetSuitUseSetActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.useset_recyclerview);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).performClick();
        // Tapping the preset both stores the choice and finishes the page, so isFinishing marks
        // when the work is done.
        waitFor(activity::isFinishing);

        WidgetTimer usage = db.useSettingDao().getUsageByWidgetId(widgetId);
        assertNotNull(usage);
        // endTime holds the chosen preset's id, not a time.
        assertEquals(presetId, usage.endTime);
        assertEquals(WidgetType.Suit_FIXED, usage.frequency);
        boolean reset = false;
        // Checks every broadcast sent so far; a match needs both the reset action and an explicit
        // component naming the suit provider.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            reset |= "android.my_appwidget.action.APPWIDGET_RESET".equals(sent.getAction())
                    && MWWidgetFixedSuitProvider.class.getName().equals(sent.getComponent().getClassName());
        }
        assertTrue("no reset broadcast to the suit provider", reset);
        assertTrue(activity.isFinishing());
    }
}
