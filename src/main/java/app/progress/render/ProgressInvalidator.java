/*
 * Wraps a progress view and asks it to redraw, either on its next frame or after a delay in
 * milliseconds.
 */
package app.progress.render;

import android.view.View;

import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView;

/**
 * Schedules redraws of a progress view.
 */
public final class ProgressInvalidator {

    public final MWProgressView view;

    public ProgressInvalidator(MWProgressView view) {
        this.view = view;
    }

    public final void invalidateAfter(long delay) {
        View view = this.view;
        // A zero or negative delay posts an immediate invalidate instead of a delayed one.
        if (delay > 0) {
            view.postInvalidateDelayed(delay);
        } else {
            view.postInvalidate();
        }
    }
}
