package search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.a_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.search.adapter.SearchThemeAdapter;

/**
 * One theme of a search result row: preview, name and the paid mark. A tap opens the theme
 * details with the whole row to page through.
 */
public final class SearchThemeViewHolder extends RecyclerView.ViewHolder {
    public final SearchThemeAdapter adapter;
    public final ImageView previewView;
    public final TextView nameView;
    public final View chargeIcon;

    public SearchThemeViewHolder(SearchThemeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.previewView = itemView.findViewById(R.id.theme_thumb);
        // Views are looked up once per holder; each bind reuses these references.
        this.nameView = itemView.findViewById(R.id.theme_title);
        this.chargeIcon = itemView.findViewById(R.id.crown);
        // One listener per holder, given this holder, so a tap acts on the theme bound at that
        // time.
        itemView.setOnClickListener(new a_2(this, 18));
    }
}
