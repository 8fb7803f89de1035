/*
 * Feeds the text editor's font list: each row binds a ProductInfo2 from items into a
 * MaterialFontWidget and marks its checker when that font is the chosen one. Until selectedId is
 * set, the row whose productName equals the widget's defaultFontName is marked; after that, the
 * match is by productId.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import app.template.ProductInfo2;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.TextEditorWidget;

import java.util.List;

// 字体适配
public final class FontAdapter extends BaseAdapter {

    /**
     * 文本编辑部件
     */
    public final TextEditorWidget widget;
    // 选中的字体 id
    public int selectedId = -1;
    // 字体列表
    public final List items;

    public FontAdapter(TextEditorWidget textEditorWidget, List list) {
        super();
        this.widget = textEditorWidget;
        this.items = list;
    }

    @Override
    public final ProductInfo2 getItem(int position) {
        // items is untyped, so an element that is not a ProductInfo2 fails here with a
        // ClassCastException.
        return (ProductInfo2) this.items.get(position);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return getItem(position).productId;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {

        // 文本编辑部件
        TextEditorWidget editorWidget = this.widget;
        FontViewHolder viewHolder;
        // Only a recycled RelativeLayout is reused, because its tag must hold the FontViewHolder
        // stored when it was inflated.
        if (view == null || !(view instanceof RelativeLayout)) {
            view = ((LayoutInflater) editorWidget.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.collage_text_font_item, null);
            viewHolder = new FontViewHolder(view);
            view.setTag(viewHolder);
            // The material item is also stored under R.id.material_item_widget, so it can be
            // fetched from the row view by that key.
            view.setTag(R.id.material_item_widget, viewHolder.materialItem);
        } else {
            viewHolder = (FontViewHolder) view.getTag();
        }

        ProductInfo2 fontInfo = getItem(pos);
        viewHolder.materialItem.bindItemInfo(fontInfo);

        // 未选中任何字体时，按默认字体名称标记
        String po;
        if (this.selectedId == -1) {
            po = getItem(pos).productName;
            if (po.equals(editorWidget.defaultFontName)) {
                viewHolder.checker.setSelected(true);
            } else {
                viewHolder.checker.setSelected(false);
            }
        } else if (getItemId(pos) == this.selectedId) {
            viewHolder.checker.setSelected(true);
        } else {
            viewHolder.checker.setSelected(false);
        }
        return view;
    }
}
