/*
 * Builds ClockWidget instances from saved presets or stored templates, and picks one of six clock
 * layouts at random. Both builders return null for null input and finish with setHandleColor, so
 * white is recorded for the time text after the configured font color. Presets supply the full
 * background list, loop interval, frame transform and shadow, while templates supply one
 * background image.
 */
package com.jaltatia.themeiconchanger.widget.module.clock;

import com.jaltatia.themeiconchanger.widget.AbsWidgetConvert;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.Collections;
import java.util.Random;

public class ClockWidgetConvert extends AbsWidgetConvert<ClockWidget> {
    /**
     * Shared across instances; nextInt over the array length gives each of the six styles an equal
     * chance.
     */
    private static Random sRandom = new Random();
    private static final WidgetLayout[] WIDGET_STYLES = new WidgetLayout[]{
            WidgetLayout.Clock_1,
            WidgetLayout.Clock_2,
            WidgetLayout.Clock_3,
            WidgetLayout.Clock_4,
            WidgetLayout.Clock_5,
            WidgetLayout.Clock_6,
    };

    @Override
    public WidgetType getType() {
        return WidgetType.Clock;
    }

    @Override
    public WidgetLayout randomStyle() {
        return WIDGET_STYLES[sRandom.nextInt(WIDGET_STYLES.length)];
    }

    @Override
    public ClockWidget preset2Render(WidgetPreset preset) {
        if(preset == null)
            return null;

        ClockWidget clockWidget = new ClockWidget();
        clockWidget.setStyle(preset.getStyle());
        clockWidget.setRelationId(preset.getId());
        clockWidget.setTextColor(preset.getFontColor());
        clockWidget.setTextText(preset.getContentText());
        clockWidget.setBackgroundImages(preset.getBgImages());
        clockWidget.setBgImagesLoopInterval(preset.getBgsLoopIntervalMs());
        clockWidget.setBgImagesTransformForFrame(preset.getBgImagesConfigForFrame());
        // Called after setTextColor, so white is recorded for mw_time after the preset's font
        // color.
        clockWidget.setHandleColor();
        clockWidget.setTextShadow(preset.getFontShadow());
        return clockWidget;
    }

    @Override
    public ClockWidget templateDB2Render(WidgetTemplateDB templateDB) {
        if(templateDB == null)
            return null;

        ClockWidget render = new ClockWidget();
        render.setStyle(templateDB.getStyle());
        render.setRelationId(templateDB.getId());
        render.setTextColor(templateDB.getFontColor());
        render.setTextText(templateDB.getContentText());
        // The template's single background is wrapped in a one-element list.
        render.setBackgroundImages(Collections.singletonList(templateDB.getBgImage()));
        render.setHandleColor();
        return render;
    }
}
