/*
 * Immutable holder that groups the timer group, config, context, widget type and timestamp for one
 * widget update. The constructor stores each reference as given.
 */
package app.widget.util;

import android.content.Context;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetTimer;
import com.jaltatia.themeiconchanger.widget.WidgetType;

public final class WidgetUpdateParams {
    public final WidgetTimer presetGroup;
    public final WidgetConfig preset;
    public final Context context;
    public final WidgetType widgetType;
    public final long timestamp;

    public WidgetUpdateParams(WidgetTimer presetGroup, WidgetConfig preset, Context context, WidgetType widgetType, long timestamp) {
        this.presetGroup = presetGroup;
        this.preset = preset;
        this.context = context;
        this.widgetType = widgetType;
        this.timestamp = timestamp;
    }
}
