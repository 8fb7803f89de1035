/*
 * Converts stored presets and database templates into PhotoFrameWidget render objects for the
 * PhotoFrame widget type, whose only style is WidgetLayout.PhotoFrame. A preset fills every
 * photo-frame field, while a template fills only the basic text and single background fields.
 */
package com.jaltatia.themeiconchanger.widget.module.photoframe;

import com.jaltatia.themeiconchanger.widget.AbsWidgetConvert;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.Collections;

public class PhotoFrameWidgetConvert extends AbsWidgetConvert<PhotoFrameWidget>{
    @Override
    public WidgetType getType() {
        return WidgetType.PhotoFrame;
    }

    @Override
    public WidgetLayout randomStyle() {
        return WidgetLayout.PhotoFrame;
    }

    @Override
    public PhotoFrameWidget preset2Render(WidgetPreset preset) {
        if (preset == null) return null;
        PhotoFrameWidget render = new PhotoFrameWidget();
        render.setStyle(preset.getStyle());
        render.setRelationId(preset.getId());
        render.setTextColor(preset.getFontColor());
        render.setTextText(preset.getContentText());
        render.setBackgroundImages(preset.getBgImages());
        render.setBgImagesLoopInterval(preset.getBgsLoopIntervalMs());
        render.setPhotoFramePackage(preset.getPhotoFrame());
        render.setBgImagesTransformForFrame(preset.getBgImagesConfigForFrame());
        return render;
    }

    @Override
    public PhotoFrameWidget templateDB2Render(WidgetTemplateDB widgetTemplate) {
        if (widgetTemplate == null) return null;
        PhotoFrameWidget render = new PhotoFrameWidget();
        render.setStyle(widgetTemplate.getStyle());
        render.setRelationId(widgetTemplate.getId());
        render.setTextColor(widgetTemplate.getFontColor());
        render.setTextText(widgetTemplate.getContentText());
        render.setBackgroundImages(Collections.singletonList(widgetTemplate.getBgImage()));
        return render;
    }
}
