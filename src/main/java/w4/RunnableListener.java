package w4;

import app.collage.picker.StateListener;

/**
 * Runs the given task once the image of an on-layout ShapeImageView has loaded (onRefresh); the
 * view draws itself, so nothing else is needed.
 */
public final class RunnableListener implements StateListener {

    /**
     * Run on every onRefresh, not just the first.
     */
    private final Runnable onDone;

    public RunnableListener(Runnable onDone) {
        this.onDone = onDone;
    }

    // The view is only rendered for the widget, it gets no touches to show or hide for.
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
        // onDone may be null; onRefresh then does nothing at all.
        if (onDone != null) {
            onDone.run();
        }
    }
}
