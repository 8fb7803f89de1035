/*
 * Maps stored widget records onto ImageWidget render objects for the image widget type, with a
 * single fixed layout instead of a random choice. A preset record carries a full background list,
 * loop interval, photo frame and per-frame transform, while a template record supplies only one
 * background image.
 */
package com.jaltatia.themeiconchanger.widget.module.images;

import com.jaltatia.themeiconchanger.widget.AbsWidgetConvert;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.Collections;

public class ImageWidgetConvert extends AbsWidgetConvert<ImageWidget> {

    @Override
    public WidgetType getType() {
        return WidgetType.Image;
    }

    @Override
    public WidgetLayout randomStyle() {
        return WidgetLayout.Images;
    }

    /**
     * A null preset gives null; otherwise the preset's id becomes the relation id, and its image
     * list, loop interval, frame and frame transform are copied across.
     */
    @Override
    public ImageWidget preset2Render(WidgetPreset presetDB) {
        if (presetDB == null) {
            return null;
        }
        ImageWidget renderInfo = new ImageWidget();
        renderInfo.setStyle(presetDB.getStyle());
        renderInfo.setRelationId(presetDB.getId());
        renderInfo.setBackgroundImages(presetDB.getBgImages());
        renderInfo.setBgImagesLoopInterval(presetDB.getBgsLoopIntervalMs());

        renderInfo.setPhotoFramePackage(presetDB.getPhotoFrame());
        renderInfo.setBgImagesTransformForFrame(presetDB.getBgImagesConfigForFrame());
        return renderInfo;
    }

    /**
     * Templates hold one background, so it is wrapped in an immutable one-element list; a null
     * image still yields a list of size one holding null.
     */
    @Override
    public ImageWidget templateDB2Render(WidgetTemplateDB templateDB) {
        if (templateDB == null) {
            return null;
        }
        ImageWidget renderInfo = new ImageWidget();
        renderInfo.setStyle(templateDB.getStyle());
        renderInfo.setRelationId(templateDB.getId());
        renderInfo.setBackgroundImages(Collections.singletonList(templateDB.getBgImage()));
        return renderInfo;
    }

}
