package image;

import java.util.Collections;
import java.util.HashMap;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetModule;

import com.jaltatia.themeiconchanger.R;

/**
 * Builds renderers of the image widgets: kind 0 the photo album (Image), kind 1 the photo frame
 * (PhotoFrame), which also takes the text colour. Both show the background images, and a saved
 * config also brings its flip interval, its photo frame package and the images' frame settings.
 */
public final class ImageModule extends WidgetModule {
    // 0 Image, 1 PhotoFrame
    public final int kind;

    public ImageModule(int kind) {
        this.kind = kind;
    }

    @Override
    public final BaseWidgetRenderer toOutput(WidgetConfig config) {
        // Each call builds a fresh renderer, so no state is shared between configs.
        BaseWidgetRenderer renderer = new BaseWidgetRenderer() {
        };
        renderer.layouts = config.layoutType;
        // The widget id serves as the renderer's timestamp.
        renderer.timestamp = config.widgetId;
        // Only the photo frame (kind 1) takes the text colour.
        if (kind == 1) {
            renderer.setTextColorAll(config.theme);
        }
        renderer.putImagePaths(config.bgPaths);
        // The flip interval is read from widgetType.
        renderer.setFlipInterval2(config.widgetType);
        // desc holds the name of the photo frame package around the images.
        renderer.framePackageNames = new HashMap<>(1);
        // Keyed by the view id of the background images, mw_bgs.
        renderer.framePackageNames.put(R.id.mw_bgs, config.desc);
        // frames holds the frame settings of the images.
        renderer.setFramePackages(config.frames);
        return renderer;
    }

    @Override
    public final BaseWidgetRenderer toInput(WidgetDefaults defaults) {
        // Null defaults give a null renderer.
        if (defaults == null) {
            return null;
        }
        BaseWidgetRenderer renderer = new BaseWidgetRenderer() {
        };
        // Defaults bring no flip interval, frame package or frame settings; only a saved config
        // sets those.
        renderer.layouts = defaults.layoutType;
        renderer.timestamp = defaults.widgetId;
        if (kind == 1) {
            renderer.setTextColorAll(defaults.theme);
        }
        // Defaults carry one background image.
        renderer.putImagePaths(Collections.singletonList(defaults.bgImage));
        return renderer;
    }
}
