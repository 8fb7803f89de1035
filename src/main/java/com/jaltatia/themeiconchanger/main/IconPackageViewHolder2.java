/*
 * Holds the views of one icon package cell: a crown badge, a preview image and a name. The bound
 * package is kept in packageInfo, and the whole cell gets a click listener built from this holder.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

public final class IconPackageViewHolder2 extends RecyclerView.ViewHolder {

    public final ImageView crownView;
    public final ImageView previewView;
    public final TextView nameView;

    /**
     * Not set in the constructor, so it is null until assigned from outside.
     */
    public IconPackageInfo packageInfo;
    public final IconListFragment fragment;
    public IconPackageViewHolder2(IconListFragment fragment, @NonNull View view) {
        super(view);
        this.fragment = fragment;
        crownView = view.findViewById(R.id.crown);
        previewView = view.findViewById(R.id.icon_package_preview);
        nameView = view.findViewById(R.id.icon_package_name);

        view.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 10));
    }
}
