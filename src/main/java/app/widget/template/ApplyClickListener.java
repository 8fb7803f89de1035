package app.widget.template;

import android.text.TextUtils;
import android.view.View;

import callback.ActionCallback;
import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;
import app.widget.model.WidgetDefaults;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Click handler for a template item. The mode picks add or remove; the shared AtomicBoolean
 * records the result, so the caller can read whether the last click applied.
 */
public final class ApplyClickListener implements View.OnClickListener {
    public final ActionCallback callback;
    public final BaseWidgetRenderer holder;
    public final WidgetDefaults item;
    public final AtomicBoolean apply;
    public final int mode;
    public final WidgetActionListener listener;
    public final View targetView;
    public final int position;

    public ApplyClickListener(WidgetActionListener widgetActionListener, int position, WidgetDefaults item, BaseWidgetRenderer holder, AtomicBoolean apply, ActionCallback callback, View targetView, int mode) {
        this.mode = mode;
        this.listener = widgetActionListener;
        this.position = position;
        this.item = item;
        this.holder = holder;
        this.apply = apply;
        this.callback = callback;
        this.targetView = targetView;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 reports onAdd and sets the flag; any other mode reports onRemove and clears it.
        switch (this.mode) {
            case 0:
                // Value is read but not used.
                int i = HomeTemplatesListView.DEFAULT_STATE;
                // The listener is optional. The flag is set and the follow-up runs even when no
                // listener is attached.
                WidgetActionListener addListener = this.listener;
                if (addListener != null) {
                    addListener.onAdd(this.position, this.item, this.holder.layouts);
                }
                this.apply.set(true);
                // An empty or null subtitle ends the flow through the callback. Otherwise the
                // target view is shown and the callback is not called.
                if (TextUtils.isEmpty(this.item.subtitle)) {
                    this.callback.onComplete();
                    return;
                } else {
                    this.targetView.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                // Same as the add branch, reading DEFAULT_STATE without using it.
                int j = HomeTemplatesListView.DEFAULT_STATE;
                WidgetActionListener removeListener = this.listener;
                if (removeListener != null) {
                    removeListener.onRemove(this.position, this.item, this.holder.layouts);
                }
                this.apply.set(false);
                if (TextUtils.isEmpty(this.item.subtitle)) {
                    this.callback.onComplete();
                    return;
                } else {
                    this.targetView.setVisibility(View.VISIBLE);
                    return;
                }
        }
    }
}
