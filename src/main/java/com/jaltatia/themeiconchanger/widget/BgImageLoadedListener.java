package com.jaltatia.themeiconchanger.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.RemoteViews;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.view.CropPartWithUserEdit;

import app.collage.picker.StateListener;

/**
 * Listens to an off-screen CropPartWithUserEdit that renders one background image of a widget.
 * The image loads after the first draw, so once it is in (onRefresh) the part is drawn again into
 * the item's bitmap, the bitmap is put into the item view and the widget's views are pushed to
 * the given app widget ids.
 */
public class BgImageLoadedListener implements StateListener {

    private final CropPartWithUserEdit cropPart;
    /**
     * This canvas must draw into bitmap, or the pushed image would not show the drawing.
     */
    private final Canvas canvas;
    private final Bitmap bitmap;
    private final Context context;
    private final RemoteViews itemViews;
    private final int[] appWidgetIds;
    private final RemoteViews remoteViews;

    public BgImageLoadedListener(CropPartWithUserEdit cropPart, Canvas canvas, Bitmap bitmap, Context context,
                                 RemoteViews itemViews, int[] appWidgetIds, RemoteViews remoteViews) {
        this.cropPart = cropPart;
        this.canvas = canvas;
        this.bitmap = bitmap;
        this.context = context;
        this.itemViews = itemViews;
        this.appWidgetIds = appWidgetIds;
        this.remoteViews = remoteViews;
    }

    // The part is never on screen, so it gets no touches to show or hide for.
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
        // The earlier draw is cleared first, so a transparent image does not show the old one.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Draws into the same bitmap that goes into itemViews, replacing the first, empty draw.
        cropPart.draw(canvas);
        // The item view only gets the new pixels when the bitmap is set again.
        itemViews.setImageViewBitmap(R.id.mw_item_bg, bitmap);
        // With null or empty ids the item view is still updated, but nothing is pushed to the home
        // screen.
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            // Each loaded image pushes the views again, so a widget with several images is updated
            // once per image.
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetIds, remoteViews);
        }
    }
}
