package search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.a_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.search.adapter.SearchIconAdapter;

/**
 * One icon pack of a search result row: preview, name and the paid mark. A tap opens the pack's
 * details.
 */
public final class SearchIconViewHolder extends RecyclerView.ViewHolder {
    public final SearchIconAdapter adapter;
    public final ImageView previewView;
    public final TextView nameView;
    public final View chargeIcon;
    /**
     * The pack bound last.
     */
    public IconPackageInfo iconPackage;

    public SearchIconViewHolder(SearchIconAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.previewView = itemView.findViewById(R.id.icon_package_preview);
        this.nameView = itemView.findViewById(R.id.icon_package_name);
        // Views are looked up once per holder, so binding reuses these references instead of
        // searching the layout.
        this.chargeIcon = itemView.findViewById(R.id.iv_crown);
        // The listener gets this holder, so a tap acts on the pack bound at that time.
        itemView.setOnClickListener(new a_2(this, 17));
    }
}
