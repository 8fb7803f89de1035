/*
 * Binds one cell of an icon grid, which is either a fixed add button or a single icon from a
 * package. For an add button, the image is set once in the constructor and bind only records the
 * package. A normal cell loads its icon file with Glide. The click listener is given the
 * add-button flag, so both kinds of cell share this holder.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import app.iconpack.IconItem;

import com.bumptech.glide.Glide;

import com.bumptech.glide.signature.ObjectKey;

public final class IconPackageViewHolder extends RecyclerView.ViewHolder {
    public final MainFragment adapter;
    public final boolean isAddButton;
    public final ImageView iconView;
    public IconPackageInfo iconPackage;
    public IconItem iconItem;

    public IconPackageViewHolder(MainFragment adapter, View itemView, boolean isAddButton) {
        super(itemView);
        this.adapter = adapter;
        this.isAddButton = isAddButton;
        this.iconView = itemView.findViewById(R.id.icon);
        if (isAddButton) {
            this.iconView.setImageResource(R.drawable.mi_my_icons_item_add_btn);
        }
        itemView.setOnClickListener(new IconGroupClickListener(this, isAddButton));
    }

    public final void bind(IconPackageInfo iconPackage, IconItem iconItem) {
        this.iconPackage = iconPackage;
        if (!this.isAddButton) {
            this.iconItem = iconItem;
            // The cache signature joins path and lastModified, so a file rewritten in place loads
            // anew instead of showing the cached image.
            Glide.with(this.iconView).load(iconItem.path).signature(new ObjectKey(iconItem.path + iconItem.lastModified)).error(R.drawable.mi_icon_placeholder).placeholder(R.drawable.mi_icon_placeholder).into(this.iconView);
        }
    }
}
