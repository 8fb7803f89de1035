package com.applovin.impl;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import com.jaltatia.themeiconchanger.widget.tools.MWWidgetBaseProvider;

/**
 * Pool tasks of the app; the id picks the owner and what runs.
 * <ul>
 * <li>6: MWWidgetBaseProvider's update fan-out; each widget id of the array is updated in turn
 * (each one is then posted to the UI thread by the provider).</li>
 * </ul>
 */
public final class su implements Runnable {
    private final Object target;
    private final Object arg1;
    private final Object arg2;
    private final Object arg3;
    private final Object arg4;
    private final int id;

    public su(Object target, Object arg1, Object arg2, Object arg3, Object arg4, int id) {
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 6:
                // The casts follow the provider's argument order: widget ids, context, manager,
                // options. A different order throws ClassCastException on the pool thread.
                MWWidgetBaseProvider.runUpdateEachWidget((MWWidgetBaseProvider) target, (int[]) arg1,
                        (Context) arg2, (AppWidgetManager) arg3, (Bundle) arg4);
                break;
            // Other ids do nothing.
            default:
                break;
        }
    }
}
