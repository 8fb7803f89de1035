package com.applovin.impl;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import java.util.ArrayList;

import app.dispatch.ImageApplyTask;
import app.iconpack.DownloadCallback;
import app.iconpack.IconItem;
import app.iconpack.IconPackManager;
import app.iconpack.TaggedRunnable;
import app.threading.BackgroundExecutor;
import okhttp3.ResponseBody;
import retrofit2.Call;

import widget.update.WidgetUpdateTask;

/**
 * Background tasks of the app; the id picks the owner and what runs.
 * <ul>
 * <li>0: DownloadCallback's save of a downloaded icon pack zip (the five-argument form). The
 * images are unpacked into the pack's folder; the pack is then marked downloaded and its waiting
 * callbacks told on the main thread. An archive without images, or any error while reading it, is
 * reported through the callback's onFailure instead.</li>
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

    /**
     * The download-save form, which always has id 0.
     */
    public qu(DownloadCallback target, ResponseBody body, String path, IconPackageInfo info, Call call) {
        this(target, body, path, info, call, 0);
    }

    @Override
    public void run() {
        switch (id) {
            case 0: {
                DownloadCallback callback = (DownloadCallback) target;
                ResponseBody body = (ResponseBody) arg1;
                String path = (String) arg2;
                IconPackageInfo info = (IconPackageInfo) arg3;
                Call call = (Call) arg4;
                IconPackManager manager = (IconPackManager) callback.target;
                try {
                    ArrayList<IconItem> icons = IconPackManager.extractIconsFromZip(manager, body.byteStream(), path);
                    // A null or empty result takes the onFailure path, the same as an exception.
                    if (icons == null || icons.isEmpty()) {
                        BackgroundExecutor.runOnMain(new TaggedRunnable(1, callback, call));
                    } else {
                        BackgroundExecutor.runOnMain(new ImageApplyTask(manager, info, icons, 6));
                    }
                } catch (Exception e) {
                    BackgroundExecutor.runOnMain(new ImageApplyTask(callback, call, e, 7));
                } finally {
                    // The body is closed on every path, failure included.
                    body.close();
                }
                break;
            }
            case 4: {
                AppWidgetManager manager = (AppWidgetManager) target;
                ComponentName provider = (ComponentName) arg1;
                WidgetUpdateTask task = (WidgetUpdateTask) arg2;
                Context context = (Context) arg3;
                // Starting at 0, so only positive ids can be chosen; 0 also stands for "none
                // found".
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
                // Called even when nothing was found, with 0.
                task.updateWidget(newWidgetId);
                break;
            }
            default:
                break;
        }
    }
}
