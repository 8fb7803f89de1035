package picker;

import com.jaltatia.themeiconchanger.base.picker.adapter.MediaPickerAdapter;
import com.jaltatia.themeiconchanger.base.picker.data.MediaPickerDateProvider;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.base.picker.fragment.LocalPickerFragment;

import java.util.ArrayList;

/**
 * The callbacks a LocalPickerFragment hands out; kind tells what it was given for: 0 the
 * adapter's selection changes, 1, 2 and 3 the loaded videos, images, or videos and images.
 */
public final class PickerCallback implements MediaPickerDateProvider.ResultCallback, MediaPickerAdapter.IPickerMediaCallback {

    public final LocalPickerFragment fragment;
    public final int kind;

    public PickerCallback(LocalPickerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResultCallback(ArrayList<PickerInfo> imageInfoList) {
        // Every load kind (videos, images, or both) goes to the same handler.
        LocalPickerFragment.handleResult(fragment, imageInfoList);
    }

    @Override
    public boolean onPickerSelected(ArrayList<PickerInfo> selectedList, PickerInfo pickerInfo, boolean isSelect) {
        // The adapter gets handlePickerSelected's answer unchanged.
        return LocalPickerFragment.handlePickerSelected(fragment, selectedList, pickerInfo, isSelect);
    }
}
