/*
 * Turns stored preset and template records into LoversAvatarWidget render objects for the lover
 * avatar type. Both paths first fill missing avatar paths with bundled asset images, then set the
 * two images, text, color, background and count date with its unit. The date is passed to the
 * widget before the unit, since each setter rebuilds the count text and the second call leaves it
 * showing both values. Presets also bring a background loop interval, a frame transform and a text
 * shadow, which templates do not supply.
 */
package com.jaltatia.themeiconchanger.widget.module.loversavatar;

import android.text.TextUtils;

import com.jaltatia.themeiconchanger.tools.CountTimeUtils;
import com.jaltatia.themeiconchanger.widget.AbsWidgetConvert;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class LoversAvatarWidgetConvert extends AbsWidgetConvert<LoversAvatarWidget> {

    /**
     * The pool that randomStyle draws from, one entry per lover avatar layout.
     */
    private static final WidgetLayout[] WIDGET_STYLES = {
            WidgetLayout.Lover_Avatar_Center,
            WidgetLayout.Lover_Avatar_Heart_In,
            WidgetLayout.Lover_Avatar_Star_Trails,
    };

    private Random mRandom = new Random();

    @Override
    public WidgetType getType() {
        return WidgetType.LoverAvatar;
    }

    @Override
    public WidgetLayout randomStyle() {
        // nextInt over the array length gives each of the three layouts an equal chance.
        return WIDGET_STYLES[mRandom.nextInt(WIDGET_STYLES.length)];
    }

    @Override
    public LoversAvatarWidget preset2Render(WidgetPreset presetDB) {
        // A null preset yields null instead of a widget.
        if (presetDB == null) {
            return null;
        }
        LoversAvatarWidget renderInfo = new LoversAvatarWidget();
        renderInfo.setStyle(presetDB.getStyle());
        renderInfo.setRelationId(presetDB.getId());
        renderInfo.setBackgroundImages(presetDB.getBgImages());

        WidgetExtra contentExtra = presetDB.getContentExtra();
        contentExtra = checkValue(contentExtra);
        renderInfo.setImage(
                contentExtra.getImage1AndConfig(), contentExtra.getImage2AndConfig());

        renderInfo.setTextText(presetDB.getContentText());
        renderInfo.setTextColor(presetDB.getFontColor());

        renderInfo.setBgImagesLoopInterval(presetDB.getBgsLoopIntervalMs());
        renderInfo.setBgImagesTransformForFrame(presetDB.getBgImagesConfigForFrame());
        // The stored countdown flag and date go through getValidDate first, and the returned date
        // is what the widget counts against.
        Date countTime = CountTimeUtils.getValidDate(
                presetDB.isCountdown(), presetDB.getCountTime());
        renderInfo.setCountTime(countTime);
        renderInfo.setTimeUnit(presetDB.getTimeUnit());
        renderInfo.setTextShadow(presetDB.getFontShadow());
        return renderInfo;
    }

    /**
     * A null extra is replaced by a new one, and each empty or null image path falls back to its
     * bundled asset avatar while the existing image configuration is kept.
     */
    private WidgetExtra checkValue(WidgetExtra contentExtra) {
        if (contentExtra == null) {
            contentExtra = new WidgetExtra();
        }
        contentExtra.setImage1(
                TextUtils.isEmpty(contentExtra.getImage1()) ?
                        "file:///android_asset/lover_avatar_package/avatar1/avatar_1.png" :
                        contentExtra.getImage1(), contentExtra.getImageConfiguration1());
        contentExtra.setImage2(
                TextUtils.isEmpty(contentExtra.getImage2()) ?
                        "file:///android_asset/lover_avatar_package/avatar1/avatar_2.png" :
                        contentExtra.getImage2(), contentExtra.getImageConfiguration2());
        return contentExtra;
    }

    @Override
    public LoversAvatarWidget templateDB2Render(WidgetTemplateDB templateDB) {
        // As with presets, a null template gives null.
        if (templateDB == null) {
            return null;
        }
        LoversAvatarWidget renderInfo = new LoversAvatarWidget();
        renderInfo.setStyle(templateDB.getStyle());
        renderInfo.setRelationId(templateDB.getId());

        WidgetExtra contentExtra = templateDB.getContentExtra();
        contentExtra = checkValue(contentExtra);
        renderInfo.setImage(
                contentExtra.getImage1AndConfig(), contentExtra.getImage2AndConfig());

        renderInfo.setTextText(templateDB.getContentText());
        renderInfo.setTextColor(templateDB.getFontColor());
        // The template's single background is wrapped in a one-element list, unlike the preset's
        // full list.
        renderInfo.setBackgroundImages(Collections.singletonList(templateDB.getBgImage()));
        Date countTime = CountTimeUtils.getValidDate(
                templateDB.isCountdown(), templateDB.getCountTime());
        renderInfo.setCountTime(countTime);
        renderInfo.setTimeUnit(templateDB.getTimeUnit());
        return renderInfo;
    }

}
