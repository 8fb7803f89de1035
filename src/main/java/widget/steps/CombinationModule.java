/*
 * Converts stored widget settings into StepClockWidget renderers. toInput builds one from
 * WidgetDefaults with a single background image. toOutput builds one from a WidgetConfig and also
 * copies its background paths, flip interval, frame packages and shadow.
 */
package widget.steps;

import java.util.Collections;
import java.util.Random;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;

import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetModule;

public final class CombinationModule extends WidgetModule {

    static {
        new Random();
    }

    public CombinationModule() {
    }

    @Override
    public BaseWidgetRenderer toInput(WidgetDefaults widgetDefaults) {
        // A null defaults object yields a null renderer instead of an exception.
        if (widgetDefaults == null) {
            return null;
        }

        StepClockWidget widget = new StepClockWidget();
        // The layout type picks the clock pattern: the top-right combination layout gets a
        // two-line time, and every other layout gets a one-line time.
        widget.setTimeStyle(widgetDefaults.layoutType);
        widget.timestamp = widgetDefaults.widgetId;
        widget.setTextColorAll(widgetDefaults.theme);
        widget.putImagePaths(Collections.singletonList(widgetDefaults.bgImage));
        return widget;
    }

    @Override
    public BaseWidgetRenderer toOutput(WidgetConfig widgetConfig) {
        StepClockWidget widget = new StepClockWidget();
        widget.setTimeStyle(widgetConfig.layoutType);
        widget.timestamp = widgetConfig.widgetId;
        widget.setTextColorAll(widgetConfig.theme);
        widget.putImagePaths(widgetConfig.bgPaths);
        widget.setFlipInterval2(widgetConfig.widgetType);
        widget.setFramePackages(widgetConfig.frames);
        widget.setShadowAll(widgetConfig.shadow);
        return widget;
    }
}
