/*
 * Builds a ClockWidgetProvider from either a saved WidgetConfig or a WidgetDefaults. toOutput
 * copies every stored setting and reads the element flags. toInput copies only layout, theme and
 * one background image, and shows all four clock elements.
 */
package app.widget;

import java.util.Collections;
import java.util.Random;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetModule;

public final class ClockWidgetFactory extends WidgetModule {

    private static final Random RANDOM = new Random();

    @Override
    public final BaseWidgetRenderer toOutput(WidgetConfig config) {
        ClockWidgetProvider provider = new ClockWidgetProvider();

        // layouts
        provider.layouts = config.layoutType;

        // widget id
        provider.timestamp = config.widgetId;

        // theme
        provider.setTextColorAll(config.theme);

        // image backgrounds
        provider.putImagePaths(config.bgPaths);

        // 翻页设置
        provider.setFlipInterval2(config.widgetType);

        // 边框载入
        provider.setFramePackages(config.frames);

        //显示隐藏
        provider.setClockVisibility(
                config.hasFlag(1),//date
                config.hasFlag(2),//week
                config.hasFlag(4),//time
                config.hasFlag(8));//power

        //阴影
        provider.setShadowAll(config.shadow);
        return provider;
    }

    @Override
    public final BaseWidgetRenderer toInput(WidgetDefaults data) {
        // Missing defaults give a null renderer.
        if (data == null)
            return null;

        ClockWidgetProvider provider = new ClockWidgetProvider();

        // layouts
        provider.layouts = data.layoutType;

        // theme
        provider.setTextColorAll(data.theme);

        // image background
        provider.putImagePaths(Collections.singletonList(data.bgImage));

        //显示隐藏
        provider.setClockVisibility(true, true, true, true);

        return provider;
    }
}
