/*
 * Plain holder that wraps whatever view it is given, with no binding of its own.
 */
package app.theme.icon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    protected EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
