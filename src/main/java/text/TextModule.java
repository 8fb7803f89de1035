package text;

import java.util.Collections;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetModule;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;

/**
 * Builds text renderers, either from a saved config (toOutput) or from defaults (toInput). The
 * text view always shows the fixed default text, whatever text was stored.
 */
public final class TextModule extends WidgetModule {

    /**
     * config must not be null. Unlike toInput, this also sets the flip interval, frames and
     * shadow.
     */
    @Override
    public final BaseWidgetRenderer toOutput(WidgetConfig config) {
        BaseWidgetRenderer renderer = new BaseWidgetRenderer() {
        };
        renderer.layouts = config.layoutType;
        renderer.timestamp = config.widgetId;
        renderer.setTextColorAll(config.theme);
        // Any stored text is ignored; the text is read from resources each time a renderer is
        // built.
        renderer.putText(R.id.mw_text, defaultText());
        renderer.putImagePaths(config.bgPaths);
        renderer.setFlipInterval2(config.widgetType);
        renderer.setFramePackages(config.frames);
        renderer.setShadowAll(config.shadow);
        return renderer;
    }

    @Override
    public final BaseWidgetRenderer toInput(WidgetDefaults defaults) {
        // Null defaults give a null renderer.
        if (defaults == null) {
            return null;
        }
        // Flip interval, frames and shadow are left as the new renderer has them.
        BaseWidgetRenderer renderer = new BaseWidgetRenderer() {
        };
        renderer.layouts = defaults.layoutType;
        renderer.timestamp = defaults.widgetId;
        renderer.setTextColorAll(defaults.theme);
        renderer.putText(R.id.mw_text, defaultText());
        // Defaults carry one background image.
        renderer.putImagePaths(Collections.singletonList(defaults.bgImage));
        return renderer;
    }

    private static String defaultText() {
        return MyIconBaseApplication.getInstance().getString(R.string.mw_text_default_text_life);
    }
}
