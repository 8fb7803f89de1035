/*
 * Builds CalendarWidget instances from saved presets or stored templates, and picks a calendar
 * layout at random. Both builders return null for null input. Presets carry the full
 * configuration, including the visibility of each part, while templates supply one background
 * image and show all four parts.
 */
package com.jaltatia.themeiconchanger.widget.module.calendar;

import com.jaltatia.themeiconchanger.widget.AbsWidgetConvert;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.Collections;
import java.util.Random;

public class CalendarWidgetConvert extends AbsWidgetConvert<CalendarWidget> {
    /**
     * Shared across instances; randomStyle draws a uniform index over WIDGET_STYLES, so each of
     * the five layouts is equally likely.
     */
    private static Random sRandom = new Random();
    private static final WidgetLayout[] WIDGET_STYLES = new WidgetLayout[]{
            WidgetLayout.Calendar_Time_Default,
            WidgetLayout.Calendar_Time_Center,
            WidgetLayout.Calendar_Time_Left,
            WidgetLayout.Calendar_Time_WeekTopTimeLeft,
            WidgetLayout.Calendar_Time_LeftBottom,
    };

    @Override
    public WidgetType getType() {
        return WidgetType.Calendar;
    }

    @Override
    public WidgetLayout randomStyle() {
        return WIDGET_STYLES[sRandom.nextInt(WIDGET_STYLES.length)];
    }

    @Override
    public CalendarWidget preset2Render(WidgetPreset preset) {
        if(preset == null)
            return null;

        CalendarWidget calendarWidget = new CalendarWidget();
        calendarWidget.setStyle(preset.getStyle());
        calendarWidget.setRelationId(preset.getId());
        calendarWidget.setTextColor(preset.getFontColor());
        calendarWidget.setTextText(preset.getContentText());
        calendarWidget.setBackgroundImages(preset.getBgImages());
        calendarWidget.setBgImagesLoopInterval(preset.getBgsLoopIntervalMs());
        calendarWidget.setBgImagesTransformForFrame(preset.getBgImagesConfigForFrame());
        // setVisible also fills the map that the visibility passes read; without it,
        // isShouldVisible reports false and the weekday and date stay hidden.
        calendarWidget.setVisible(preset.isVisibleDate(),
                preset.isVisibleWeek(), preset.isVisibleTime(),
                preset.isVisiblePower());
        calendarWidget.setTextShadow(preset.getFontShadow());
        return calendarWidget;
    }

    @Override
    public CalendarWidget templateDB2Render(WidgetTemplateDB templateDB) {
        if(templateDB == null)
            return null;

        CalendarWidget render = new CalendarWidget();
        render.setStyle(templateDB.getStyle());
        render.setTextColor(templateDB.getFontColor());
        render.setTextText(templateDB.getContentText());
        // The template's single background is wrapped in a one-element list; no relation id, loop
        // interval or shadow is set on this path.
        render.setBackgroundImages(Collections.singletonList(templateDB.getBgImage()));
        // Templates always show the date, weekday, time and battery.
        render.setVisible(true, true, true, true);
        return render;
    }
}
