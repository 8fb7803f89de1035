package com.jaltatia.themeiconchanger.widget.module.combination;

import com.jaltatia.themeiconchanger.widget.AbsWidgetConvert;
import com.jaltatia.themeiconchanger.widget.WidgetStyle;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.Collections;
import java.util.Random;

/**
 * Builds CombinationWidget instances from stored presets or templates.
 */
public class CombinationWidgetConvert extends AbsWidgetConvert<CombinationWidget> {

    private static Random sRandom = new Random();
    /**
     * Pool for randomStyle. Each entry has the same chance of being picked.
     */
    private static final WidgetStyle[] WIDGET_STYLES = new WidgetStyle[]{
            WidgetStyle.Combination_Date_Bottom_Center,
            WidgetStyle.Combination_Date_Left_Top_H,
            WidgetStyle.Combination_Date_Right_Top,
            WidgetStyle.Combination_Date_Left_Top_V,


            WidgetStyle.Combination_Time_Bottom,
            WidgetStyle.Combination_Time_Left_Top,
            WidgetStyle.Combination_Time_Top_Center,
            WidgetStyle.Combination_Time_Right_Top,


            WidgetStyle.Combination_Calendar_Left,
            WidgetStyle.Combination_Calendar_Right,
            WidgetStyle.Combination_Calendar_Bottom,

    };

    @Override
    public WidgetType getType() {
        return WidgetType.Combination;
    }

    @Override
    public WidgetStyle randomStyle() {
        return WIDGET_STYLES[sRandom.nextInt(WIDGET_STYLES.length)];
    }

    /**
     * Returns null for a null preset. setStyle runs first because it picks the time format.
     */
    @Override
    public CombinationWidget preset2Render(WidgetPreset widgetPreset) {
        if (widgetPreset == null) {
            return null;
        }
        CombinationWidget widget = new CombinationWidget();
        widget.setStyle(widgetPreset.getStyle());
        widget.setRelationId(widgetPreset.getId());
        // setTextColor is applied before the text and images, and also tints the step icons.
        widget.setTextColor(widgetPreset.getFontColor());
        widget.setTextText(widgetPreset.getContentText());
        widget.setBackgroundImages(widgetPreset.getBgImages());
        widget.setBgImagesLoopInterval(widgetPreset.getBgsLoopIntervalMs());
        widget.setBgImagesTransformForFrame(widgetPreset.getBgImagesConfigForFrame());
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
        CombinationWidget widget = new CombinationWidget();
        widget.setStyle(widgetPreset.getStyle());
        widget.setRelationId(widgetPreset.getId());
        widget.setTextColor(widgetPreset.getFontColor());
        widget.setTextText(widgetPreset.getContentText());
        widget.setBackgroundImages(Collections.singletonList(widgetPreset.getBgImage()));
        return widget;
    }
}
