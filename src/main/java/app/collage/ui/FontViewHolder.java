/*
 * Holds the two child views of a font row, looked up once by id when the row is inflated, so
 * FontAdapter can rebind recycled rows without repeating the lookups.
 */
package app.collage.ui;

import android.view.View;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.MaterialFontWidget;

// 字体 ViewHolder
public final class FontViewHolder {

    // 选中标记
    public final ImageView checker;
    // 字体素材视图
    public final MaterialFontWidget materialItem;

    public FontViewHolder(View view) {
        this.checker = (ImageView) view.findViewById(R.id.listview_checker);
        this.materialItem = (MaterialFontWidget) view.findViewById(R.id.widget_material_item);
    }
}
