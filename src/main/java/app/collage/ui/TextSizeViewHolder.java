/*
 * Holds the two image views of one text size row, each looked up once by id from the row's view,
 * so binding code reaches them directly.
 */
package app.collage.ui;

import android.view.View;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;

// 文字大小 ViewHolder
public final class TextSizeViewHolder {

    // 文字大小示意图
    public final ImageView sizeImage;
    // 选中标记
    public final ImageView checker;

    public TextSizeViewHolder(View view) {
        this.sizeImage = (ImageView) view.findViewById(R.id.collage_text_size);
        this.checker = (ImageView) view.findViewById(R.id.listview_checker);
    }
}
