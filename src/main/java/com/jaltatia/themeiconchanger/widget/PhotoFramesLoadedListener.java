package com.jaltatia.themeiconchanger.widget;

import android.content.Context;
import android.util.Size;
import android.widget.RemoteViews;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackManager;

/**
 * Renders a widget's background images once the photo frame packages are loaded, for a widget
 * that was applied before they were. It listens once: it unregisters itself on the first call.
 */
public class PhotoFramesLoadedListener implements PhotoFramePackManager.OnPhotoFramePackagesChangedListener {

    private final BaseWidget widget;
    private final Context context;
    private final RemoteViews remoteViews;
    private final Size maxSize;
    private final WidgetSize size;
    private final int[] appWidgetIds;

    /**
     * Everything is captured when the listener is made, so the render uses the views and size of
     * that moment.
     */
    public PhotoFramesLoadedListener(BaseWidget widget, Context context, RemoteViews remoteViews, Size maxSize,
                                     WidgetSize size, int[] appWidgetIds) {
        this.widget = widget;
        this.context = context;
        this.remoteViews = remoteViews;
        this.maxSize = maxSize;
        this.size = size;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void onPhotoFramePackagesChanged() {
        // Removed first, so that a later change to the packages does not render this captured
        // widget again.
        PhotoFramePackManager.getInstance().unregisterPhotoFramePackagesChangedListener(this);
        // Each image pushes the widget's views to appWidgetIds once it has loaded.
        BaseWidget.applyBackgroundBgsOn(widget, context, remoteViews, maxSize, size, appWidgetIds);
    }
}
