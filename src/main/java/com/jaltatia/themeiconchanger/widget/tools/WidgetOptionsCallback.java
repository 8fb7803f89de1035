package com.jaltatia.themeiconchanger.widget.tools;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

/**
 * Receives the options bundle of one app widget once it has been read from the AppWidgetManager;
 * the bundle may be null when the host has none.
 */
public interface WidgetOptionsCallback {
    /**
     * The manager is passed along so the callee can update the same widget directly.
     */
    void onCallback(AppWidgetManager appWidgetManager, int appWidgetId, Bundle options);
}
