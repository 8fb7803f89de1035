/*
 * Caches the row's MaterialItemWidget, looked up once by id when the holder is created, so binding
 * can reach it directly.
 */
package app.widget.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.MaterialItemWidget;

public final class MaterialItemHolder extends RecyclerView.ViewHolder {

    public final MaterialItemWidget widget;

    public MaterialItemHolder(View view) {
        super(view);
        this.widget = (MaterialItemWidget) view.findViewById(R.id.widget_material_item);
    }
}
