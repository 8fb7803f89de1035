package app.picker;

import com.jaltatia.themeiconchanger.base.picker.adapter.MediaPickerAdapter;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import java.util.ArrayList;

import app.mediapicker.MediaFilter;

/**
 * Callbacks of a LocalPickerFragment; the kind picks the role.
 * <ul>
 * <li>3: the media grid's clicks: a pick or unpick goes to the picker's filter
 * (LocalPickerFragment.sConfig), which may refuse it; with no filter set every click is taken.</li>
 * </ul>
 */
public final class ResultCallback implements MediaPickerAdapter.IPickerMediaCallback {
    public final LocalPickerFragment owner;
    public final int kind;

    public ResultCallback(LocalPickerFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onPickerSelected(ArrayList<PickerInfo> selectedList, PickerInfo pickerInfo, boolean isSelect) {
        switch (kind) {
            case 3: {
                // Read on every click, so a filter set or cleared later applies from the next
                // click on.
                MediaFilter filter = LocalPickerFragment.sConfig;
                if (filter != null) {
                    // A false result refuses the pick or unpick; the last two arguments are fixed
                    // for this grid.
                    return filter.matches(selectedList, pickerInfo, isSelect, false, "local");
                }
                return true;
            }
            default:
                // Other kinds accept every click.
                return true;
        }
    }
}
