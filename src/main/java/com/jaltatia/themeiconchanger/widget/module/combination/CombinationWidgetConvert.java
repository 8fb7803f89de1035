/*
 * Builds CombinationWidget instances from stored presets and templates and picks a random
 * combination layout. Preset conversion copies style, color, text, backgrounds, visibility and
 * shadow; template conversion copies only style, id, color, text and a single background.
 */
package com.jaltatia.themeiconchanger.widget.module.combination;

import com.jaltatia.themeiconchanger.widget.AbsWidgetConvert;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.Collections;
import java.util.Random;

public class CombinationWidgetConvert extends AbsWidgetConvert<CombinationWidget> {

    /**
     * One shared generator for randomStyle.
     */
    private static Random sRandom = new Random();
    /**
     * Eleven layouts in three groups (four date, four time, three calendar), each equally likely
     * in randomStyle.
     */
    private static final WidgetLayout[] WIDGET_STYLES = new WidgetLayout[]{
            WidgetLayout.Combination_Date_Bottom_Center,
            WidgetLayout.Combination_Date_Left_Top_H,
            WidgetLayout.Combination_Date_Right_Top,
            WidgetLayout.Combination_Date_Left_Top_V,


            WidgetLayout.Combination_Time_Bottom,
            WidgetLayout.Combination_Time_Left_Top,
            WidgetLayout.Combination_Time_Top_Center,
            WidgetLayout.Combination_Time_Right_Top,


            WidgetLayout.Combination_Calendar_Left,
            WidgetLayout.Combination_Calendar_Right,
            WidgetLayout.Combination_Calendar_Bottom,

    };

    @Override
    public WidgetType getType() {
        return WidgetType.Combination;
    }

    @Override
    public WidgetLayout randomStyle() {
        // nextInt's bound is exclusive, so the index stays in the range 0 to 10.
        return WIDGET_STYLES[sRandom.nextInt(WIDGET_STYLES.length)];
    }

    @Override
    public CombinationWidget preset2Render(WidgetPreset widgetPreset) {
        // A null preset yields null rather than a default widget.
        if (widgetPreset == null) {
            return null;
        }
        CombinationWidget widget = new CombinationWidget();
        // setStyle also sets the mw_time pattern in textFormatMap.
        widget.setStyle(widgetPreset.getStyle());
        widget.setRelationId(widgetPreset.getId());
        widget.setTextColor(widgetPreset.getFontColor());
        widget.setTextText(widgetPreset.getContentText());
        widget.setBackgroundImages(widgetPreset.getBgImages());
        widget.setBgImagesLoopInterval(widgetPreset.getBgsLoopIntervalMs());
        widget.setBgImagesTransformForFrame(widgetPreset.getBgImagesConfigForFrame());
        // Four visibility flags are passed by position: date, week, time, then power.
        widget.setVisible(
                widgetPreset.isVisibleDate(),
                widgetPreset.isVisibleWeek(),
                widgetPreset.isVisibleTime(),
                widgetPreset.isVisiblePower());
        widget.setTextShadow(widgetPreset.getFontShadow());
        return widget;
    }

    @Override
    public CombinationWidget templateDB2Render(WidgetTemplateDB widgetPreset) {
        if (widgetPreset == null) {
            return null;
        }
        // Template conversion leaves the loop interval, frame transform, visibility and shadow at
        // their defaults.
        CombinationWidget widget = new CombinationWidget();
        widget.setStyle(widgetPreset.getStyle());
        widget.setRelationId(widgetPreset.getId());
        widget.setTextColor(widgetPreset.getFontColor());
        widget.setTextText(widgetPreset.getContentText());
        // Wraps the single background in an immutable one-element list.
        widget.setBackgroundImages(Collections.singletonList(widgetPreset.getBgImage()));
        return widget;
    }
}
