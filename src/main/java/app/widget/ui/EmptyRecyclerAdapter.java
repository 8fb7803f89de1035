package app.widget.ui;

import androidx.recyclerview.widget.m1_2;

/**
 * Adapter built with a null argument, so it starts with no content.
 */
public final class EmptyRecyclerAdapter extends m1_2 {
    protected EmptyRecyclerAdapter() {
        super(null);
    }
}
