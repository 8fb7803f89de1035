package collage;

/**
 * Receives the changes made in ClassicGapEditorWidget; values are the seek bars' positions.
 */
public interface GapEditorCallback {
    /** The margin bar moved: the space between the collage cells. */
    void applyGapSpacing(int value);

    /** The padding bar moved: the space between the cells and the collage's outer edge. */
    void applyEdgeClip(int value);

    /** The corner bar moved: the rounding of the cells' corners. */
    void applyCornerClip(int value);

    /** The panel's close button was pressed. */
    void hideGapEditor();
}
