/*
 * Holds one user-editable widget configuration, both as a Room row in mw_widget_preset and as an
 * Android Parcelable. The listed type converters store the complex fields for the database. The
 * parcel path encodes them by hand: enums as ordinals, layout and color as integer ids, dates as
 * epoch milliseconds with -1 for null, and lists as a size followed by the items. writeToParcel
 * and the Parcel constructor must keep the same field order, because each value is read back by
 * position. Field initializers supply the values that remain whenever the parcel carries an empty
 * list, a null marker or an absent flag.
 */
package com.jaltatia.themeiconchanger.widget.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.jaltatia.themeiconchanger.icon.data.CreatorFactory;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.converttype.DateConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.GradientColorConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.PhotoFrameListConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.ShadowLayerConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.StringListConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.TimeUnitConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtraConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetStyleConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;
import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor;
import com.jaltatia.themeiconchanger.widget.edit.color.MwGradientColorHelper;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Entity(tableName = "mw_widget_preset")
public class WidgetPreset implements Parcelable{
    /**
     * Asset URI used as the single default entry of gifs and selectedGif, and what those fields
     * keep when a parcel carries an empty list.
     */
    public static final String DEFAULT_GIF = "file:///android_asset/bg/gif_default.gif";

    public static final String DEFAULT_IMAGE_BG = "file:///android_asset/bg/default.png";

    /**
     * Arrays.asList returns a fixed-size list, so add or remove on this constant throws
     * UnsupportedOperationException.
     */
    public static final List<Integer> DEFAULT_GIF_FRAMES = Arrays.asList(0, 1, 2);

    /**
     * With autoGenerate on a primitive long, Room treats 0 as unset on insert and assigns a new
     * id, so a fresh preset should keep id at 0 until it is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * The field initializer and the column default agree at -1, so objects built in code and rows
     * filled by the database start the same.
     */
    @ColumnInfo(name = "template_id", defaultValue = "-1")
    private long templateId = -1;

    @ColumnInfo(name = "style")
    @TypeConverters(WidgetStyleConvert.class)
    private WidgetLayout style;

    @ColumnInfo(name = "content_text", defaultValue = "''")
    private String contentText;

    @ColumnInfo(name = "font_color")
    @TypeConverters(GradientColorConvert.class)
    private GradientColor fontColor = GradientColor.WHITE;

    @ColumnInfo(name = "font_shadow")
    @TypeConverters(ShadowLayerConvert.class)
    private ShadowLayer fontShadow = null;

    @ColumnInfo(name = "font")
    private String font = "";

    @ColumnInfo(name = "countdown")
    private boolean countdown = true;

    @ColumnInfo(name = "count_time")
    @TypeConverters(DateConvert.class)
    private Date countTime = defaultCountdownTime();

    /**
     * Builds December 31 of the current year at the current time of day; Calendar months are
     * zero-based, so 11 is December. It runs from the countTime initializer before any constructor
     * body, so it must not read fields declared after countTime, which are still unset at that
     * point.
     */
    private Date defaultCountdownTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, 11);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        return calendar.getTime();
    }

    @ColumnInfo(name = "time_unit")
    @TypeConverters(TimeUnitConvert.class)
    private TimeUnit timeUnit = TimeUnit.DAYS;

    /**
     * Bit mask read by the isVisible methods: 1 date, 2 week, 4 time, 8 power; the default 15 sets
     * all four bits.
     */
    @ColumnInfo(name = "display_set")
    private int displaySet = 15;

    @ColumnInfo(name = "vip_widget", defaultValue = "0")
    private boolean vipWidget = false;

    @ColumnInfo(name = "widget_type")
    @TypeConverters(WidgetTypeConvert.class)
    private WidgetType widgetType;

    @ColumnInfo(name = "create_time")
    @TypeConverters(DateConvert.class)
    private Date createTime = new Date();

    @ColumnInfo(name = "update_time")
    @TypeConverters(DateConvert.class)
    private Date updateTime = new Date();

    /**
     * Collections.singletonList is immutable, so code that needs more images must replace the list
     * through setBgImages rather than add to it.
     */
    @ColumnInfo(name = "bg_images", defaultValue = "[]")
    @TypeConverters(StringListConvert.class)
    private List<String> bgImages = Collections.singletonList(DEFAULT_IMAGE_BG);

    @ColumnInfo(name = "bgs_loop_interval_ms", defaultValue = "-1")
    private int bgsLoopIntervalMs = -1;

    @ColumnInfo(name = "content_extra", defaultValue = "{}")
    @TypeConverters(WidgetExtraConvert.class)
    private WidgetExtra contentExtra = new WidgetExtra();

    @ColumnInfo(name = "photo_frame")
    private String photoFrame;

    /**
     * Has no initializer, so it is null until set, and it stays null when a parcel carries a 0
     * count for it.
     */
    @ColumnInfo(name = "bg_images_config_for_frame", defaultValue = "[]")
    @TypeConverters(PhotoFrameListConvert.class)
    private List<PhotoFramePackage> bgImagesConfigForFrame;

    @ColumnInfo(defaultValue = "[]", name = "gif")
    @TypeConverters(StringListConvert.class)
    private List<String> gifs = Collections.singletonList(DEFAULT_GIF);

    @ColumnInfo(defaultValue = "[]", name = "selected_gif")
    @TypeConverters(StringListConvert.class)
    private List<String> selectedGif = Collections.singletonList(DEFAULT_GIF);

    @Ignore
    private boolean fromPreset = false;

    public WidgetPreset() {
    }

    public List<String> getBgImages() {
        return bgImages;
    }

    public List<PhotoFramePackage> getBgImagesConfigForFrame() {
        return bgImagesConfigForFrame;
    }

    public int getBgsLoopIntervalMs() {
        return bgsLoopIntervalMs;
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

    @Deprecated
    public int getDisplaySet() {
        return displaySet;
    }

    public String getFont() {
        return font;
    }

    public GradientColor getFontColor() {
        return fontColor;
    }

    public ShadowLayer getFontShadow() {
        return fontShadow;
    }

    public List<String> getGifs() {
        return gifs;
    }

    public long getId() {
        return id;
    }

    public String getPhotoFrame() {
        return photoFrame;
    }

    public List<String> getSelectedGif() {
        return selectedGif;
    }

    public WidgetLayout getStyle() {
        return style;
    }

    public long getTemplateId() {
        return templateId;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public WidgetType getWidgetType() {
        return widgetType;
    }

    public boolean isCountdown() {
        return countdown;
    }

    public boolean isFromPreset() {
        return fromPreset;
    }

    public boolean isVipWidget() {
        return vipWidget;
    }

    /**
     * Tests one bit of displaySet; with displaySet 5 (date and time), isVisibleTime sees 5&4=4 and
     * returns true, while isVisibleWeek sees 5&2=0 and returns false.
     */
    private boolean isVisible(int set){
        return (displaySet & set) != 0;
    }

    public boolean isVisibleDate() {
        return isVisible(1);
    }

    public boolean isVisiblePower() {
        return isVisible(8);
    }

    public boolean isVisibleTime() {
        return isVisible(4);
    }

    public boolean isVisibleWeek() {
        return isVisible(2);
    }

    public void setBgImages(List<String> bgImages) {
        this.bgImages = bgImages;
    }

    public void setBgImagesConfigForFrame(List<PhotoFramePackage> bgImagesConfigForFrame) {
        this.bgImagesConfigForFrame = bgImagesConfigForFrame;
    }

    public void setBgsLoopIntervalMs(int bgsLoopIntervalMs) {
        this.bgsLoopIntervalMs = bgsLoopIntervalMs;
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

    @Deprecated
    public void setDisplaySet(int displaySet) {
        this.displaySet = displaySet;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setFontColor(GradientColor fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontShadow(ShadowLayer fontShadow) {
        this.fontShadow = fontShadow;
    }

    public void setFromPreset(boolean fromPreset) {
        this.fromPreset = fromPreset;
    }

    public void setGifs(List<String> gifs) {
        this.gifs = gifs;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhotoFrame(String photoFrame) {
        this.photoFrame = photoFrame;
    }

    public void setSelectedGif(List<String> selectedGif) {
        this.selectedGif = selectedGif;
    }

    public void setStyle(WidgetLayout style) {
        this.style = style;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipWidget(boolean vipWidget) {
        this.vipWidget = vipWidget;
    }

    /**
     * Rebuilds displaySet from zero rather than toggling bits, so every call must pass all four
     * flags; for example (true, false, true, false) yields 1|4 = 5.
     */
    public void setVisible(boolean visibleDate, boolean visibleWeek,
                           boolean visibleTime, boolean visiblePower){
        int set = 0;
        if (visibleDate){
            set |= 1;
        }
        if (visibleWeek){
            set |= 2;
        }
        if (visibleTime){
            set |= 4;
        }
        if (visiblePower){
            set |= 8;
        }
        displaySet = set;
    }

    public void setWidgetType(WidgetType widgetType) {
        this.widgetType = widgetType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(templateId);
        dest.writeInt(style == null ? -1 : style.id);
        dest.writeString(contentText);
        dest.writeInt(fontColor.getId());
        dest.writeString(font);
        dest.writeByte((byte) (countdown ? 1 : 0));
        dest.writeInt(displaySet);
        dest.writeByte((byte) (vipWidget ? 1 : 0));
        dest.writeInt(widgetType == null ? -1 : widgetType.ordinal());
        dest.writeInt(timeUnit == null ? -1 : timeUnit.ordinal());
        dest.writeLong(countTime == null ? -1 : countTime.getTime());
        dest.writeLong(createTime == null ? -1 : createTime.getTime());
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        // The size goes ahead of the list only so the reader can skip readStringList on 0; a null
        // list and an empty list both become 0.
        if (bgImages != null && !bgImages.isEmpty()) {
            dest.writeInt(bgImages.size());
            dest.writeStringList(bgImages);
        }else {
            dest.writeInt(0);
        }
        dest.writeInt(bgsLoopIntervalMs);
        dest.writeParcelable(contentExtra, flags);
        dest.writeString(photoFrame);
        if (bgImagesConfigForFrame != null && !bgImagesConfigForFrame.isEmpty()) {
            dest.writeInt(bgImagesConfigForFrame.size());
            dest.writeList(bgImagesConfigForFrame);
        }else {
            dest.writeInt(0);
        }
        // A 1 or 0 presence flag precedes the shadow; for ShadowLayer.NONE only 0 is written, and
        // the reader then leaves fontShadow at its null initializer.
        if (fontShadow != ShadowLayer.NONE) {
            dest.writeInt(1);
            dest.writeParcelable(fontShadow, flags);
        }else {
            dest.writeInt(0);
        }
        if (gifs != null && !gifs.isEmpty()) {
            dest.writeInt(gifs.size());
            dest.writeStringList(gifs);
        }else {
            dest.writeInt(0);
        }
        if (selectedGif != null && !selectedGif.isEmpty()) {
            dest.writeInt(selectedGif.size());
            dest.writeStringList(selectedGif);
        }else {
            dest.writeInt(0);
        }
        // Written as an int rather than a byte, and matched by readInt at the end of the
        // constructor.
        dest.writeInt(fromPreset ? 1 : 0);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Creator<WidgetPreset> CREATOR = new CreatorFactory(2);

    /**
     * Reads every field in exactly the order writeToParcel writes it. Fields skipped on a 0 count
     * or flag keep their initializer values, so an empty bgImages, gifs or selectedGif comes back
     * as the single default asset list.
     */
    public WidgetPreset(Parcel in) {
        id = in.readLong();
        templateId = in.readLong();
        int styleId = in.readInt();
        // A -1 id means no layout; any other id is mapped back to a WidgetLayout by the same
        // WidgetStyleConvert that Room uses for the column.
        style = styleId == -1 ? null :
                new WidgetStyleConvert().intToWidgetStyle(styleId);
        contentText = in.readString();
        int colorId = in.readInt();
        fontColor = MwGradientColorHelper.getsInstance().findColorById(colorId);
        font = in.readString();
        countdown = in.readByte() != 0;
        displaySet = in.readInt();
        vipWidget = in.readByte() != 0;
        int typeOrd = in.readInt();
        // Ordinals index straight into values(), so reordering WidgetType constants or inserting
        // new ones changes what a parcel decodes to.
        widgetType = typeOrd == -1 ? null : WidgetType.values()[typeOrd];
        typeOrd = in.readInt();
        // A -1 marker yields SECONDS here, not the DAYS default of the field initializer.
        timeUnit = typeOrd == -1 ? TimeUnit.SECONDS : TimeUnit.values()[typeOrd];
        Long time = in.readLong();
        // A -1 time decodes to the current moment instead of null, and the same holds for
        // createTime and updateTime below.
        countTime = time == -1 ? new Date() : new Date(time);
        time = in.readLong();
        createTime = time == -1 ? new Date() : new Date(time);
        time = in.readLong();
        updateTime = time == -1 ? new Date() : new Date(time);
        int size = in.readInt();
        if (size > 0){
            bgImages = new ArrayList<>(size);
            in.readStringList(bgImages);
        }
        bgsLoopIntervalMs = in.readInt();
        contentExtra = in.readParcelable(WidgetExtra.class.getClassLoader());
        
        photoFrame = in.readString();
        if (in.readInt() > 0){
            // readList fills the fresh list, using PhotoFramePackage's class loader to resolve the
            // parcelled elements.
            bgImagesConfigForFrame = new ArrayList<>();
            in.readList(bgImagesConfigForFrame, PhotoFramePackage.class.getClassLoader());
        }
        if (in.readInt() > 0){
            fontShadow = in.readParcelable(ShadowLayer.class.getClassLoader());
        }
        size = in.readInt();
        if (size > 0){
            gifs = new ArrayList<>(size);
            in.readStringList(gifs);
        }
        size = in.readInt();
        if (size > 0){
            selectedGif = new ArrayList<>(size);
            in.readStringList(selectedGif);
        }
        fromPreset = in.readInt() == 1;
    }
}
