/*
 * Base for icon-list holders: bind fills the views from an item and also receives the selected
 * item, which subclasses may use to mark selection.
 */
package app.diy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BindableViewHolder extends RecyclerView.ViewHolder {
    protected BindableViewHolder(View itemView) {
        super(itemView);
    }
    public abstract void bind(IconItem item, IconItem selectedItem);
}
