package listeners;

import android.view.View;
import android.widget.TextView;

import app.widget.template.BaseWidgetRenderer;

import com.jaltatia.themeiconchanger.R;

/**
 * Attach-state listeners of the app; the id picks what happens when the view is attached.
 * <ul>
 * <li>2: an in-app view of a clock renderer (ClockWidgetProvider.onViewBound); once the view is
 * attached and laid out, the size of its time text is taken from the measured bounds and the
 * stored text sizes are applied to the view again.</li>
 * </ul>
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object owner;
    private final int id;

    public AttachStateListener(Object target, int id) {
        this.owner = target;
        this.id = id;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Only id 2 is handled. Any other id throws on the first attach, so wrong wiring shows at
        // once.
        switch (id) {
            case 2: {
                BaseWidgetRenderer renderer = (BaseWidgetRenderer) owner;
                // Posted, so it runs after the layout pass that gives the time text its bounds.
                view.post(() -> {
                    View time = view.findViewById(R.id.mw_time);
                    // A view without an mw_time TextView is left untouched.
                    if (time instanceof TextView) {
                        // A new layout is asked for first; the sizes are then recorded from the
                        // time text and applied to the whole view.
                        view.requestLayout();
                        renderer.recordTextSize((TextView) time);
                        renderer.applyTextSizesToViews(view);
                    }
                });
                return;
            }
            default:
                throw new IllegalStateException("Unknown attach listener id " + id);
        }
    }

    /**
     * Nothing is held after attach, so detach has nothing to undo.
     */
    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
