package app.searchresult;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.diy.MultiTypeAdapter;
import app.themelist.ThemeItemListener;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

/**
 * One recommended theme of the search screen (MultiTypeAdapter type 4): preview and the paid mark.
 * A tap hands the bound theme and its position to the listener.
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter adapter;
    public final ImageView previewView;
    public final View chargeView;
    public ThemeInfo info;

    public ThemeViewHolder(MultiTypeAdapter adapter, View itemView, ThemeItemListener listener) {
        super(itemView);
        this.adapter = adapter;
        this.previewView = itemView.findViewById(R.id.theme_thumb);
        this.chargeView = itemView.findViewById(R.id.crown);
        itemView.setOnClickListener(v -> {
            // A tap before binding, or with no listener set, is ignored.
            if (listener != null && info != null) {
                // The position is read at tap time, so it follows moves made since binding. It is
                // NO_POSITION (-1) while the item is being removed.
                listener.onItemUpdate(getAdapterPosition(), info);
            }
        });
    }
}
