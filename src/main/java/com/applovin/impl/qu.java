package com.applovin.impl;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import widget.update.WidgetUpdateTask;

/**
 * Background tasks of the app; the id picks the owner and what runs.
 * <ul>
 * <li>4: MWReceiver's re-query after a pinned widget was added without its id. Among the ids the
 * provider holds, the newest one that has no stored use setting yet is the new widget; the task
 * binds the preset to it. With no such id the task gets 0 and binds nothing.</li>
 * </ul>
 */
public final class qu implements Runnable {
    private final Object target;
    private final Object arg1;
    private final Object arg2;
    private final Object arg3;
    private final Object arg4;
    private final int id;

    public qu(Object target, Object arg1, Object arg2, Object arg3, Object arg4, int id) {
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
            case 4: {
                AppWidgetManager manager = (AppWidgetManager) target;
                ComponentName provider = (ComponentName) arg1;
                WidgetUpdateTask task = (WidgetUpdateTask) arg2;
                Context context = (Context) arg3;
                int newWidgetId = 0;
                if (manager != null) {
                    int[] ids = manager.getAppWidgetIds(provider);
                    if (ids != null) {
                        DBDataManager db = DBDataManager.getInstance(context);
                        for (int widgetId : ids) {
                            // Widget ids grow as widgets are added, so the largest unbound one is
                            // the widget just pinned.
                            if (widgetId > newWidgetId && db.useSettingDao().getUsageByWidgetId(widgetId) == null) {
                                newWidgetId = widgetId;
                            }
                        }
                    }
                }
                task.updateWidget(newWidgetId);
                break;
            }
            default:
                break;
        }
    }
}
