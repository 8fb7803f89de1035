package collage;

/**
 * Owner of a BackgroundEditorWidget; the panel's close control calls back here.
 */
public interface BackgroundEditorCallback {
    /** Closes the background panel. */
    void hideBackgroundEditor();
}
