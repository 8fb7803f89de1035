/*
 * Feeds the text editor's five-row size list: each row shows the image resource TEXT_SIZE_IMG[pos]
 * and checks its marker when pos equals selectedIndex. getItem returns the matching
 * TEXT_SIZE_SCALE entry and getItemId the image resource id, so both arrays are read by row index.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jaltatia.themeiconchanger.widget.model.CollageConstant;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.TextEditorWidget;

// 文字大小适配器
public final class TextSizeAdapter extends BaseAdapter {

    /**
     * 文本编辑部件
     */
    public final TextEditorWidget widget;
    // 选中索引
    public int selectedIndex = 3;

    public TextSizeAdapter(TextEditorWidget textEditorWidget) {
        super();

        widget = textEditorWidget;
    }

    @Override
    public final int getCount() {
        // The list always has five rows, so TEXT_SIZE_SCALE and TEXT_SIZE_IMG need at least five
        // entries each.
        return 5;
    }

    @Override
    public final Object getItem(int i) {
        return CollageConstant.TEXT_SIZE_SCALE[i];
    }

    @Override
    public final long getItemId(int i) {
        return (long) CollageConstant.TEXT_SIZE_IMG[i];
    }

    @Override
    public final View getView(int pos, View v, ViewGroup viewGroup) {
        TextSizeViewHolder textSizeViewHolder;

        // 文本编辑
        TextEditorWidget textEditorWidget = this.widget;
        // Only a recycled RelativeLayout is reused, because its tag must be the TextSizeViewHolder
        // stored at inflation; anything else is inflated fresh.
        if (v == null || !(v instanceof RelativeLayout)) {
            v = ((LayoutInflater) textEditorWidget.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.collage_text_size_item, null);
            textSizeViewHolder = new TextSizeViewHolder(v);
            v.setTag(textSizeViewHolder);
        } else {
            textSizeViewHolder = (TextSizeViewHolder) v.getTag();
        }
        textSizeViewHolder.sizeImage.setImageResource(CollageConstant.TEXT_SIZE_IMG[pos]);

        // 标记选中的文字大小
        if (pos == this.selectedIndex) {
            // Index 3, the fourth row, starts checked until selectedIndex is changed; a value
            // outside 0 to 4 checks no row.
            textSizeViewHolder.checker.setSelected(true);
        } else {
            textSizeViewHolder.checker.setSelected(false);
        }

        return v;
    }
}
