/*
 * Holds the color preview of a background-color row. A tap anywhere on the row goes to a
 * MultiTypeClickListener of kind 4, built with this holder and the given callback.
 */
package app.diy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.ui.ColorPreviewView;

import e0.OwnerRef;
import app.picker2.MultiTypeClickListener;

public final class BgColorViewHolder extends RecyclerView.ViewHolder {
    public final ColorPreviewView colorPreview;

    public BgColorViewHolder(View itemView, OwnerRef callback) {
        super(itemView);
        colorPreview = itemView.findViewById(R.id.bg_color_preview_view);
        itemView.setOnClickListener(new MultiTypeClickListener(4, this, callback));
    }

    public static final int VIEW_TYPE_DEFAULT = 0;
}
