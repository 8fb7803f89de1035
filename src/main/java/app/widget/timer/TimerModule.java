/*
 * Builds countdown renderers either from a stored widget config or from a defaults entity. Both
 * paths copy layout, id, colour, title, background and countdown settings onto a new
 * CountdownTextView. Only the config path also sets the flip interval, frames and shadow. The
 * defaults path wraps its single background image in a list and returns null for a null entity.
 */
package app.widget.timer;

import app.support.util.BatteryUtils;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetLayout;
import app.widget.template.WidgetModule;

import com.jaltatia.themeiconchanger.R;

import java.util.Collections;
import java.util.Random;

public final class TimerModule extends WidgetModule {
    @Override
    public final BaseWidgetRenderer toOutput(WidgetConfig config) {
        CountdownTextView w = new CountdownTextView();
        w.layouts = config.layoutType;
        w.timestamp = config.widgetId;
        w.setTextColorAll(config.theme);
        w.putText(R.id.mw_text, config.title);
        w.putImagePaths(config.bgPaths);
        w.setFlipInterval2(config.widgetType);
        w.setFramePackages(config.frames);
        // enabled picks how the end date is converted and also becomes the boundary flag. The date
        // is set before the unit, and each setter refreshes the count and unit text.
        w.setTargetDate(BatteryUtils.toDate(config.endDate, config.enabled), config.enabled);
        w.setTimeUnit(config.timeUnit);
        w.setShadowAll(config.shadow);
        return w;
    }

    @Override
    public final BaseWidgetRenderer toInput(WidgetDefaults entity) {
        if (entity == null) return null;
        CountdownTextView w = new CountdownTextView();
        w.layouts = entity.layoutType;
        w.timestamp = entity.widgetId;
        w.setTextColorAll(entity.theme);
        w.putText(R.id.mw_text, entity.name);
        w.putImagePaths(Collections.singletonList(entity.bgImage));
        // Here locked plays the same double role that enabled plays in toOutput, and createTime is
        // the date source.
        w.setTargetDate(BatteryUtils.toDate(entity.createTime, entity.locked),
                entity.locked);
        w.setTimeUnit(entity.timeUnit);
        return w;
    }

    static {
        new Random();
        WidgetLayout defaultLayout = WidgetLayout.Calendar_Time_Default;
    }


}
