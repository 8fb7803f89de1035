package app.diy;

/**
 * Receives the icon size picked on a ScalePickerView; applyToAll is the state of its apply-to-all
 * box.
 */
public interface ScaleListener {
    /**
     * Called with the box state as it is when the size is picked.
     */
    void onScaleChanged(boolean applyToAll, float scale);
}
