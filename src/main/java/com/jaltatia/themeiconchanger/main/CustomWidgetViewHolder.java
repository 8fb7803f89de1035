package com.jaltatia.themeiconchanger.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * First row of the home widget list, the entry to making a custom widget; its click is set by the
 * adapter that creates it.
 */
public final class CustomWidgetViewHolder extends RecyclerView.ViewHolder {
    /**
     * There are no fields, since the row has nothing to bind per position.
     */
    public CustomWidgetViewHolder(View itemView) {
        super(itemView);
    }
}
