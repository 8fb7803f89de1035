package callbacks;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import java.util.List;

import app.mediapicker.MediaFilter;
import app.picker.OnlinePickerFragment;

/**
 * Item callbacks of the app's pickers; the kind picks the owner.
 * <ul>
 * <li>18: picks on the category pages of an app.picker.OnlinePickerFragment go on to the picker's
 * filter (pickerConfig) as online picks; with no filter set every pick is taken.</li>
 * </ul>
 */
public final class ItemCallback implements MediaFilter {
    private final Object owner;
    private final int kind;

    public ItemCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean matches(List<PickerInfo> previousSelection, PickerInfo candidate, boolean singleSelect, boolean forWidget, String groupId) {
        switch (kind) {
            // Every kind takes this branch, so the owner must be an OnlinePickerFragment.
            default: {
                MediaFilter config = ((OnlinePickerFragment) owner).pickerConfig;
                if (config == null) {
                    // With no filter set, nothing is restricted.
                    return true;
                }
                // forWidget is passed as true whatever the caller gave; the other arguments go
                // through unchanged.
                return config.matches(previousSelection, candidate, singleSelect, true, groupId);
            }
        }
    }
}
