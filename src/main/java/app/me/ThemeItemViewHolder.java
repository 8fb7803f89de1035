/*
 * Holds one theme grid cell's thumbnail, title and limit button, along with the theme id it shows.
 * It wires the cell's click to a ClickHandler that receives the RefreshListener.
 */
package app.me;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.ClickHandler;

import com.jaltatia.themeiconchanger.R;

import app.theme.list.ThemeAdapter;

@SuppressWarnings("all")
public final class ThemeItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final AppCompatTextView name;
    public final AppCompatTextView btLimit;
    public String id;
    public final ThemeAdapter themeAdapter;

    public ThemeItemViewHolder(ThemeAdapter themeAdapter, View itemView, String id, RefreshListener listener) {
        super(itemView);
        this.themeAdapter = themeAdapter;
        this.id = "";
        icon = (ImageView) itemView.findViewById(R.id.theme_thumb);
        name = (AppCompatTextView) itemView.findViewById(R.id.theme_title);
        btLimit = (AppCompatTextView) itemView.findViewById(R.id.bt_limit);
        this.id = id;
        itemView.setOnClickListener(new ClickHandler(this, itemView, listener, 3));
        // The limit button gets its own listener, so a tap on it is handled there rather than by
        // the whole-cell click.
        btLimit.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 14));
    }
}
