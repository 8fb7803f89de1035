/*
 * Holds a widget banner row: its banner image and a close button whose listener gets both this
 * holder and the owning WidgetFragment.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

public final class WidgetBannerViewHolder extends RecyclerView.ViewHolder {

    public final ImageView bannerImage;
    public final WidgetFragment owner;

    public WidgetBannerViewHolder(WidgetFragment owner, View itemView) {
        super(itemView);
        this.owner = owner;
        bannerImage = itemView.findViewById(R.id.mi_iv_widget_banner);
        ImageView closeButton = itemView.findViewById(R.id.mi_widget_close_btn);
        // The listener is built with this holder and owner, so the holder must be created with a
        // non-null WidgetFragment.
        closeButton.setOnClickListener(
                new androidx.appcompat.widget.c_2(
                                4, this, owner));
    }
}
