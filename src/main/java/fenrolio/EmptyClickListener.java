package fenrolio;

import ui.widget.ClickListener;

/**
 * Empty-state click listener that only keeps the fragment. It adds no behaviour here.
 */
public final class EmptyClickListener extends ClickListener {
    public final ThemeListFragment fragment;

    public EmptyClickListener(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

}
