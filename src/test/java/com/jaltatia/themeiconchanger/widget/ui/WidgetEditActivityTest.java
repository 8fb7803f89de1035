/*
 * Opens the widget editor with an image preset, presses Save, and picks the 2x2 option in the
 * dialog that follows. Pin requests are enabled on the shadow manager, so picking 2x2 creates a
 * widget under MWWidget2x2Provider. The test then checks that the database binds that widget id to
 * the preset and that the success toast appeared. withText finds the Save button by its label
 * through a depth-first walk of the decor view.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget2x2Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.widget.model.WidgetConfig;
import app.widget.template.WidgetLayout;

/**
 * Saving an edited widget and placing it as 2x2: the launcher pins it and adds the new widget's
 * id to the app's callback, so the widget is bound to the saved preset at once and announced.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetEditActivityTest {

    @Test
    public void placedWidgetIsBoundToTheSavedPresetAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow reports pinning as unsupported unless told otherwise, and then no 2x2 widget
        // would be created.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        WidgetConfig preset = new WidgetConfig();
        preset.frequency = WidgetType.Image;
        preset.layoutType = WidgetLayout.Images;
        preset.lastModified = -1;
        Intent intent = new Intent(app, WidgetEditActivity.class).putExtra("extra_data", preset).putExtra("extra_data_report", "no_ad");
        WidgetEditActivity activity = Robolectric.buildActivity(WidgetEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The button is matched by its exact label text, so the lookup depends on the resolved
        // R.string.mw_save string.
        withText(activity.getWindow().getDecorView(), activity.getString(R.string.mw_save)).performClick();
        // The latest dialog is the one opened by saving; its 2x2 entry starts the pin.
        ShadowDialog.getLatestDialog().findViewById(R.id.mw_add_to_desk_2x2).performClick();
        // No time passes: the receiver needs no later lookup.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one widget must now be bound to the 2x2 provider, and its id is used for the
        // database lookups below.
        int[] placed = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, MWWidget2x2Provider.class));
        assertEquals(1, placed.length);
        assertNotNull(DBDataManager.getInstance(app).useSettingDao().getUsageByWidgetId(placed[0]));
        // The usage row's endTime must equal the widgetId that the activity's preset holds after
        // the save.
        assertEquals(activity.preset.widgetId, DBDataManager.getInstance(app).useSettingDao().getUsageByWidgetId(placed[0]).endTime);
        assertEquals(app.getString(R.string.mw_add_successful), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first view, in depth-first order, that is a TextView (buttons included) whose
     * text equals the given string, or null. contentEquals compares against any CharSequence, so
     * spanned text also matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
