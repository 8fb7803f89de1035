/*
 * Forwards the four template row events to a listener chosen by id. The listener is looked up
 * again on every event, so a listener set or replaced after this object was built is still
 * reached. Each event passes its position, defaults and layout through unchanged.
 */
package app.templateclick;

import app.diy.MultiTypeAdapter;
import app.widget.model.WidgetDefaults;
import app.widget.template.WidgetActionListener;
import app.widget.template.WidgetLayout;

/**
 * Template row actions; id picks the target. 27: a template list adapter (MultiTypeAdapter type
 * 6), whose events go on to the click listener its list view set on it; with none set they are
 * dropped.
 */
public final class TemplateClickCallback implements WidgetActionListener {
    public final Object target;
    public final int id;

    public TemplateClickCallback(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    /**
     * For an id other than 27 this returns null, so every event is dropped.
     */
    private WidgetActionListener listener() {
        switch (id) {
            case 27:
                // Throws ClassCastException if id is 27 and target is not a MultiTypeAdapter.
                return ((MultiTypeAdapter) target).clickListener;
            default:
                return null;
        }
    }

    @Override
    public void onAdd(int position, WidgetDefaults widgetDefaults, WidgetLayout widgetLayout) {
        // A null listener means the event is dropped here with nothing reported.
        WidgetActionListener l = listener();
        if (l != null) {
            l.onAdd(position, widgetDefaults, widgetLayout);
        }
    }

    @Override
    public void onRemove(int position, WidgetDefaults widgetDefaults, WidgetLayout widgetLayout) {
        WidgetActionListener l = listener();
        if (l != null) {
            l.onRemove(position, widgetDefaults, widgetLayout);
        }
    }

    @Override
    public void onSelect(int position, WidgetDefaults widgetDefaults, WidgetLayout widgetLayout) {
        WidgetActionListener l = listener();
        if (l != null) {
            l.onSelect(position, widgetDefaults, widgetLayout);
        }
    }

    @Override
    public void onUpdate(int position, WidgetDefaults widgetDefaults, WidgetLayout widgetLayout) {
        WidgetActionListener l = listener();
        if (l != null) {
            l.onUpdate(position, widgetDefaults, widgetLayout);
        }
    }
}
