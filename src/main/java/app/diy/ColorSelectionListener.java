package app.diy;

import diymodel.ColorSpec;

/**
 * Receives color picks; apply carries the apply-to-all checkbox state.
 */
public interface ColorSelectionListener {
    void onColorSelected(ColorSpec color, boolean apply);
    void onModeChanged(int mode);
}
