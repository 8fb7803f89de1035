package app.widget.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that only wraps the given item view; it binds no content.
 */
public final class EmptyRecyclerAdapter extends RecyclerView.ViewHolder {
    public EmptyRecyclerAdapter(View itemView) {
        super(itemView);
    }
}
