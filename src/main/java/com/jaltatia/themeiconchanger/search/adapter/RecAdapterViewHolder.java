/*
 * Holds the views of one recommended-theme cell. The click listener is set once in the constructor
 * and reads themeInfo at tap time, so a recycled holder reports whichever theme was bound to it
 * last.
 */
package com.jaltatia.themeiconchanger.search.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.adapter.MIThemeAdapter;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

/**
 * One recommended theme: preview and the paid mark. A tap hands the theme and its position to the
 * adapter's listener.
 */
public class RecAdapterViewHolder extends RecyclerView.ViewHolder {
    public final RecAdapter adapter;
    public final ImageView previewView;
    public final View chargeIcon;
    /**
     * Stays null until the binding code sets it; a tap before then is ignored.
     */
    public ThemeInfo themeInfo;

    public RecAdapterViewHolder(RecAdapter adapter, View itemView, MIThemeAdapter.OnItemClickListener listener) {
        super(itemView);
        this.adapter = adapter;
        this.previewView = itemView.findViewById(R.id.theme_thumb);
        this.chargeIcon = itemView.findViewById(R.id.crown);
        itemView.setOnClickListener(v -> {
            if (listener != null && themeInfo != null) {
                // The position is read when the tap happens, not when the holder is built.
                listener.onItemClick(themeInfo, getAdapterPosition());
            }
        });
    }
}
