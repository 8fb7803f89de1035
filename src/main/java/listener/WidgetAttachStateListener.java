package listener;

import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.BaseWidget;

/**
 * Fits the time text of an in-app widget view once the view is attached and laid out: the size
 * is computed from the measured bounds and the stored sizes are applied again.
 */
public final class WidgetAttachStateListener implements View.OnAttachStateChangeListener {

    private final BaseWidget widget;

    public WidgetAttachStateListener(BaseWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Posted, so it runs after the layout pass that gives the text view its bounds.
        view.post(() -> widget.resetTextSize(view, view.findViewById(R.id.mw_time)));
    }

    /**
     * Nothing is kept on attach, so there is nothing to release on detach.
     */
    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
