/*
 * RecyclerView adapter that shows presets as small previews in a grid; each item pairs an Integer
 * with a BaseWidgetRenderer. Each bind clears the holder's container, then either inflates a new
 * preview or rebinds the cached one. A weak map records which renderer built each content view.
 * Selection mode and the selected list live here and decide whether each item's selection flag is
 * shown and set. The click and long-click listeners attached at creation receive this adapter and
 * the holder.
 */
package app.me;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.ClickHandler;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

import com.jaltatia.themeiconchanger.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class PresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items are looked up by position, and getItemId returns the position, so an item's id follows
     * its place in this list rather than its content.
     */
    public final ArrayList<Pair<Integer, BaseWidgetRenderer>> items = new ArrayList<>();
    public boolean selectionMode = false;
    /**
     * Holds Pair entries matched with contains, so a Pair counts as selected when it equals a
     * stored one in both of its components.
     */
    public final ArrayList<Object> selectedItems = new ArrayList<>();
    public final SelectionCallback callback;
    /**
     * Weak keys let an entry vanish once its content view is no longer referenced, so recycled or
     * dropped previews do not stay in the map.
     */
    private final WeakHashMap<View, BaseWidgetRenderer> contentRenderers = new WeakHashMap<>();

    public PresetAdapter(SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = com.applovin.impl.adview.t_2.a(parent, R.layout.mw_preset_item_layout, parent, false);
        WidgetLayout defaultLayout = WidgetLayout.Calendar_Time_Default;
        final PlaceholderViewHolder viewHolder;
        // Every view type currently gets the same holder.
        if (viewType != 6 && viewType != 8 && viewType != 7 && viewType != 5 && viewType != 9) {
            viewHolder = new PlaceholderViewHolder(this, v);
        } else {
            viewHolder = new PlaceholderViewHolder(this, v);
        }
        // The click handler gets the adapter, the holder and the parent with code 5; the
        // long-click listener gets only the adapter and the holder.
        v.setOnClickListener(new ClickHandler(this, viewHolder, parent, 5));
        v.setOnLongClickListener(new ItemLongClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder1;
        Pair<Integer, BaseWidgetRenderer> data = this.items.get(position);
        ViewGroup container = viewHolder.container;
        // Clearing the container first stops a recycled holder from showing the previous item's
        // preview next to the new one.
        container.removeAllViews();
        // A null entry leaves the container empty and the selection flag in whatever state the
        // recycled holder last had.
        if (data != null) {
            BaseWidgetRenderer renderer = data.second;
            // The first bind, or a bind with a different renderer, inflates a fresh view; later
            // binds with the same renderer reuse it and only rebind data at the 2x2 size.
            if (viewHolder.contentView == null || contentRenderers.get(viewHolder.contentView) != renderer) {
                viewHolder.contentView = renderer.inflateSmall(viewHolder.itemView.getContext(), container);
                contentRenderers.put(viewHolder.contentView, renderer);
            } else {
                renderer.bindView(viewHolder.contentView, WidgetSize.SIZE_2X2);
            }
            // If inflateSmall returns null, nothing is added; contentView stays null, so the next
            // bind tries to inflate again.
            if (viewHolder.contentView != null) {
                container.addView(viewHolder.contentView);
            }
            // Outside selection mode the flag is hidden and cleared. Inside it the flag is visible
            // and set only if this item's pair is in selectedItems.
            if (viewHolder.owner.selectionMode) {
                viewHolder.selectFlag.setSelected(viewHolder.owner.selectedItems.contains(data));
                viewHolder.selectFlag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectFlag.setSelected(false);
                viewHolder.selectFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView RecyclerView) {

    }
}
