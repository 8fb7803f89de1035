/*
 * Converts stored widget data into render objects for one widget kind, and turns a database
 * template into an editable preset. Each subclass supplies the single-item conversions, its
 * WidgetType and a random layout, and the list methods here loop over those single conversions.
 * templateDB2Preset is static and shared by every kind.
 */
package com.jaltatia.themeiconchanger.widget;

import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.tools.CountTimeUtils;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbsWidgetConvert<Render extends BaseWidget> {

    public abstract Render preset2Render(WidgetPreset content);

    public abstract Render templateDB2Render(WidgetTemplateDB template);

    public abstract WidgetType getType();

    public abstract WidgetLayout randomStyle();

    /**
     * Returns null for a null template. A template holds one background image, so it becomes a
     * one-element list. The count time is not copied as is: it goes through
     * CountTimeUtils.getValidDate together with the countdown flag. All four visibility flags on
     * the new preset start out true.
     */
    public static WidgetPreset templateDB2Preset(WidgetTemplateDB template) {
        if (template == null) {
            return null;
        }
        WidgetPreset content = new WidgetPreset();
        content.setTemplateId(template.getId());
        content.setWidgetType(template.getWidgetType());
        content.setBgImages(Collections.singletonList(template.getBgImage()));

        content.setCountdown(template.isCountdown());
        content.setCountTime(CountTimeUtils.getValidDate(template.isCountdown(), template.getCountTime()));

        content.setFont(template.getFont());
        content.setFontColor(template.getFontColor());
        content.setStyle(template.getStyle());

        content.setVipWidget(template.isVipWidget());

        content.setVisible(true, true, true, true);

        content.setTimeUnit(template.getTimeUnit());

        content.setContentExtra(template.getContentExtra());

        content.setPhotoFrame(template.getPhotoFrameName());

        return content;
    }

    /**
     * A null input list gives null, not an empty list. Any item the subclass converts to null is
     * dropped and the order of the rest is kept, so three presets whose middle one yields null
     * give a list of two renders.
     */
    public List<Render> preset2Renders(List<WidgetPreset> preset) {
        if (preset == null) {
            return null;
        }
        List<Render> damoList = new ArrayList<>(preset.size());
        for (WidgetPreset widgetPreset : preset) {
            Render render = preset2Render(widgetPreset);
            if (render != null) {
                damoList.add(render);
            }
        }
        return damoList;
    }

    /**
     * Follows the same rules as preset2Renders: null input gives null, and items that convert to
     * null are skipped. Each item goes through templateDB2Render.
     */
    public List<Render> templateDBs2Renders(List<WidgetTemplateDB> template) {
        if (template == null) {
            return null;
        }
        List<Render> damoList = new ArrayList<>(template.size());
        for (WidgetTemplateDB widgetTemplate : template) {
            Render render = templateDB2Render(widgetTemplate);
            if (render != null) {
                damoList.add(render);
            }
        }
        return damoList;
    }
}
