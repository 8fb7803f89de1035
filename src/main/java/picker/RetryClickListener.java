package picker;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltatia.themeiconchanger.base.picker.adapter.MediaPickerAdapter;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.base.picker.fragment.LocalPickerFragment;

import java.util.List;

/**
 * Cell widths of a LocalPickerFragment grid of three columns: an ad cell (data type 5) takes the
 * whole row, a media item one column.
 */
public final class RetryClickListener extends GridLayoutManager.SpanSizeLookup {

    private static final int FULL_ROW = 3;
    private static final int DATA_TYPE_AD = 5;

    public final LocalPickerFragment fragment;

    public RetryClickListener(LocalPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        MediaPickerAdapter adapter = LocalPickerFragment.getMediaPickerAdapter(fragment);
        // Before the adapter exists, or for a position outside its items, a cell takes one column
        // rather than throwing.
        if (adapter == null) {
            return 1;
        }
        List<PickerInfo> items = adapter.getAllInfos();
        if (items == null || position < 0 || position >= items.size()) {
            return 1;
        }
        // FULL_ROW must equal the grid's span count of 3, or an ad cell no longer fills its row.
        return items.get(position).getDataType() == DATA_TYPE_AD ? FULL_ROW : 1;
    }
}
