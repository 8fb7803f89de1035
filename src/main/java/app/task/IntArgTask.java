/*
 * Runs one of several deferred actions that each need a single int, chosen by kind: reporting a
 * failed font request, fetching config with a retry count or config value, forwarding a selected
 * index, and refreshing a widget. Any kind other than 0, 4, 5 and 8 falls to the widget refresh,
 * which needs a WidgetUpdateTask target.
 */
package app.task;

import adjust.init.AdjustCore;
import adjust.init.HttpRequestTask;
import adjust.init.InitConfigManager;
import adjust.init.JsonRequest;
import adjust.init.NextConfigCallback;
import adjust.init.IbuConfigLoader;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import net.NetUtils;

import org.json.JSONObject;

import app.iconpicker.ShortcutSupport;
import app.iconpicker.OnIndexSelectedListener;
import widget.update.WidgetUpdateTask;

public final class IntArgTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Takes the int value first, then kind, then target, an order that differs from DispatchTask's
     * constructor.
     */
    public IntArgTask(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0: {
                ((FontRequestCallback) this.target).onTypefaceRequestFailed(this.value);
                return;
            }
            case 4: {
                IbuConfigLoader requester = (IbuConfigLoader) this.target;
                // The retry count goes into the query string, so a value of 2 gives a path ending
                // in /ibu?retryCount=2, and the full URL is signed before use.
                String url = NetUtils.signUrl(AdjustCore.application, AdjustCore.getBaseUrl() + "/ibu?retryCount=" + this.value);
                NextConfigCallback callback = new NextConfigCallback(requester, 2);
                // Sends an empty JSON body. The reply goes to NextConfigCallback kind 2 for the
                // requester, and the request runs on HttpRequestTask's shared executor.
                HttpRequestTask request = new HttpRequestTask(url, new JSONObject(), callback);
                JsonRequest task = new JsonRequest(request, 1);
                HttpRequestTask.executor.execute(task);
                return;
            }
            case 5: {
                InitConfigManager manager = (InitConfigManager) this.target;
                manager.fetchInitConfig(this.value);
                return;
            }
            case 8: {
                OnIndexSelectedListener listener = ((ShortcutSupport) this.target).listener;
                // The listener is optional; when it is null, the selected index is ignored.
                if(listener != null) {
                    listener.onIndexSelected(this.value);
                }

                return;
            }
            default: {
                WidgetUpdateTask task = (WidgetUpdateTask) this.target;
                // A null target is skipped, so posting this with no task does nothing.
                if(task != null) {
                    task.updateWidget(this.value);
                }

                return;
            }
        }
    }
}
