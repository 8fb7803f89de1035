/*
 * Shows one list of icon patterns, optionally led by a "none" entry. selectIcon marks the chosen
 * item and re-binds the old and new rows. It then clears any selection held by the other adapters
 * of the IconPatternManager reached through selectionCallback, and reports the pick to the
 * manager's listener. onBindViewHolder draws each row from the icons list and the selectedIcon
 * reference.
 */
package app.diy;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.picker2.MultiTypeClickListener;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import callback.CallbackHolder;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;
import com.jaltatia.themeiconchanger.GlideApp;

import com.jaltatia.themeiconchanger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of icon patterns. Several instances share an IconPatternManager, so at most one of them shows
 * a selection.
 */
public final class IconPickerAdapter extends RecyclerView.Adapter {
    /**
     * Its target must be an IconPatternManager; while it is null, selection stays local and no
     * listener is told.
     */
    public CallbackHolder selectionCallback;
    public final ArrayList icons = new ArrayList();
    /**
     * Placeholder added at position 0 when the constructor asks for it; its name "my_mi_icon_none"
     * is what marks it when rows are bound and selections reported.
     */
    public IconPattern noneIcon;
    /**
     * Compared by reference in onBindViewHolder; null means nothing in this list is selected.
     */
    public IconPattern selectedIcon;

    public IconPickerAdapter(boolean includeNoneOption, List<IconPattern> icons) {
        this.icons.clear();

        if (includeNoneOption) {
            this.noneIcon = new IconPattern("my_mi_icon_none", R.drawable.mi_icon_none);
            this.icons.add(this.noneIcon);
        }

        if (icons != null) {
            this.icons.addAll(icons);
        }

        notifyDataSetChanged();
    }

    public final void selectIcon(int position, boolean fromUser) {
        ArrayList icons = this.icons;
        if (icons == null) {
            return;
        }

        // Negative positions are ignored; a position must also be below getItemCount, or get
        // throws.
        if (position < 0) {
            return;
        }

        // reset the old one
        int oldPosition = icons.indexOf(selectedIcon);
        // The previous row is re-bound so it drops its selected look; indexOf gives -1 when the
        // old selection is not in the list.
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }

        // change to a new one
        this.selectedIcon = (IconPattern) icons.get(position);
        if (position >= 0) {
            notifyItemChanged(position);
        }

        if (selectionCallback != null) {
            IconPattern icon = this.selectedIcon;
            // selectionCallback.target must be an IconPatternManager holding the sibling adapters and the
            // IconSelectListener.
            IconPatternManager manager = (IconPatternManager) selectionCallback.target;

            // clear the selection in the other adapters
            for (IconPickerAdapter ad : manager.adapters) {
                // Example: with adapters A and B, picking B's item at 2 while A holds item 0 sets
                // A.selectedIcon to null and re-binds A's row 0, then the listener gets B's item.
                if (ad != this && ad.selectedIcon != null) {
                    oldPosition = ad.icons.indexOf(ad.selectedIcon);
                    if (oldPosition >= 0) {
                        ad.selectedIcon = null;
                        ad.notifyItemChanged(oldPosition);
                    }
                }
            }

            if (manager.listener != null) {
                // The "none" placeholder is reported as null, so listeners see no pattern rather
                // than the placeholder.
                if ("my_mi_icon_none".equals(icon.name)) {
                    manager.listener.onIconSelected(null, fromUser);
                } else {
                    manager.listener.onIconSelected(icon, fromUser);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return icons == null ? 0 : icons.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder viewHolder = (IconViewHolder) holder;
        IconPattern myIcon = (IconPattern) this.icons.get(position);
        IconPattern selectIcon = this.selectedIcon;

        // The "none" entry is drawn untinted with the holder's 8dp inset; real patterns are tinted
        // black and fill the view.
        if ("my_mi_icon_none".equals(myIcon.name)) {
            viewHolder.iconView.setColorFilter(null);
            viewHolder.iconView.setPadding(viewHolder.iconPadding, viewHolder.iconPadding, viewHolder.iconPadding, viewHolder.iconPadding);
        } else {
            viewHolder.iconView.setColorFilter(Color.BLACK);
            viewHolder.iconView.setPadding(0, 0, 0, 0);
        }

        RequestManager requestManager = GlideApp.with(viewHolder.iconView);
        Integer num = myIcon.drawableRes;
        RequestBuilder requestBuilder = (RequestBuilder) requestManager.asDrawable();

        // Glide loads the pattern's drawable resource into the row's ImageView.
        requestBuilder.load(num).into(viewHolder.iconView);
        viewHolder.iconView.setSelected(myIcon == selectIcon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.mi_layout_icon_picker_item, null);
        IconViewHolder holder = new IconViewHolder(view);
        view.setOnClickListener(new MultiTypeClickListener(7, this, holder));
        return holder;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the same view type.
        return 1;
    }
}
