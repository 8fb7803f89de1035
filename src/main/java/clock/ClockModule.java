package clock;

import java.util.Collections;
import java.util.HashMap;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetLayout;
import app.widget.template.WidgetModule;

import com.jaltatia.themeiconchanger.R;

import ui.gradient.Gradient;

/**
 * Builds clock renderers, either from a saved config (toOutput) or from defaults (toInput). The
 * clock face picked by the layout is added into mw_clock_container, and its time is always drawn
 * white.
 */
public final class ClockModule extends WidgetModule {

    @Override
    public final BaseWidgetRenderer toOutput(WidgetConfig config) {
        BaseWidgetRenderer renderer = newRenderer(config.layoutType);
        // The widget id is stored as the renderer's timestamp.
        renderer.timestamp = config.widgetId;
        renderer.setTextColorAll(config.theme);
        renderer.putImagePaths(config.bgPaths);
        renderer.setFlipInterval2(config.widgetType);
        renderer.setFramePackages(config.frames);
        // Set after the theme so the white time color wins.
        renderer.putTextColor(R.id.mw_time, Gradient.WHITE);
        // The shadow is set last and does not affect any color.
        renderer.setShadowAll(config.shadow);
        return renderer;
    }

    /**
     * Only the layout, theme, a single background and the white time are set; frames, flip
     * interval and shadow keep their defaults.
     */
    @Override
    public final BaseWidgetRenderer toInput(WidgetDefaults defaults) {
        // Null defaults give a null renderer.
        if (defaults == null) {
            return null;
        }
        BaseWidgetRenderer renderer = newRenderer(defaults.layoutType);
        renderer.timestamp = defaults.widgetId;
        renderer.setTextColorAll(defaults.theme);
        renderer.putImagePaths(Collections.singletonList(defaults.bgImage));
        renderer.putTextColor(R.id.mw_time, Gradient.WHITE);
        return renderer;
    }

    private static BaseWidgetRenderer newRenderer(WidgetLayout layout) {
        // An empty anonymous subclass is what instantiates BaseWidgetRenderer here.
        BaseWidgetRenderer renderer = new BaseWidgetRenderer() {
        };
        renderer.layouts = layout;
        renderer.putChildLayout(R.id.mw_clock_container, clockFaceLayout(layout));
        // Only mw_time is formatted, as a 24-hour "HH:mm" string, for example 09:05 or 21:40.
        renderer.clockFormats = new HashMap<>(1);
        renderer.clockFormats.put(R.id.mw_time, "HH:mm");
        return renderer;
    }

    /**
     * Clock_1 to Clock_5 are analog faces, Clock_6 the text clock; any other layout, null too,
     * gets the default face.
     */
    private static int clockFaceLayout(WidgetLayout layout) {
        if (layout == WidgetLayout.Clock_2) {
            return R.layout.mw_clock_2_light;
        } else if (layout == WidgetLayout.Clock_3) {
            return R.layout.mw_clock_3_light;
        } else if (layout == WidgetLayout.Clock_4) {
            return R.layout.mw_clock_4_light;
        } else if (layout == WidgetLayout.Clock_5) {
            return R.layout.mw_clock_5_light;
        } else if (layout == WidgetLayout.Clock_6) {
            return R.layout.mw_textclock_default;
        }
        return R.layout.mw_clock_default_light;
    }
}
