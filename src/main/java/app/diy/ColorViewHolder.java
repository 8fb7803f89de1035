/*
 * Holds one color swatch. bindColor draws the color and marks it checked when it equals the
 * selected one.
 */
package app.diy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.ui.ColorPreviewView;

import java.util.Objects;

import com.jaltatia.themeiconchanger.diy.data.GradientColor;

public class ColorViewHolder extends RecyclerView.ViewHolder {
    public final ColorPreviewView colorPreview;

    public ColorViewHolder(View itemView) {
        super(itemView);
        colorPreview = itemView.findViewById(R.id.color_preview_view);
    }

    public void bindColor(GradientColor colorValue, GradientColor selectedValue) {
        colorPreview.setColor(colorValue);
        // Objects.equals treats two nulls as equal and otherwise uses GradientColor.equals, so an
        // equal but distinct color also shows as checked.
        colorPreview.setChecked(Objects.equals(colorValue, selectedValue));
    }
}
