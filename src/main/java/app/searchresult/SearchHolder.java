package app.searchresult;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.diy.MultiTypeAdapter;

import com.jaltatia.themeiconchanger.R;

/**
 * One result group of the search screen (MultiTypeAdapter type 5): its title and the inner list of
 * icons or themes. type is "icon" or "THEME", set when the group is bound.
 */
public final class SearchHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter adapter;
    public final RecyclerView listView;
    public final TextView titleView;
    /**
     * Null until the group is bound; SearchScrollListener sends it with each load-more request.
     */
    public String type;

    public SearchHolder(MultiTypeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Both ids must exist in itemView's layout, or the fields are null.
        this.listView = itemView.findViewById(R.id.mi_item_recycler_view);
        this.titleView = itemView.findViewById(R.id.mi_item_tv_view);
    }
}
