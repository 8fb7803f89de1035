/*
 * Holds one icon pattern row's ImageView and the 8dp padding, converted to pixels once, that
 * IconPickerAdapter applies to the "none" entry.
 */
package app.diy;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtils;

import com.jaltatia.themeiconchanger.R;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final int iconPadding;

    public final ImageView iconView;

    public IconViewHolder(View itemView) {
        super(itemView);
        this.iconView = (ImageView) itemView.findViewById(R.id.icon_pattern_view);
        iconPadding = DeviceUtils.dpToPx(itemView.getContext(), 8f);
    }
}
