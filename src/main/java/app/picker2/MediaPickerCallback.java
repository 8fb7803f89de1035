/*
 * Adapts a MediaPickerActivity to the MediaFilter interface, so each matches query is answered by
 * the activity's handleSelection with the same five arguments. The mode given at construction is
 * stored, and the boolean the activity returns becomes the filter result.
 */
package app.picker2;

import com.jaltatia.themeiconchanger.base.picker.activity.MediaPickerActivity;

import java.util.List;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import app.mediapicker.MediaFilter;

public final class MediaPickerCallback implements MediaFilter {
    public final int mode;
    /**
     * Holds the selection logic; matches returns exactly what its handleSelection returns.
     */
    public final MediaPickerActivity activity;
    public MediaPickerCallback(MediaPickerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean matches(List list, PickerInfo item, boolean success, boolean i, String str) {
        // Any mode, including values other than 0, calls handleSelection with the arguments
        // unchanged.
        switch (this.mode) {
            case 0:
                return activity.handleSelection(list, item, success, i, str);
            default:
                return activity.handleSelection(list, item, success, i, str);
        }
    }
}
