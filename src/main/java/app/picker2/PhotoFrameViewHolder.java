/*
 * Holds the image, more and selected-marker views of one photo frame cell and sends taps back to
 * its adapter. The root view's click listener is a MultiTypeClickListener of type 0, which calls
 * adapter.onItemSelected with the current item. The holder's own onClick does the same when it is
 * given the root view.
 */
package app.picker2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

public final class PhotoFrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView imageView;
    public final View moreView;
    public final View selectedView;
    /**
     * Assigned on each onBindViewHolder; null until the first bind.
     */
    public PhotoFrameItem item;
    public final PhotoFrameAdapter adapter;

    public PhotoFrameViewHolder(View view, PhotoFrameAdapter adapter) {
        super(view);
        this.adapter = adapter;
        this.imageView = (ImageView) view.findViewById(R.id.image_view);
        this.moreView = view.findViewById(R.id.more_view);
        this.selectedView = view.findViewById(R.id.selected_view);
        view.setOnClickListener(new MultiTypeClickListener(0, this, adapter));
    }

    @Override
    public final void onClick(View view) {
        if (view == this.itemView) {
            PhotoFrameAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.onItemSelected(this.item);
            }
        }
    }
}
