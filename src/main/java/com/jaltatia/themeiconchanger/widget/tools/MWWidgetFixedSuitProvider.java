package com.jaltatia.themeiconchanger.widget.tools;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.WidgetType;

/**
 * The widget that shows a widget suit. It is throttled and scheduled like the sized providers,
 * but each widget is drawn by WidgetSuitProviderManager from the suit preset bound to it.
 */
public class MWWidgetFixedSuitProvider extends MWWidgetBaseProvider {

    /**
     * Suits take the large (4x4) cell; the size also keys this provider's update throttling.
     */
    @Override
    public WidgetSize getWidgetSize() {
        return WidgetSize.SIZE_4X4;
    }

    @Override
    public void updateAppWidgetById(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle extras) {
        // This replaces the base provider's drawing for this widget. The suit bound to appWidgetId
        // is drawn through ThreadPool.runOnUi with the fixed-suit type.
        ThreadPool.runOnUi(() -> WidgetSuitProviderManager.INSTANCE.updateWidgetSuit(
                context, appWidgetManager, appWidgetId, WidgetType.Suit_FIXED));
    }
}
