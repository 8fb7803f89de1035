/*
 * Gives the widget database a fresh start, inserts one image preset, and binds widget id 51 to
 * MWWidget2x2Provider. It then opens the use-set page with the 2x2 size and that id. After the
 * single preset row is tapped, the test waits until the page is finishing and the shadow manager
 * holds a view for the widget. Then it checks the stored row, the reset broadcast, and that the
 * drawn view is the preset layout rather than the empty one.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget2x2Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetTimer;
import app.widget.template.WidgetLayout;

/**
 * The use-set page opened from a placed 2x2 widget: tapping a saved preset stores the
 * widget-to-preset row, sends the provider its reset broadcast (which redraws the widget from the
 * preset) and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetUseSetActivityTest {

    /**
     * Polls for up to 150 rounds, each running the main looper's pending work and then sleeping 30
     * ms; on timeout it simply returns.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }


    /** A new widget database for each test (the instance is static and outlives a test). */
    static DBDataManager freshDatabase(Application app) throws Exception {
        // Reflection reaches the static singleton so it can be closed and cleared; without
        // clearing it, getInstance would keep returning the manager from an earlier test.
        java.lang.reflect.Field f = DBDataManager.class.getField("instance");
        DBDataManager old = (DBDataManager) f.get(null);
        if (old != null) old.close();
        f.set(null, null);
        // The file is deleted only after the close above, so no open connection still points at
        // it.
        app.deleteDatabase("db_magic_widget");
        return DBDataManager.getInstance(app);
    }

    @Test
    public void tappingPresetSavesItForWidgetAndRedrawsWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DBDataManager db = freshDatabase(app);
        WidgetConfig preset = new WidgetConfig();
        preset.frequency = WidgetType.Image;
        preset.layoutType = WidgetLayout.Images;
        // The returned row id is what the usage row's endTime is compared with.
        long presetId = db.presetDao().insert(preset);
        int widgetId = 51;
        // The shadow is kept so that getViewFor can read the widget's drawn view later.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.bindAppWidgetId(widgetId, new ComponentName(app, MWWidget2x2Provider.class));

        Intent intent = new Intent(app, WidgetUseSetActivity.class)
                .putExtra("widget_size", WidgetSize.SIZE_2X2.ordinal())
                .putExtra("widget_id", widgetId);
        ActivityController<WidgetUseSetActivity> controller = Robolectric.buildActivity(WidgetUseSetActivity.class, intent).setup();
        WidgetUseSetActivity activity = controller.get();
        waitFor(() -> activity.recyclerView.getChildCount() > 0);
        assertEquals(1, activity.recyclerView.getChildCount());

        activity.recyclerView.getChildAt(0).performClick();
        // Both conditions are awaited because finishing and the widget redraw may complete at
        // different times. getViewFor stays null until views have been applied to id 51.
        waitFor(() -> activity.isFinishing() && widgets.getViewFor(widgetId) != null);

        WidgetTimer usage = db.useSettingDao().getUsageByWidgetId(widgetId);
        assertNotNull(usage);
        assertEquals(presetId, usage.endTime);
        // timerType holds the widget's size, here the 2x2 that was passed in.
        assertEquals(WidgetSize.SIZE_2X2, usage.timerType);
        boolean reset = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            reset |= "android.my_appwidget.action.APPWIDGET_RESET".equals(sent.getAction())
                    && MWWidget2x2Provider.class.getName().equals(sent.getComponent().getClassName());
        }
        assertTrue("no reset broadcast to the 2x2 provider", reset);
        View shown = widgets.getViewFor(widgetId);
        assertNotNull("widget not redrawn", shown);
        // The presence of mw_bgs and the absence of mw_widget_empty tell a preset-drawn widget
        // apart from the empty placeholder layout.
        assertNotNull(shown.findViewById(R.id.mw_bgs));
        assertNull(shown.findViewById(R.id.mw_widget_empty));
        assertTrue(activity.isFinishing());
    }
}
