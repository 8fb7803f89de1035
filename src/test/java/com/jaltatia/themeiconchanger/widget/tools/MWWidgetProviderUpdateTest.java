/*
 * Drives the sized widget providers through a real APPWIDGET_UPDATE broadcast and reads back the
 * views Robolectric's AppWidgetManager shadow holds per widget id. freshDatabase empties the
 * widget database, placeOn4x2 stores a preset and its use row, and update sends the broadcast and
 * polls for the result. The deletion tests go through the two view models' deleteImpl and watch
 * for the empty layout or a reset broadcast.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.me.PresetsListViewModel;
import com.jaltatia.themeiconchanger.main.me.PresetsWidgetSuitViewModel;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import app.widget.template.WidgetLayout;

/**
 * APPWIDGET_UPDATE broadcast to the sized providers of the manifest: a widget bound to a saved
 * preset gets the preset's layout; a widget with no preset gets the empty layout of its size.
 * Deleting a placed preset from the presets list resets its widget to the empty layout; deleting
 * a placed suit preset sends its provider the reset.
 */
@RunWith(RobolectricTestRunner.class)
public class MWWidgetProviderUpdateTest {

    /** Sends the update the way the host does and waits for the pool and UI-thread hops. */
    static View update(Application app, Class<?> provider, int widgetId) throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        // The id is bound to the provider's component in the shadow before the broadcast, as a
        // host would have done when the widget was placed.
        shadow.bindAppWidgetId(widgetId, new ComponentName(app, provider));
        // An explicit component plus EXTRA_APPWIDGET_IDS, so only this provider receives the
        // update, and only for this one id.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        // Polls at most 100 times with 30 ms sleeps, about three seconds, idling the main looper
        // each round; returns null if no views arrived.
        for (int i = 0; i < 100 && shadow.getViewFor(widgetId) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        return shadow.getViewFor(widgetId);
    }


    /** A new widget database for each test (the instance is static and outlives a test). */
    static DBDataManager freshDatabase(Application app) throws Exception {
        java.lang.reflect.Field f = DBDataManager.class.getField("instance");
        // getField needs the public instance field; closing the old database, clearing the field
        // and deleting the file make getInstance build a new one.
        DBDataManager old = (DBDataManager) f.get(null);
        if (old != null) old.close();
        f.set(null, null);
        app.deleteDatabase("db_magic_widget");
        return DBDataManager.getInstance(app);
    }

    /** An Image preset with no pictures yet. */
    static WidgetPreset imagePreset() {
        WidgetPreset preset = new WidgetPreset();
        preset.setWidgetType(WidgetType.Image);
        preset.setStyle(WidgetLayout.Images);
        preset.setBgImages(Collections.emptyList());
        return preset;
    }

    /** Saves the preset and records it as placed on the 4x2 widget with that id. */
    static long placeOn4x2(DBDataManager db, WidgetPreset preset, int widgetId) {
        // insert returns the generated preset id, which the use row then points at.
        long presetId = db.getWidgetPresetDao().insert(preset);
        WidgetUseSet use = new WidgetUseSet();
        use.setWidgetId(widgetId);
        use.setPresetId(presetId);
        // Size 4x2 matches MWWidget4x2Provider, the provider these tests update or expect a reset
        // for.
        use.setWidgetSize(WidgetSize.SIZE_4X2);
        use.setWidgetType(preset.getWidgetType());
        db.getWidgetUseSetDao().insert(use);
        return presetId;
    }

    @Test
    public void widgetWithSavedPresetShowsPresetLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DBDataManager db = freshDatabase(app);
        // Widget 31 is tied to the stored Image preset before the update runs.
        placeOn4x2(db, imagePreset(), 31);

        View view = update(app, MWWidget4x2Provider.class, 31);
        assertNotNull("no RemoteViews set on the widget", view);
        // Root id mw_layout_root with mw_bgs and no mw_widget_empty tell the preset layout from
        // the empty one.
        assertEquals(R.id.mw_layout_root, view.getId());
        assertNotNull(view.findViewById(R.id.mw_bgs));
        assertNull(view.findViewById(R.id.mw_widget_empty));
    }

    @Test
    public void widgetsWithoutPresetShowEmptyLayoutOfTheirSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No use rows exist, so neither widget 41 (2x2) nor 42 (4x4) has a preset.
        freshDatabase(app);
        View small = update(app, MWWidget2x2Provider.class, 41);
        assertNotNull("no RemoteViews set on the widget", small);
        assertNotNull(small.findViewById(R.id.mw_widget_empty));
        View large = update(app, MWWidget4x4Provider.class, 42);
        assertNotNull(large.findViewById(R.id.mw_widget_empty));
    }

    @Test
    public void deletingAPlacedPresetFromTheListEmptiesItsWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DBDataManager db = freshDatabase(app);
        long presetId = placeOn4x2(db, imagePreset(), 51);
        // This first update proves the preset layout is shown and makes sure widget 51 has views,
        // since the loop below calls findViewById on them without a null check.
        assertNull(update(app, MWWidget4x2Provider.class, 51).findViewById(R.id.mw_widget_empty));

        PresetsListViewModel model = new PresetsListViewModel();
        // The model's presets are loaded before deleteImpl, and the row handed to it is read back
        // with findById from the stored preset.
        model.refreshPresetData();
        model.deleteImpl(Collections.singletonList(Pair.create(db.getWidgetPresetDao().findById(presetId), null)), () -> { });
        ShadowAppWidgetManager shadow = shadowOf(AppWidgetManager.getInstance(app));
        // Same bounded poll as update: up to 100 rounds of idling the main looper and sleeping 30
        // ms until the empty layout shows.
        for (int i = 0; i < 100 && shadow.getViewFor(51).findViewById(R.id.mw_widget_empty) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        assertNotNull(shadow.getViewFor(51).findViewById(R.id.mw_widget_empty));
    }

    @Test
    public void deletingAPlacedSuitPresetSendsItsProviderTheReset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DBDataManager db = freshDatabase(app);
        WidgetPreset preset = new WidgetPreset();
        preset.setWidgetType(WidgetType.Suit_FIXED);
        preset.setStyle(WidgetLayout.SUIT_FIXED_1);
        long presetId = placeOn4x2(db, preset, 52);

        PresetsWidgetSuitViewModel model = new PresetsWidgetSuitViewModel();
        model.refreshPresetData();
        // AtomicBoolean lets the lambda set a flag that the loop below reads, since a captured
        // local must be effectively final.
        AtomicBoolean done = new AtomicBoolean();
        model.deleteImpl(Collections.singletonList(new kotlin.Pair<>(db.getWidgetPresetDao().findById(presetId), null)), () -> done.set(true));
        for (int i = 0; i < 100 && !done.get(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        assertTrue(done.get());
        // The reset must be aimed at MWWidget4x2Provider, the size the preset was placed on, not
        // merely sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent ->
                MWWidgetBaseProvider.ACTION_APPWIDGET_RESET.equals(intent.getAction())
                        && MWWidget4x2Provider.class.getName().equals(intent.getComponent().getClassName())));
    }
}
