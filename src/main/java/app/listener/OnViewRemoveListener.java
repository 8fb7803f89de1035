package app.listener;

import android.view.View;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

import widget.steps.StepClockWidget;

/**
 * Attach-state listeners of the app's widget views; the id picks the owner and what is done.
 * <ul>
 * <li>3: StepClockWidget's view before Android O, where text views cannot size their text to fit
 * by themselves: once attached and laid out, the step count text size is taken from its measured
 * bounds and applied to the view.</li>
 * </ul>
 */
public final class OnViewRemoveListener implements View.OnAttachStateChangeListener {
    private final Object target;
    private final int id;

    public OnViewRemoveListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        switch (id) {
            case 3: {
                // Cast before posting, so a target that is not a StepClockWidget fails at once on
                // attach.
                StepClockWidget widget = (StepClockWidget) target;
                // Posted, so it runs after the layout pass that gives the text view its bounds.
                view.post(() -> {
                    View stepCount = view.findViewById(R.id.mw_step_count);
                    // instanceof also rejects null, so a layout without the step count id is
                    // skipped.
                    if (stepCount instanceof TextView) {
                        widget.recordTextSize((TextView) stepCount);
                        // The size is recorded first so that the sizes applied come from this
                        // layout's measurement.
                        widget.applyTextSizesToViews(view);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
