/*
 * Runnable that builds RemoteViews for one widget and passes them to a WidgetUpdateAction. After
 * the preset's layout type is given to setStyle, a present styleHolder is inflated and nested into
 * the fixed suit layout beside a transparent bitmap. A missing styleHolder gives the empty suit
 * layout. Both paths end with the same invoke call.
 */
package app.widget.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.RemoteViews;

import app.common.DeviceUtils;
import app.widget.model.WidgetConfig;
import app.widget.template.WidgetLayout;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.R;

import widget.suit.WidgetCallback;

import widgetlayout.PresetWidgetLayout;

public final class WidgetRenderTask implements Runnable {
    public final WidgetCallback widget;
    public final Context context;
    public final WidgetConfig preset;
    public final int spanX;
    public final int spanY;
    public final AppWidgetManager appWidgetManager;
    public final long timestamp;

    public WidgetRenderTask(WidgetCallback widget, Context context, WidgetConfig preset, int spanX, int spanY, AppWidgetManager appWidgetManager, long timestamp) {
        this.widget = widget;
        this.context = context;
        this.preset = preset;
        this.spanX = spanX;
        this.spanY = spanY;
        this.appWidgetManager = appWidgetManager;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        int spanX = this.spanX;
        int spanY = this.spanY;
        long timestamp = this.timestamp;
        WidgetCallback widget = this.widget;
        Intrinsics.checkNotNullParameter(widget, "$widget");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        Intrinsics.checkNotNullParameter(appWidgetManager, "$appWidgetManager");
        WidgetConfig config = this.preset;
        Intrinsics.checkNotNullExpressionValue(config, "preset");
        // Built before rendering with spans and timestamp; it receives whichever RemoteViews is
        // chosen below.
        WidgetUpdateAction updateFunc = new WidgetUpdateAction(config, spanX, spanY, appWidgetManager, timestamp, widget);
        // styleHolder is read only after setStyle has been given the preset's layout type.
        widget.setStyle(config.layoutType);
        RemoteViews remoteViews = null;
        PresetWidgetLayout templateView = widget.styleHolder;
        if (templateView != null) {
            WidgetLayout interfaceLayout = templateView.style;
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), interfaceLayout.layout);
            templateView.applyTo(context, widgetView);
            Point point = DeviceUtils.getDisplaySize(context);
            // Example: a 1080x2400 display gives width 918; a 329x155 template then gives
            // 918*155/329 + 1, about 433.5, truncated to 433.
            float targetWidth = Math.min(point.x, point.y) * 0.85f;
            float originWidth = interfaceLayout.size.getWidth();
            float originHeight = interfaceLayout.size.getHeight();
            float targetHeight = (targetWidth * originHeight) / originWidth + 1;
            RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.widget_suit_fixed_layout);
            // A new ALPHA_8 bitmap starts fully transparent and uses one byte per pixel.
            Bitmap bitmap = Bitmap.createBitmap((int) targetWidth, (int) targetHeight, Bitmap.Config.ALPHA_8);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(width.toInt\u2026), Bitmap.Config.ALPHA_8)");
            // The container is emptied first so it holds only this template.
            remoteViews2.removeAllViews(R.id.mw_suit_container);
            remoteViews2.addView(R.id.mw_suit_container, widgetView);
            remoteViews2.setImageViewBitmap(R.id.mw_pixel_image, bitmap);
            remoteViews = remoteViews2;
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_suit_empty);
        }
        updateFunc.invoke(context, remoteViews);
    }
}
