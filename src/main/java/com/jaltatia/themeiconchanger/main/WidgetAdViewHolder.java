/*
 * Holds an ad row of the widget list. It keeps the owning WidgetFragment, looks up the ad
 * container once by its id, and starts a public, mutable loadedAdCount at zero that nothing here
 * changes afterwards.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

public final class WidgetAdViewHolder extends RecyclerView.ViewHolder {

    public final WidgetFragment adapter;
    public final ViewGroup adContainer;
    public int loadedAdCount = 0;

    public WidgetAdViewHolder(@NonNull WidgetFragment homeAdapter, @NonNull View view) {
        super(view);
        this.adapter = homeAdapter;
        this.adContainer = view.findViewById(R.id.widget_ad_container);
        this.loadedAdCount = 0;
    }
}
