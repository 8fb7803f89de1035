package com.jaltatia.themeiconchanger.main;

import android.view.View;

import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

/**
 * Close button of a native ad in the icon-pack list: the ad row collapses and stays collapsed for
 * that item. The kind tells which binder attached it (0 the list adapter, 1 a late-loaded ad);
 * both close the row the same way.
 */
public final class AdCloseListener implements View.OnClickListener {
    public final AdViewHolder holder;
    public final IconPackageInfo info;
    public final int kind;

    public AdCloseListener(AdViewHolder holder, IconPackageInfo info, int kind) {
        this.holder = holder;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The info is passed so the closed state belongs to the item and not to this reused
        // holder.
        holder.setAdShown(info, false);
    }
}
