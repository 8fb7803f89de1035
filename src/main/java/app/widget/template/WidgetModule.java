/*
 * Subclasses build a renderer either from WidgetDefaults or from WidgetConfig, and convert copies
 * a WidgetDefaults onto a new WidgetConfig field by field, returning null for null input.
 */
package app.widget.template;

import app.common.ImageUtils;
import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.support.util.BatteryUtils;

import java.util.Collections;

public abstract class WidgetModule {

    public abstract BaseWidgetRenderer toInput(WidgetDefaults widgetDefaults);

    public abstract BaseWidgetRenderer toOutput(WidgetConfig widgetConfig);

    public static WidgetConfig convert(WidgetDefaults o) {
        if (o == null) {
            return null;
        }
        WidgetConfig t = new WidgetConfig();
        t.lastModified = o.widgetId;
        t.frequency = o.frequency;
        // The single background path is wrapped in an immutable one-element list.
        t.bgPaths = Collections.singletonList(o.bgImage);
        t.enabled = o.locked;
        // enabled is assigned first because the end date is computed from createTime together with
        // it.
        t.endDate = BatteryUtils.toDate(o.createTime, t.enabled);
        t.text = o.title;
        t.theme = o.theme;
        t.layoutType = o.layoutType;
        t.showTitle = o.dirty;
        t.flags = 15;
        t.timeUnit = o.timeUnit;
        t.extra = o.extra;
        t.desc = ImageUtils.fileNameWithoutExtension(o.subtitle);
        return t;
    }
}
