/*
 * Row holder for the "add" tile of the icon list. It shows the add button for type-0 items and
 * passes taps on that image to the adapter's onItemClicked with the bound item.
 */
package app.diy;

import android.view.View;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;

import adapter.MultiTypeAdapter;

public final class AddIconViewHolder extends BindableViewHolder implements View.OnClickListener {
    public final MultiTypeAdapter clickListener;
    public IconItem item;
    public final ImageView imageView;

    public AddIconViewHolder(View itemView, MultiTypeAdapter adapter) {
        super(itemView);
        clickListener = adapter;
        imageView = (ImageView) itemView.findViewById(R.id.image_view);
        imageView.setOnClickListener(this);
    }

    @Override
    public final void bind(IconItem item, IconItem selected) {
        this.item = item;
        // Only type-0 items get the add image and a cleared selected state. For any other type,
        // the image and the selected state stay as they were last bound.
        if (item.type == 0) {
            imageView.setImageResource(R.drawable.mi_my_icons_item_add_btn);
            itemView.setSelected(false);
        }
    }

    @Override
    public final void onClick(View view) {
        // item stays null until bind has run, so a tap before binding passes null.
        if (view == imageView && clickListener != null) {
            clickListener.onItemClicked(item);
        }
    }
}
