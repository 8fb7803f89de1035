package app.diy;

import ma.ColorValue;

/**
 * Receives color picks; apply carries the apply-to-all checkbox state.
 */
public interface ColorSelectionListener {
    void onColorSelected(ColorValue color, boolean apply);
    void onModeChanged(int mode);
}
