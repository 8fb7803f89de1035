/*
 * Builds TextsWidget render objects for the Text widget type from either a saved WidgetPreset or a
 * WidgetTemplateDB record, and picks one of three text layouts at random for new widgets. Both
 * conversion paths copy style, id, font colour and content text. Only the preset path also carries
 * a background list, loop interval, per-frame transform and text shadow.
 */
package com.jaltatia.themeiconchanger.widget.module.texts;

import com.jaltatia.themeiconchanger.widget.AbsWidgetConvert;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.Collections;
import java.util.Random;

public class TextWidgetConvert extends AbsWidgetConvert<TextsWidget> {
    /**
     * randomStyle draws evenly from these three layouts, so adding an entry here widens the pool
     * with no other change.
     */
    private static final WidgetLayout[] WIDGET_STYLES = {WidgetLayout.Text_Leading, WidgetLayout.Text_Center, WidgetLayout.Text_Trailing};
    /**
     * One static generator is shared by every instance of this converter.
     */
    private static Random sRandom = new Random();

    @Override
    public WidgetType getType() {
        return WidgetType.Text;
    }

    @Override
    public WidgetLayout randomStyle() {
        return WIDGET_STYLES[sRandom.nextInt(WIDGET_STYLES.length)];
    }

    @Override
    public TextsWidget preset2Render(WidgetPreset templateJigsawDB) {
        // A null record gives a null widget, so callers must check the result before rendering.
        if (templateJigsawDB == null) {
            return null;
        }
        TextsWidget textWidget = new TextsWidget();
        textWidget.setStyle(templateJigsawDB.getStyle());
        textWidget.setRelationId(templateJigsawDB.getId());
        textWidget.setTextColor(templateJigsawDB.getFontColor());
        textWidget.setTextText(templateJigsawDB.getContentText());
        textWidget.setBackgroundImages(templateJigsawDB.getBgImages());
        textWidget.setBgImagesLoopInterval(templateJigsawDB.getBgsLoopIntervalMs());
        textWidget.setBgImagesTransformForFrame(templateJigsawDB.getBgImagesConfigForFrame());
        textWidget.setTextShadow(templateJigsawDB.getFontShadow());
        return textWidget;
    }

    @Override
    public TextsWidget templateDB2Render(WidgetTemplateDB templateDB) {
        if (templateDB == null) {
            return null;
        }
        TextsWidget textWidget = new TextsWidget();
        textWidget.setStyle(templateDB.getStyle());
        textWidget.setRelationId(templateDB.getId());
        textWidget.setTextColor(templateDB.getFontColor());
        textWidget.setTextText(templateDB.getContentText());
        // A template record holds a single background image, so it is wrapped in an immutable
        // one-element list. A null image still gives a list of size one, not an empty list.
        textWidget.setBackgroundImages(Collections.singletonList(templateDB.getBgImage()));
        return textWidget;
    }
}
