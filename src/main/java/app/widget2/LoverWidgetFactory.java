/*
 * Builds PhotoFrameWidgetRenderer objects for the two-avatar counting widget from either a
 * WidgetDefaults or a WidgetConfig. Both paths fill empty avatar slots with bundled asset images
 * and map each avatar view id to its image and configuration pair, which the renderer applies when
 * binding. Both also set the text theme and the elapsed-time count with its unit. toOutput
 * additionally carries the flip interval, frames and shadow, and it takes a list of background
 * paths where toInput wraps a single image.
 */
package app.widget2;

import android.text.TextUtils;
import android.util.Pair;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;

import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import com.jaltatia.themeiconchanger.widget.module.loversavatar.LoversAvatarWidget;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetLayout;
import app.widget.template.WidgetModule;

public final class LoverWidgetFactory extends WidgetModule {
    static {
        WidgetLayout layout1 = WidgetLayout.Calendar_Time_Default;
        WidgetLayout layout2 = WidgetLayout.Calendar_Time_Default;
        WidgetLayout layout3 = WidgetLayout.Calendar_Time_Default;
    }

    public LoverWidgetFactory() {
        new Random();
    }

    /**
     * Null input yields a new WidgetExtra; any other input is changed in place and returned. For
     * example, an empty image1 becomes avatar_1.png, while a set image2 keeps its path and
     * configuration.
     */
    public static WidgetExtra withDefaultImages(WidgetExtra widgetExtra) {
        WidgetExtra extra = widgetExtra == null ? new WidgetExtra() : widgetExtra;

        if(TextUtils.isEmpty(extra.getImage1())) {
            extra.setImage1("file:///android_asset/lover_avatar_package/avatar1/avatar_1.png", extra.getImageConfiguration1());
        } else {
            // Non-empty paths are set again together with their current configuration rather than
            // left as they are.
            extra.setImage1(extra.getImage1(), extra.getImageConfiguration1());
        }

        if(TextUtils.isEmpty(extra.getImage2())) {
            extra.setImage2("file:///android_asset/lover_avatar_package/avatar1/avatar_2.png", extra.getImageConfiguration2());
        } else {
            extra.setImage2(extra.getImage2(), extra.getImageConfiguration2());
        }
        return extra;
    }

    @Override
    public final BaseWidgetRenderer toInput(WidgetDefaults widgetDefaults) {
        PhotoFrameWidgetRenderer renderer = null;
        if(widgetDefaults != null) {
            renderer = new PhotoFrameWidgetRenderer();
            renderer.layouts = widgetDefaults.layoutType;
            renderer.timestamp = widgetDefaults.widgetId;
            WidgetExtra extra = LoverWidgetFactory.withDefaultImages(widgetDefaults.extra);
            Pair<String, PhotoFramePackage.Configuration> image1Cfg = extra.getImage1AndConfig();
            Pair<String, PhotoFramePackage.Configuration> image2Cfg = extra.getImage2AndConfig();
            // A new renderer has no view-config map, so one is created before the first avatar
            // entry; onBindView later walks this map.
            if(renderer.viewConfigs == null) {
                renderer.viewConfigs = new HashMap();
            }
            renderer.viewConfigs.put(R.id.mw_avatar_1, image1Cfg);
            if(renderer.viewConfigs == null) {
                renderer.viewConfigs = new HashMap();
            }
            renderer.viewConfigs.put(R.id.mw_avatar_2, image2Cfg);
            renderer.setTextColorAll(widgetDefaults.theme);
            // The single background image is wrapped in a one-element list for putImagePaths.
            renderer.putImagePaths(Collections.singletonList(widgetDefaults.bgImage));
            // bindDate already writes the count text once, with the formatter's unit as it stands
            // at that point.
            renderer.bindDate(BatteryUtils.toDate(widgetDefaults.createTime, widgetDefaults.locked));
            TimeUnit timeUnit = widgetDefaults.timeUnit;
            if(renderer.timeFormatter == null) {
                renderer.timeFormatter = new LoversAvatarWidget.CountTime();
            }
            // The unit is applied after the date, so the count text is written a second time, now
            // with this unit.
            LoversAvatarWidget.CountTime.setTimeUnit2(renderer.timeFormatter, timeUnit);
            renderer.putText(R.id.mw_count_time_and_unit, renderer.timeFormatter.getCountTimeAndUnit());
        }

        return renderer;
    }

    @Override
    public final BaseWidgetRenderer toOutput(WidgetConfig widgetConfig) {
        PhotoFrameWidgetRenderer renderer = new PhotoFrameWidgetRenderer();
        renderer.layouts = widgetConfig.layoutType;
        renderer.timestamp = widgetConfig.widgetId;
        renderer.putImagePaths(widgetConfig.bgPaths);
        // Unlike toInput, this path also applies background paths, flip interval,
        // frames and shadow.
        WidgetExtra extra = LoverWidgetFactory.withDefaultImages(widgetConfig.extra);
        Pair<String, PhotoFramePackage.Configuration> image1Cfg = extra.getImage1AndConfig();
        Pair<String, PhotoFramePackage.Configuration> image2Cfg = extra.getImage2AndConfig();
        if(renderer.viewConfigs == null) {
            renderer.viewConfigs = new HashMap();
        }
        renderer.viewConfigs.put(R.id.mw_avatar_1, image1Cfg);
        if(renderer.viewConfigs == null) {
            renderer.viewConfigs = new HashMap();
        }
        renderer.viewConfigs.put(R.id.mw_avatar_2, image2Cfg);
        renderer.setTextColorAll(widgetConfig.theme);
        renderer.setFlipInterval2(widgetConfig.widgetType);
        renderer.setFramePackages(widgetConfig.frames);
        // Here the count date comes from endDate and enabled rather than from createTime and
        // locked.
        renderer.bindDate(BatteryUtils.toDate(widgetConfig.endDate, widgetConfig.enabled));
        TimeUnit timeUnit = widgetConfig.timeUnit;
        if(renderer.timeFormatter == null) {
            renderer.timeFormatter = new LoversAvatarWidget.CountTime();
        }
        LoversAvatarWidget.CountTime.setTimeUnit2(renderer.timeFormatter, timeUnit);
        renderer.putText(R.id.mw_count_time_and_unit, renderer.timeFormatter.getCountTimeAndUnit());
        // The shadow is applied last and, through the renderer's override, also reaches the count
        // text.
        renderer.setShadowAll(widgetConfig.shadow);
        return renderer;
    }
}
