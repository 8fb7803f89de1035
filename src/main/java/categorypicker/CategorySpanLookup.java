/*
 * Sizes each cell of a CategoryFragment grid as the GridLayoutManager asks, reading the fragment's
 * current adapter data. An ad cell spans the whole row and an image one column. Without an
 * adapter, data or valid position, the lookup falls back to one column.
 */
package categorypicker;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltatia.themeiconchanger.base.picker.adapter.OnlineImageAdapter;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;
import com.jaltatia.themeiconchanger.base.picker.fragment.CategoryFragment;

import java.util.List;

/**
 * Cell widths of a CategoryFragment grid of three columns: an ad cell takes the whole row, an
 * image one column.
 */
public final class CategorySpanLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * GridLayoutManager rejects a span size larger than its span count, so this must match the
     * grid's column count.
     */
    private static final int FULL_ROW = 3;

    public final CategoryFragment fragment;

    public CategorySpanLookup(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        OnlineImageAdapter adapter = CategoryFragment.getAdapter(fragment);
        if (adapter == null) {
            return 1;
        }
        List<ImageInfo> images = adapter.getAdapterDataList();
        if (images == null || position < 0 || position >= images.size()) {
            return 1;
        }
        // For data [image, ad, image] the sizes are 1, 3, 1, so the ad always sits on a row of its
        // own.
        return TextUtils.equals("ad", images.get(position).id) ? FULL_ROW : 1;
    }
}
