/*
 * Gets the picked color with the apply-to-all flag, and mode changes.
 */
package app.diy;

import com.jaltatia.themeiconchanger.diy.data.GradientColor;

public interface ColorSelectionListener {
    void onColorSelected(GradientColor color, boolean apply);
    void onModeChanged(int mode);
}
