/*
 * Wraps a pattern item whose root view is itself the ImageView, so binding sets the thumbnail on
 * the root directly.
 */
package app.collage.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

// ViewHolder
public final class PatternViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;

    public PatternViewHolder( View view) {
        super(view);
        this.imageView = (ImageView) view;
    }
}
