package app.config;

import android.view.View;
import android.widget.CompoundButton;

import subscription.SubscriptionManager;

/**
 * Listeners of the app that carry one object; the id picks what runs.
 * <ul>
 * <li>1: the settings screen's debug VIP switch: the subscription manager's flag follows it.</li>
 * <li>4: a suit module's auto-sized TextView (AbstractWidgetModule.autoSizeText): once the view
 * is detached, its layout change listener (the object carried) and this listener are removed.</li>
 * </ul>
 */
public final class WidgetConfig implements CompoundButton.OnCheckedChangeListener, View.OnAttachStateChangeListener {
    private final Object target;
    private final int id;

    public WidgetConfig(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (id) {
            case 1:
                // The switch state is copied into the manager's ready flag as is, on every toggle.
                SubscriptionManager.getInstance().ready = isChecked;
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        switch (id) {
            // Both removals happen on the first detach, so the resizing stops once the view leaves
            // the window and does not run after a later attach.
            case 4:
                // For id 4, target must be the View.OnLayoutChangeListener added to this view; any
                // other object throws ClassCastException here.
                view.removeOnLayoutChangeListener((View.OnLayoutChangeListener) target);
                view.removeOnAttachStateChangeListener(this);
                break;
            default:
                break;
        }
    }
}
