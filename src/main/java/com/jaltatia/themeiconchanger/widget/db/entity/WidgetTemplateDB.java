/*
 * Describes one row of mw_widget_template as a plain Room entity with no parcel support. It shares
 * many columns with WidgetPreset (style, text, color, font, countdown, time unit, extra), but it
 * keeps single strings for the background, two preview images and the photo frame where the preset
 * uses lists.
 */
package com.jaltatia.themeiconchanger.widget.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.jaltatia.themeiconchanger.tools.FileHelper;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.converttype.DateConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.GradientColorConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.TimeUnitConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtraConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetStyleConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;
import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor;
import com.jaltatia.themeiconchanger.widget.edit.color.MwGradientColorHelper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

@Entity(tableName = "mw_widget_template")
public class WidgetTemplateDB {
    @PrimaryKey
    private long id;

    @ColumnInfo(name = "style")
    @TypeConverters(WidgetStyleConvert.class)
    private WidgetLayout style;

    @ColumnInfo(name = "content_text", defaultValue = "")
    private String contentText;

    //模板对应的组件类型
    @ColumnInfo(name = "widget_type")
    @TypeConverters(WidgetTypeConvert.class)
    private WidgetType widgetType;

    /**
     * Has no initializer, so it is null until one of the setFontColor overloads runs.
     */
    @ColumnInfo(name = "font_color")
    @TypeConverters(GradientColorConvert.class)
    private GradientColor fontColor;

    /**
     * The same asset URI as WidgetPreset.DEFAULT_IMAGE_BG, repeated as a literal; both preview
     * fields and the photo-frame preview also start from it.
     */
    @ColumnInfo(name = "bg_image")
    private String bgImage = "file:///android_asset/bg/default.png";

    @ColumnInfo(name = "font")
    private String font;

    /**
     * Defaults differ from WidgetPreset: countdown starts off and countTime starts at the current
     * moment, where a preset starts on and set to December 31.
     */
    @ColumnInfo(name = "countdown")
    private boolean countdown = false;

    @ColumnInfo(name = "count_time")
    @TypeConverters(DateConvert.class)
    private Date countTime = new Date();

    @ColumnInfo(name = "time_unit")
    @TypeConverters(TimeUnitConvert.class)
    private TimeUnit timeUnit = TimeUnit.DAYS;

    @ColumnInfo(name = "vip_widget", defaultValue = "0")
    private boolean vipWidget = false;

    @ColumnInfo(name = "weight", defaultValue = "0")
    private int weight = 0;

    @ColumnInfo(name = "create_time")
    @TypeConverters(DateConvert.class)
    private Date createTime = new Date();

    @ColumnInfo(name = "update_time")
    @TypeConverters(DateConvert.class)
    private Date updateTime = new Date();

    @ColumnInfo(name = "bg_image_preview")
    private String bgPreviewImage = "file:///android_asset/bg/default.png";

    @ColumnInfo(name = "bg_image_mid_preview")
    private String bgPreviewMidImage = "file:///android_asset/bg/default.png";

    /**
     * Unlike in WidgetPreset, this starts null in memory; the "{}" column default applies only
     * when an insert leaves the column out.
     */
    @ColumnInfo(name = "content_extra", defaultValue = "{}")
    @TypeConverters(WidgetExtraConvert.class)
    private WidgetExtra contentExtra;

    @ColumnInfo(name = "photo_frame_zip_url")
    private String photoFrameZipUrl;

    @ColumnInfo(name = "photo_frame_preview_image")
    private String photoFramePreviewImage = "file:///android_asset/bg/default.png";

    public String getBgImage() {
        return bgImage;
    }

    public String getBgPreviewImage() {
        return bgPreviewImage;
    }

    public String getBgPreviewMidImage() {
        return bgPreviewMidImage;
    }

    public WidgetExtra getContentExtra() {
        return contentExtra;
    }

    public String getContentText() {
        return contentText;
    }

    public Date getCountTime() {
        return countTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getFont() {
        return font;
    }

    public GradientColor getFontColor() {
        return fontColor;
    }

    public long getId() {
        return id;
    }

    /**
     * Derives the name from photoFrameZipUrl through FileHelper.getFileName on each call; it has
     * no column of its own.
     */
    public String getPhotoFrameName(){
        return FileHelper.getFileName(photoFrameZipUrl);
    }

    public String getPhotoFramePreviewImage() {
        return photoFramePreviewImage;
    }

    public String getPhotoFrameZipUrl() {
        return photoFrameZipUrl;
    }

    public WidgetLayout getStyle() {
        return style;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public int getWeight() {
        return weight;
    }

    public WidgetType getWidgetType() {
        return widgetType;
    }

    public boolean isCountdown() {
        return countdown;
    }

    public boolean isVipWidget() {
        return vipWidget;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setBgPreviewImage(String bgPreviewImage) {
        this.bgPreviewImage = bgPreviewImage;
    }

    public void setBgPreviewMidImage(String bgPreviewMidImage) {
        this.bgPreviewMidImage = bgPreviewMidImage;
    }

    public void setContentExtra(WidgetExtra contentExtra) {
        this.contentExtra = contentExtra;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setCountTime(Date countTime) {
        this.countTime = countTime;
    }

    public void setCountdown(boolean countdown) {
        this.countdown = countdown;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFont(String font) {
        this.font = font;
    }

    /**
     * Resolves the int through MwGradientColorHelper.findColor and then delegates to the object
     * setter. WidgetPreset's parcel path uses findColorById instead, so the two ints go through
     * different lookups.
     */
    public void setFontColor(int contentColor) {
        this.setFontColor(MwGradientColorHelper.getsInstance().findColor(contentColor));
    }

    public void setFontColor(GradientColor fontColor) {
        this.fontColor = fontColor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhotoFramePreviewImage(String photoFramePreviewImage) {
        this.photoFramePreviewImage = photoFramePreviewImage;
    }

    public void setPhotoFrameZipUrl(String photoFrameZipUrl) {
        this.photoFrameZipUrl = photoFrameZipUrl;
    }

    public void setStyle(WidgetLayout style) {
        this.style = style;
    }

    public void setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipWidget(boolean vipModel) {
        this.vipWidget = vipModel;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWidgetType(WidgetType widgetType) {
        this.widgetType = widgetType;
    }
}
