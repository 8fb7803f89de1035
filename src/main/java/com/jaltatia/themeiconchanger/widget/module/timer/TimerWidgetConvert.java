/*
 * Builds TimerWidget render objects for the Timer widget type from a WidgetPreset or a
 * WidgetTemplateDB record, and picks one of five timer layouts at random. Both paths pass the
 * countdown flag and the stored count time through CountTimeUtils.getValidDate before handing them
 * to the widget. The preset path also sets background cycling, the four visibility flags and the
 * text shadow. The template path leaves those as the TimerWidget constructor sets them.
 */
package com.jaltatia.themeiconchanger.widget.module.timer;

import com.jaltatia.themeiconchanger.tools.CountTimeUtils;
import com.jaltatia.themeiconchanger.widget.AbsWidgetConvert;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.Collections;
import java.util.Random;

public class TimerWidgetConvert extends AbsWidgetConvert<TimerWidget> {
    /**
     * randomStyle picks evenly among these five layouts, so index range is 0 to 4.
     */
    private static final WidgetLayout[] WIDGET_STYLES = {WidgetLayout.Timer_Time_TopLeft, WidgetLayout.Timer_Time_Center, WidgetLayout.Timer_Time_Left, WidgetLayout.Timer_Time_MineCenter, WidgetLayout.Timer_Hour_Center};
    /**
     * Shared by all instances, so calls from any converter draw from the same sequence.
     */
    private static Random sRandom = new Random();

    @Override
    public WidgetType getType() {
        return WidgetType.Timer;
    }

    @Override
    public WidgetLayout randomStyle() {
        return WIDGET_STYLES[sRandom.nextInt(WIDGET_STYLES.length)];
    }

    @Override
    public TimerWidget preset2Render(WidgetPreset templateJigsawDB) {
        // Null input returns null rather than an empty widget.
        if (templateJigsawDB == null) {
            return null;
        }
        TimerWidget timerWidget = new TimerWidget();
        timerWidget.setStyle(templateJigsawDB.getStyle());
        timerWidget.setRelationId(templateJigsawDB.getId());
        timerWidget.setTextColor(templateJigsawDB.getFontColor());
        timerWidget.setTextText(templateJigsawDB.getContentText());
        timerWidget.setBackgroundImages(templateJigsawDB.getBgImages());
        timerWidget.setBgImagesLoopInterval(templateJigsawDB.getBgsLoopIntervalMs());
        timerWidget.setBgImagesTransformForFrame(templateJigsawDB.getBgImagesConfigForFrame());
        // The flags are passed in the order date, week, time, power, and this must match the
        // parameter order of setVisible.
        timerWidget.setVisible(templateJigsawDB.isVisibleDate(), templateJigsawDB.isVisibleWeek(), templateJigsawDB.isVisibleTime(), templateJigsawDB.isVisiblePower());
        // The countdown flag is read twice: once to choose how getValidDate treats the stored
        // time, and once as the mode given to the widget. The widget receives the result of
        // getValidDate, not the raw stored value.
        timerWidget.setCountTime(templateJigsawDB.isCountdown(), CountTimeUtils.getValidDate(templateJigsawDB.isCountdown(), templateJigsawDB.getCountTime()));
        timerWidget.setTimeUnit(templateJigsawDB.getTimeUnit());
        timerWidget.setTextShadow(templateJigsawDB.getFontShadow());
        return timerWidget;
    }

    @Override
    public TimerWidget templateDB2Render(WidgetTemplateDB templateDB) {
        if (templateDB == null) {
            return null;
        }
        TimerWidget timerWidget = new TimerWidget();
        timerWidget.setStyle(templateDB.getStyle());
        timerWidget.setRelationId(templateDB.getId());
        timerWidget.setTextColor(templateDB.getFontColor());
        timerWidget.setTextText(templateDB.getContentText());
        // The template holds one background image, wrapped in an immutable single-element list. A
        // null image still yields a list of size one.
        timerWidget.setBackgroundImages(Collections.singletonList(templateDB.getBgImage()));
        // The count time goes through the same getValidDate step as the preset path, so both
        // sources give the widget an equally checked date.
        timerWidget.setCountTime(templateDB.isCountdown(), CountTimeUtils.getValidDate(templateDB.isCountdown(), templateDB.getCountTime()));
        timerWidget.setTimeUnit(templateDB.getTimeUnit());
        return timerWidget;
    }
}
