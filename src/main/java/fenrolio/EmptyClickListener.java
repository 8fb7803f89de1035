package fenrolio;

import android.view.View;

import com.jaltatia.themeiconchanger.base.ui.StateLayout;

/**
 * Empty-state retry: reloads the fragment's data, as ClickDispatcher does for this listener.
 */
public final class EmptyClickListener implements StateLayout.OnRetryListener {
    public final ThemeListFragment fragment;

    public EmptyClickListener(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry(View view) {
        fragment.reloadData();
    }

}
