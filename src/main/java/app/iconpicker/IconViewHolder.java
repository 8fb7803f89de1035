/*
 * Holds one icon row of the pack list: its image view, a delete button and the owning
 * IconPackDetailView. The whole row and the delete button each get a MultiTypeClickListener, built
 * with kind 9 and 10, this holder and an IconAdapterCallback, so a tap reaches selection or
 * deletion through that callback.
 */
package app.iconpicker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.iconpack.IconItem;
import app.picker2.MultiTypeClickListener;

import com.jaltatia.themeiconchanger.R;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public IconItem icon;
    public static final int DEFAULT_INDEX = 0;
    public final ImageView iconView;
    public final View deleteButton;
    public final IconPackDetailView owner;

    public IconViewHolder(
            IconPackDetailView owner,
            View itemView,
            IconAdapterCallback selectionListener,
            IconAdapterCallback deleteListener) {
        super(itemView);
        this.owner = owner;
        iconView = itemView.findViewById(R.id.icon_view);
        // The delete button is dereferenced below, so the row layout must contain delete_btn.
        deleteButton = itemView.findViewById(R.id.delete_btn);

        itemView.setOnClickListener(new MultiTypeClickListener(9, this, selectionListener));
        deleteButton.setOnClickListener(new MultiTypeClickListener(10, this, deleteListener));
    }

}
