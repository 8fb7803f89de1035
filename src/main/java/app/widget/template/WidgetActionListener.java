/*
 * Callback for template actions; each method receives the item's list position, its defaults and
 * its layout, and ApplyClickListener calls onAdd or onRemove.
 */
package app.widget.template;

import app.widget.model.WidgetDefaults;

public interface WidgetActionListener {
    void onAdd(int position, WidgetDefaults widgetDefaults, WidgetLayout widgetLayout);

    void onRemove(int position, WidgetDefaults widgetDefaults, WidgetLayout widgetLayout);

    void onSelect(int position, WidgetDefaults widgetDefaults, WidgetLayout widgetLayout);

    void onUpdate(int position, WidgetDefaults widgetDefaults, WidgetLayout widgetLayout);
}
