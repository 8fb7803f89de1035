/*
 * A preset is stored and widget 42 is bound to the 2x2 provider before the receiver hears
 * anything. The broadcast names the preset, type and size but no widget id. Advancing the main
 * looper by 600 ms lets the receiver's delayed lookup run. After that, the use setting for widget
 * 42 must point at the preset and the latest toast must be the success message.
 */
package com.jaltatia.themeiconchanger.widget.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget2x2Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.widget.model.WidgetConfig;
import app.widget.template.WidgetLayout;

/**
 * A launcher that pins the widget but does not say its id: the receiver looks for the new 2x2
 * widget half a second later, binds it to the preset and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MWReceiverTest {

    @Test
    public void widgetPinnedWithoutIdIsFoundBoundAndAnnounced() {
        Application app = RuntimeEnvironment.getApplication();
        WidgetConfig preset = new WidgetConfig();
        preset.frequency = WidgetType.Image;
        preset.layoutType = WidgetLayout.Images;
        // insert returns the new preset's id, which the broadcast passes on and the final check
        // expects.
        long presetId = DBDataManager.getInstance(app).presetDao().insert(preset);
        // Bound before the broadcast, so the receiver's later lookup finds 42 as the new 2x2
        // widget.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(42, new ComponentName(app, MWWidget2x2Provider.class));

        app.sendBroadcast(new Intent(app, MWReceiver.class).setAction("create_app_widget_action")
                .putExtra("presetId", presetId).putExtra("widgetType", "Image").putExtra("widgetSize", 0));
        // 600 ms of simulated time covers the half-second delay; with a shorter wait the lookup
        // has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // The usage row for widget 42 holds the preset id in its endTime field.
        assertEquals(presetId, DBDataManager.getInstance(app).useSettingDao().getUsageByWidgetId(42).endTime);
        assertEquals(app.getString(R.string.mw_add_successful), ShadowToast.getTextOfLatestToast());
    }
}
