package ui.widget;

import android.view.View;

import com.jaltatia.themeiconchanger.base.ui.StateLayout;

import fenrolio.EmptyClickListener;
import fenrolio.ThemeListFragment;
import fenrolio.ThemeListListener;

// Click listener for a StateLayout: depending on the configured mode it forwards
// the click either to the "no-network" click listener or to the "empty" click listener.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * 0 routes clicks to noNetworkClickListener; any other value routes to emptyClickListener.
     */
    public final int mode;
    public final StateLayout stateLayout;

    public ClickDispatcher(StateLayout layout, int mode) {
        this.mode = mode;
        this.stateLayout = layout;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = mode;
        StateLayout layout = stateLayout;

        if (currentMode == 0) {
            // Mode 0: forward to the no-network click listener.
            StateLayout.OnRetryListener listener = layout.noNetworkClickListener;
            if (listener != null) {
                // The cast requires the no-network listener to be a ThemeListListener, or it
                // throws ClassCastException.
                ThemeListFragment fragment = ((ThemeListListener) listener).fragment;
                int category = ThemeListFragment.NO_VALUE;
                fragment.reloadData();
            }
            return;
        }

        // Default mode: forward to the "empty" click listener.
        StateLayout.OnRetryListener listener = layout.emptyClickListener;
        if (listener != null) {
            // The cast requires an EmptyClickListener here. Both modes end by reloading the same
            // fragment's data.
            ThemeListFragment fragment = ((EmptyClickListener) listener).fragment;
            int category = ThemeListFragment.NO_VALUE;
            fragment.reloadData();
        }
    }
}
