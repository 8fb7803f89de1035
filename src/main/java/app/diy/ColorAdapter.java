/*
 * Backs a horizontal color list. It keeps its own list of GradientColor entries and renders a null
 * entry with a "none" holder and every other entry with a swatch. It tracks one selected entry:
 * setItems rebuilds the list and selects the first entry. selectPosition moves the selection,
 * refreshes the old and new rows, and reports the choice to the listener of the ColorPickerView
 * that owns the callback.
 */
package app.diy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

import java.util.ArrayList;
import java.util.List;

import e0.OwnerRef;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import app.picker2.MultiTypeClickListener;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public GradientColor selected;
    public final OwnerRef callback;
    public final ArrayList<GradientColor> items = new ArrayList<>();

    public ColorAdapter(List<GradientColor> items, OwnerRef callback) {
        super();
        setItems(items, false);
        this.callback = callback;
    }

    @Override
    public final int getItemViewType(int position) {
        var color = items.get(position);
        // A null entry is the "none" option, view type 0. setItems adds it when isBgColor is true.
        // Every real color is type 1.
        return color == null ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        final ColorViewHolder holder;
        if (viewType == 0) {
            layout = R.layout.mi_layout_color_picker_none;
            holder = new NoneColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, null));
        } else {
            layout = R.layout.mi_layout_color_picker_item;
            holder = new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, null));
        }
        // Every holder of both types gets the same kind-5 click listener, built with this adapter
        // and the holder.
        holder.itemView.setOnClickListener(new MultiTypeClickListener(5, this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ColorViewHolder) holder).bindColor(items.get(position), selected);
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the contents rather than appending. With isBgColor, a null entry goes first, so [A,
     * B] becomes [null, A, B]; a null list leaves only that entry, or nothing. Selecting index 0
     * afterwards also reports to the owner's listener with fromUser false.
     */
    public final void setItems(List<GradientColor> items, boolean isBgColor) {
        this.items.clear();
        if (isBgColor) {
            this.items.add(null);
        }
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
        if (this.items.size() > 0) {
            selectPosition(0, false);
        }
    }

    /**
     * Callers must pass a position below the item count, since items.get throws otherwise. indexOf
     * uses equals, so if the old selection is no longer in the list (after setItems), oldPosition
     * is -1 and no old row is refreshed.
     */
    public final void selectPosition(int position, boolean fromUser) {
        if (items == null || position < 0) return;
        final int oldPosition = items.indexOf(selected);
        selected = items.get(position);
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
        // callback.owner is cast to ColorPickerView, so this adapter needs an OwnerRef whose owner
        // is a ColorPickerView. When fromUser is true, onModeChanged fires before onColorSelected.
        if (callback != null) {
            var selectedColor = selected;
            // callback
            var picker = ((ColorPickerView) callback.owner);
            var listener = picker.listener;
            if (listener != null) {
                if (fromUser) {
                    var mode = picker.isApplyToAll() ? 1 : 1;
                    listener.onModeChanged(mode);
                }
                picker.listener.onColorSelected(selectedColor, picker.isApplyToAll());
            }
        }
    }
}
