/*
 * A single-method test applied to a picker candidate against the earlier selection, selection
 * mode, widget flag and group id.
 */
package app.mediapicker;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import java.util.List;

public interface MediaFilter {

    boolean matches(List<PickerInfo> previousSelection, PickerInfo candidate, boolean singleSelect, boolean forWidget, String groupId);
}
