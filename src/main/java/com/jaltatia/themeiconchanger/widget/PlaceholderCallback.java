/*
 * Packs a provider, context, manager, widget id and update extras so that one widget redraw can be
 * posted as a Runnable and carried out later.
 */
package com.jaltatia.themeiconchanger.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import com.jaltatia.themeiconchanger.widget.tools.MWWidgetBaseProvider;

/**
 * UI-thread task that redraws one widget id of a provider with the given update extras.
 */
public final class PlaceholderCallback implements Runnable {
    private final MWWidgetBaseProvider provider;
    private final Context context;
    private final AppWidgetManager appWidgetManager;
    private final int appWidgetId;
    private final Bundle extras;

    public PlaceholderCallback(MWWidgetBaseProvider provider, Context context, AppWidgetManager appWidgetManager,
                               int appWidgetId, Bundle extras) {
        this.provider = provider;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
        this.extras = extras;
    }

    @Override
    public void run() {
        // Hands every stored value to the provider's static entry point, with the provider passed
        // in explicitly, so only the one id held here is redrawn.
        MWWidgetBaseProvider.runUpdateWidgetInternal(provider, context, appWidgetManager, appWidgetId, extras);
    }
}
