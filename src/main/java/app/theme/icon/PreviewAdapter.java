/*
 * Shows one panel per ViewType item, using the enum ordinal as the view type and mapping it back
 * to ask the factory for the panel. A null panel or any exception while building it gives a blank
 * view, so one bad panel does not break the list. Nothing is bound later, so each holder keeps the
 * panel it was made with.
 */
package app.theme.icon;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.diy.ManagedView;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import java.util.ArrayList;
import java.util.List;

public final class PreviewAdapter extends RecyclerView.Adapter {
    /**
     * Every element is cast to ViewType, so it must hold only ViewType values; a null list counts
     * as empty.
     */
    public final List items;
    public final DIYPanelFactory factory;

    public PreviewAdapter(ArrayList items, DIYPanelFactory factory) {
        this.items = items;
        this.factory = factory;
    }

    @Override
    public final int getItemViewType(int position) {
        // The ordinal round-trips: an item at ordinal 2 becomes viewType 2, and onCreateViewHolder
        // turns it back into ViewType.values()[2].
        return ((ViewType) items.get(position)).ordinal();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            ManagedView panel = factory.createPanel(ViewType.values()[viewType]);
            if (panel == null) {
                return new EmptyViewHolder(new View(parent.getContext()));
            }
            View view = panel.getView();
            // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the panel fills the row
            // and sizes itself vertically.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new EmptyViewHolder(view);
        } catch (Exception e) {
            // The error is logged and a blank view takes the panel's place instead of the
            // exception reaching RecyclerView.
            LogHelper.error("DIYActivity", "Exception", e);
            return new EmptyViewHolder(new View(parent.getContext()));
        }
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing is bound here; each panel gets its content when it is created.
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
