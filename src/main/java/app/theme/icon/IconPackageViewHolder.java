/*
 * Holds the preview image and name views of one icon package row and forwards taps on the whole
 * row to a shared click listener.
 */
package app.theme.icon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker2.MultiTypeClickListener;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import callback.CallbackHolder;

public final class IconPackageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Always 0, assigned in the static block below.
     */
    public static final int viewType;

    public final ImageView previewImage;
    public final TextView nameText;

    /**
     * Not filled by the holder; whoever binds the row must set it.
     */
    public IconPackageInfo packageInfo;

    static {
        viewType = 0;
    }

    public IconPackageViewHolder(View itemView, CallbackHolder onItemClickListener) {
        super(itemView);

        previewImage = (ImageView) itemView.findViewById(R.id.icon_package_preview);
        nameText = (TextView) itemView.findViewById(R.id.icon_package_name);

        // The listener is built with the code 3, this holder and the callback holder, and is fired
        // by a tap anywhere on the row.
        itemView.setOnClickListener(new MultiTypeClickListener(3, this, onItemClickListener));
    }
}
