/*
 * Hands out one converter per widget type, creating it the first time that type is asked for and
 * reusing it afterwards. getInstance gives a single shared manager. getConvert checks the map
 * first and only falls back to createConvert on a miss, and createConvert picks the converter
 * subclass by comparing the requested type against each known WidgetType in turn.
 */
package com.jaltatia.themeiconchanger.widget;

import com.jaltatia.themeiconchanger.widget.module.calendar.CalendarWidgetConvert;
import com.jaltatia.themeiconchanger.widget.module.clock.ClockWidgetConvert;
import com.jaltatia.themeiconchanger.widget.module.combination.CombinationWidgetConvert;
import com.jaltatia.themeiconchanger.widget.module.images.ImageWidgetConvert;
import com.jaltatia.themeiconchanger.widget.module.loversavatar.LoversAvatarWidgetConvert;
import com.jaltatia.themeiconchanger.widget.module.photoframe.PhotoFrameWidgetConvert;
import com.jaltatia.themeiconchanger.widget.module.texts.TextWidgetConvert;
import com.jaltatia.themeiconchanger.widget.module.timer.TimerWidgetConvert;

import java.util.HashMap;
import java.util.Map;

public class WidgetConvertManager {
    private static WidgetConvertManager sInstance;

    /**
     * Filled lazily by getConvert, holding one entry for each type that has been requested.
     */
    private Map<WidgetType, AbsWidgetConvert> mWidgetConvertMap = new HashMap<>(6);

    public static WidgetConvertManager getInstance() {
        if (sInstance == null) {
            synchronized (WidgetConvertManager.class) {
                if (sInstance == null) {
                    sInstance = new WidgetConvertManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A type with no branch here, including null, yields null.
     */
    private AbsWidgetConvert<?> createConvert(WidgetType widgetType) {
        if (widgetType == WidgetType.Calendar) {
            return new CalendarWidgetConvert();
        } else if (widgetType == WidgetType.Timer) {
            return new TimerWidgetConvert();
        } else if (widgetType == WidgetType.Text) {
            return new TextWidgetConvert();
        } else if (widgetType == WidgetType.Image) {
            return new ImageWidgetConvert();
        } else if (widgetType == WidgetType.Clock) {
            return new ClockWidgetConvert();
        } else if (widgetType == WidgetType.Combination) {
            return new CombinationWidgetConvert();
        } else if (widgetType == WidgetType.LoverAvatar) {
            return new LoversAvatarWidgetConvert();
        } else if (widgetType == WidgetType.PhotoFrame) {
            return new PhotoFrameWidgetConvert();
        }
        return null;
    }

    /**
     * For a type that createConvert does not recognise, the caller receives null and must check
     * for it. A known type is created once and then served from the map on every later call.
     */
    public AbsWidgetConvert<? extends BaseWidget> getConvert(WidgetType widgetType) {
        AbsWidgetConvert<?> convert = mWidgetConvertMap.get(widgetType);
        if (convert == null) {
            convert = createConvert(widgetType);
            mWidgetConvertMap.put(widgetType, convert);
        }
        return convert;
    }
}
