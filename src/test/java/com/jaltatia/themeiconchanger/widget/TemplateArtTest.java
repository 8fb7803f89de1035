/*
 * For each of eight kinds, the first template from TemplateLibrary is decoded from its asset, and
 * the colour at its centre becomes the expected value. The template then goes through two paths.
 * The editor path opens WidgetEditActivity with the converted template and reads the preview's
 * loaded bitmap. The home path saves a preset, records a WidgetUseSet row linking a new widget id
 * to it, binds that id to the 4x4 provider, broadcasts an update, and reads the bitmap on the
 * rendered widget's background view.
 */
package com.jaltatia.themeiconchanger.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget4x4Provider;
import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;
import com.jaltatia.themeiconchanger.widget.view.CropPartWithUserEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.template.TemplateLibrary;
import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.template.WidgetModule;

/**
 * The first built-in template of each kind, opened in the editor as the template dialog's Edit
 * does and placed on the home screen as a 4x4 widget from its saved preset: both show the
 * template's background art from the assets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateArtTest {

    /**
     * Polls up to 200 times. Each round advances the main looper by 50 ms of simulated time and
     * sleeps 20 ms of real time so background loading can run. On timeout it returns quietly, and
     * the assertions that follow report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Integer halves pick the middle pixel, e.g. a 40x60 bitmap gives (20, 30). Comparing only
     * this pixel keeps the check valid when the art is scaled, as long as the centre colour stays
     * the same.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void eachKindShowsItsArtInTheEditorAndOnTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        ComponentName provider = new ComponentName(app, MWWidget4x4Provider.class);
        // Pre-incremented before each use, so the kinds get ids 71 to 78 and every binding and
        // use-setting row is new.
        int widgetId = 70;
        for (WidgetType kind : new WidgetType[]{WidgetType.Calendar, WidgetType.Timer, WidgetType.Text, WidgetType.Image,
                WidgetType.Clock, WidgetType.Combination, WidgetType.PhotoFrame, WidgetType.LoverAvatar}) {
            WidgetDefaults template = TemplateLibrary.getTemplates(kind).get(0);
            // bgImage is an android_asset URL; stripping that prefix leaves the relative path that
            // AssetManager.open expects.
            int art = centre(BitmapFactory.decodeStream(app.getAssets().open(template.bgImage.substring("file:///android_asset/".length()))));

            Intent edit = new Intent(app, WidgetEditActivity.class)
                    .putExtra("extra_data", WidgetModule.convert(template)).putExtra("extra_data_report", "edit_img");
            WidgetEditActivity editor = Robolectric.buildActivity(WidgetEditActivity.class, edit).setup().get();
            // The preview is the first child of the mw_bgs_with_frame container inside the
            // editor's preview content.
            CropPartWithUserEdit preview = (CropPartWithUserEdit) ((ViewGroup) editor.previewContent.findViewById(R.id.mw_bgs_with_frame)).getChildAt(0);
            // The canvas is only a draw target and its pixels are never checked; drawing is what
            // starts the load.
            Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
            waitFor(() -> {
                preview.draw(canvas); // the image loads when the view is first drawn
                return preview.srcBitmap != null;
            });
            assertNotNull(kind + ": no art in the editor preview", preview.srcBitmap);
            assertEquals(kind + " editor", art, centre(preview.srcBitmap));

            // The returned config's widgetId is used below as the preset id of the placed widget.
            WidgetConfig preset = HomeTemplatesListView.savePreset(app, template);
            WidgetUseSet placed = new WidgetUseSet();
            placed.setWidgetId(++widgetId);
            placed.setPresetId(preset.widgetId);
            placed.setWidgetSize(WidgetSize.SIZE_4X4);
            placed.setWidgetType(kind);
            // The row is inserted before the update broadcast, so it is already stored when the
            // provider handles that widget id.
            DBDataManager.getInstance(app).getWidgetUseSetDao().insert(placed);
            // Binding ties the id to MWWidget4x4Provider, so getViewFor returns the views the
            // provider applies to it.
            widgets.bindAppWidgetId(widgetId, provider);
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
            // widgetId changes on every pass, so the lambdas capture this fixed copy instead.
            int id = widgetId;
            waitFor(() -> background(widgets.getViewFor(id)) != null);
            Bitmap shown = background(widgets.getViewFor(id));
            assertNotNull(kind + ": no art on the placed widget", shown);
            assertEquals(kind + " widget", art, centre(shown));
        }
    }

    /**
     * Returns null while the view is missing, the item is absent, or its drawable is not yet a
     * BitmapDrawable, which keeps waitFor polling.
     */
    private static Bitmap background(View widget) {
        ImageView item = widget == null ? null : widget.findViewById(R.id.mw_item_bg);
        return item != null && item.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) item.getDrawable()).getBitmap() : null;
    }
}
