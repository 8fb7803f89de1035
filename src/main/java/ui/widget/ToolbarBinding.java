/*
 * Holds a toolbar and an anchor view. bindState and unbindState both cast the toolbar's c field to
 * StateLayout and only check its emptyClickListener, without calling it.
 */
package ui.widget;

import android.view.View;

import androidx.appcompat.widget.t2_2;

import app.context.ContextHolder;

import com.jaltatia.themeiconchanger.base.ui.StateLayout;

public final class ToolbarBinding extends ContextHolder {
    public final t2_2 toolbar;
    public final View anchorView;

    public ToolbarBinding(t2_2 toolbar, View anchorView) {
        this.toolbar = toolbar;
        this.anchorView = anchorView;
    }

    @Override
    public final void bindState() {
        // The cast throws ClassCastException if toolbar.c is not a StateLayout.
        StateLayout.OnRetryListener listener = ((StateLayout) toolbar.c).emptyClickListener;
        if (listener != null) {
            // The listener takes no action for this event.
            listener.getClass();
        }
    }

    @Override
    public final void unbindState() {
        // This method has the same cast requirement on toolbar.c as bindState.
        StateLayout layout = (StateLayout) toolbar.c;
        if (layout.emptyClickListener != null) {
            // The listener takes no action for this event.
            layout.emptyClickListener.getClass();
        }
    }
}
