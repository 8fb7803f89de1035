/*
 * Holds the thumbnail, crown badge and title views of one theme row, along with the ThemeInfo
 * bound to it. ThemeAdapter sets that ThemeInfo on each bind. The category string is stored per
 * holder exactly as the adapter passes it in.
 */
package app.themelist;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_THEME = 0;
    public ThemeInfo themeInfo;
    public final ImageView thumb;
    public final ImageView crown;
    public final AppCompatTextView title;
    public String category = "";

    public ThemeViewHolder(View itemView, String category) {
        super(itemView);
        thumb = itemView.findViewById(R.id.theme_thumb);
        crown = itemView.findViewById(R.id.crown);
        title = itemView.findViewById(R.id.theme_title);
        this.category = category;
    }
}
