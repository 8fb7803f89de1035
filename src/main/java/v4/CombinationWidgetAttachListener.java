package v4;

import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.module.combination.CombinationWidget;

/**
 * Before Android O text views cannot size their text to fit by themselves, so once the in-app
 * combination view is attached and laid out, the time and step count texts are fitted to their
 * measured bounds.
 */
public final class CombinationWidgetAttachListener implements View.OnAttachStateChangeListener {

    /**
     * The widget does the fitting; this listener only decides when.
     */
    private final CombinationWidget widget;

    public CombinationWidgetAttachListener(CombinationWidget widget) {
        this.widget = widget;
    }

    /**
     * Runs on every attach, so a view detached and attached again is fitted afresh.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        // Posted, so it runs after the layout pass that gives the text views their bounds.
        view.post(() -> {
            widget.resetTextSize(view, view.findViewById(R.id.mw_time));
            widget.resetTextSize(view, view.findViewById(R.id.mw_step_count));
        });
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
