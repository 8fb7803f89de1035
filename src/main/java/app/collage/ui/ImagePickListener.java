package app.collage.ui;

/**
 * Listener of a StyledTextView, set through setOnBorderEditTextClickListener: a click on the text
 * hands the view over (CollageRenderer marks it and opens the text editor on it).
 */
public interface ImagePickListener {
    /**
     * Called with the clicked view itself, so the receiver can act on that instance.
     */
    void selectItem(StyledTextView view);
}
