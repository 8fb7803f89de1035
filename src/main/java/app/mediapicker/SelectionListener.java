/*
 * A callback handed the chosen items; MediaPickerLauncher installs it on MediaPickerActivity.
 */
package app.mediapicker;

import java.util.List;

public interface SelectionListener {
    void onSelected(List items);
}
