/*
 * Holder for the "none" entry of the color list. It draws no swatch and only shows a gray outline
 * background while selected.
 */
package app.diy;

import android.view.View;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;

import com.jaltatia.themeiconchanger.diy.data.GradientColor;

public final class NoneColorViewHolder extends ColorViewHolder {
    public final ImageView noneView;

    public NoneColorViewHolder(View itemView) {
        super(itemView);
        noneView = itemView.findViewById(R.id.view_none);
    }

    @Override
    public final void bindColor(GradientColor colorValue, GradientColor selectedValue) {
        // Compares references: the none entry is null, so it matches only when the selection is
        // null too.
        if (colorValue == selectedValue) {
            noneView.setBackgroundResource(R.drawable.mi_gray_stroke_transparent_bg);
        } else {
            noneView.setBackground(null);
        }
    }
}
