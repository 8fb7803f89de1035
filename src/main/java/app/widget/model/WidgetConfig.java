/*
 * Parcelable settings of one widget: layout, title, colour gradient, text, flag bits, schedule,
 * background and GIF paths, photo frames, extra data and shadow. Both constructors fill in the
 * same defaults. The Parcel constructor then overwrites them by reading the fields back in exactly
 * the order writeToParcel writes them, so the two methods must change together. Nullable values
 * travel as -1 markers and lists as a count followed by their contents, and a zero count leaves
 * the default list in place.
 */
package app.widget.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.CreatorFactory;

import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import ui.gradient.ColorManager;
import ui.gradient.Gradient;

import app.sessions2.ScopeConfig;

public final class WidgetConfig implements Parcelable {
    public long widgetId;
    public long lastModified;
    public WidgetLayout layoutType;
    public String title;
    public Gradient theme;
    public String text;
    public boolean enabled;
    /**
     * Bit set tested by hasFlag; the default of 15 sets the four lowest bits.
     */
    public int flags;
    public boolean showTitle;
    public WidgetType frequency;
    public TimeUnit timeUnit;
    public Date endDate;
    public List bgPaths;
    public List gifPaths;
    public List previewGifs;
    public List frames;
    /**
     * Defaults to -1 and is written and read as a plain int.
     */
    public int widgetType;
    public WidgetExtra extra;
    public String desc;
    public Date createTime;
    public Date updateTime;
    public boolean hidden;
    public ShadowLayer shadow;
    public static final List VALID_MODES = Arrays.asList(0, 1, 2);
    public static final Parcelable.Creator<WidgetConfig> CREATOR = new CreatorFactory(4);

    public WidgetConfig() {
        this.lastModified = -1L;
        // The default lists point at bundled asset images and are immutable single-item lists, so
        // callers must replace them rather than add to them.
        this.bgPaths = Collections.singletonList("file:///android_asset/bg/default.png");
        this.gifPaths = Collections.singletonList("file:///android_asset/bg/gif_default.gif");
        this.previewGifs = Collections.singletonList("file:///android_asset/bg/gif_default.gif");
        this.widgetType = -1;
        this.extra = new WidgetExtra();
        this.theme = Gradient.WHITE;
        this.shadow = null;
        this.text = "";
        this.enabled = true;
        Calendar calendar = Calendar.getInstance();
        // Calendar field 2 is MONTH and field 5 is DAY_OF_MONTH, so the default end date is
        // December 31 of the current year at the current time of day.
        calendar.set(2, 11);
        calendar.set(5, 31);
        this.endDate = calendar.getTime();
        this.timeUnit = TimeUnit.DAYS;
        this.flags = 15;
        this.showTitle = false;
        this.createTime = new Date();
        this.updateTime = new Date();
        this.hidden = false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean hasFlag(int flag) {
        // True when any bit of the argument is set. For example, with flags 15, hasFlag(4) gives 4
        // & 15 = 4 and returns true, while hasFlag(16) gives 0 and returns false.
        return (flag & this.flags) != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        parcel.writeLong(this.widgetId);
        parcel.writeLong(this.lastModified);
        WidgetLayout widgetLayout = this.layoutType;
        // A missing layout is written as -1, which the reader turns back into null.
        parcel.writeInt(widgetLayout == null ? -1 : widgetLayout.id);
        parcel.writeString(this.title);
        // theme must not be null here, because its type is read without a check.
        parcel.writeInt(this.theme.type);
        parcel.writeString(this.text);
        parcel.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.flags);
        parcel.writeByte(this.showTitle ? (byte) 1 : (byte) 0);
        WidgetType widgetType = this.frequency;
        // Enums are stored by their ordinal, so reordering WidgetType or TimeUnit constants
        // changes what a written parcel decodes to.
        parcel.writeInt(widgetType == null ? -1 : widgetType.ordinal());
        TimeUnit timeUnit = this.timeUnit;
        parcel.writeInt(timeUnit != null ? timeUnit.ordinal() : -1);
        Date date = this.endDate;
        // A null date is written as -1, and on reading -1 becomes the current time rather than
        // null.
        parcel.writeLong(date == null ? -1L : date.getTime());
        Date date2 = this.createTime;
        parcel.writeLong(date2 == null ? -1L : date2.getTime());
        Date date3 = this.updateTime;
        parcel.writeLong(date3 == null ? -1L : date3.getTime());
        List list = this.bgPaths;
        // A null or empty list writes only a count of 0 and no body. The reader then keeps its
        // default single-asset list, so an empty list does not survive a round trip.
        if (list == null || list.isEmpty()) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(this.bgPaths.size());
            parcel.writeStringList(this.bgPaths);
        }
        parcel.writeInt(this.widgetType);
        parcel.writeParcelable(this.extra, parcelFlags);
        parcel.writeString(this.desc);
        List list2 = this.frames;
        if (list2 == null || list2.isEmpty()) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(this.frames.size());
            parcel.writeList(this.frames);
        }
        // Only ShadowLayer.NONE gets the 0 marker, and the reader leaves it as null. Any other
        // value, null included, is marked 1 and written.
        if (this.shadow != ShadowLayer.NONE) {
            parcel.writeInt(1);
            parcel.writeParcelable(this.shadow, parcelFlags);
        } else {
            parcel.writeInt(0);
        }
        List list3 = this.gifPaths;
        if (list3 == null || list3.isEmpty()) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(this.gifPaths.size());
            parcel.writeStringList(this.gifPaths);
        }
        List list4 = this.previewGifs;
        if (list4 == null || list4.isEmpty()) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(this.previewGifs.size());
            parcel.writeStringList(this.previewGifs);
        }
        // hidden is written as an int, unlike the earlier booleans, which use a byte; the reader
        // compares it with 1.
        parcel.writeInt(this.hidden ? 1 : 0);
    }

    public WidgetConfig(Parcel parcel) {
        this.lastModified = -1L;
        this.bgPaths = Collections.singletonList("file:///android_asset/bg/default.png");
        this.gifPaths = Collections.singletonList("file:///android_asset/bg/gif_default.gif");
        this.previewGifs = Collections.singletonList("file:///android_asset/bg/gif_default.gif");
        this.widgetType = -1;
        this.extra = new WidgetExtra();
        this.theme = Gradient.WHITE;
        this.shadow = null;
        this.text = "";
        this.enabled = true;
        Calendar calendar = Calendar.getInstance();
        calendar.set(2, 11);
        calendar.set(5, 31);
        this.endDate = calendar.getTime();
        TimeUnit timeUnit = TimeUnit.DAYS;
        this.timeUnit = timeUnit;
        this.flags = 15;
        this.showTitle = false;
        this.createTime = new Date();
        this.updateTime = new Date();
        this.hidden = false;
        this.widgetId = parcel.readLong();
        this.lastModified = parcel.readLong();
        int readInt = parcel.readInt();
        // -1 maps back to null, and any other id is resolved through ScopeConfig.styleOf.
        this.layoutType = readInt == -1 ? null : ScopeConfig.styleOf(readInt);
        this.title = parcel.readString();
        int readInt2 = parcel.readInt();
        // getInstance is called before the static palette lookup, and its result is not otherwise
        // used.
        ColorManager.getInstance().getClass();
        this.theme = ColorManager.findPalette(readInt2);
        this.text = parcel.readString();
        this.enabled = parcel.readByte() != 0;
        this.flags = parcel.readInt();
        this.showTitle = parcel.readByte() != 0;
        int readInt3 = parcel.readInt();
        // The ordinal indexes values() directly, so a number out of range throws
        // ArrayIndexOutOfBoundsException.
        this.frequency = readInt3 == -1 ? null : WidgetType.values()[readInt3];
        int readInt4 = parcel.readInt();
        // A written -1, which stands for a null unit, comes back as SECONDS rather than the DAYS
        // default.
        this.timeUnit = readInt4 == -1 ? TimeUnit.SECONDS : TimeUnit.values()[readInt4];
        long readLong = parcel.readLong();
        this.endDate = readLong == -1 ? new Date() : new Date(readLong);
        long readLong2 = parcel.readLong();
        this.createTime = readLong2 == -1 ? new Date() : new Date(readLong2);
        long readLong3 = parcel.readLong();
        this.updateTime = readLong3 == -1 ? new Date() : new Date(readLong3);
        int readInt5 = parcel.readInt();
        if (readInt5 > 0) {
            // The list capacity comes from the written count, and readStringList then fills the
            // list from the parcel.
            ArrayList arrayList = new ArrayList(readInt5);
            this.bgPaths = arrayList;
            parcel.readStringList(arrayList);
        }
        this.widgetType = parcel.readInt();
        this.extra = (WidgetExtra) parcel.readParcelable(WidgetExtra.class.getClassLoader());
        this.desc = parcel.readString();
        // Here only the positive marker matters: the frames are read into an empty list using
        // PhotoFramePackage's class loader.
        if (parcel.readInt() > 0) {
            ArrayList arrayList2 = new ArrayList();
            this.frames = arrayList2;
            parcel.readList(arrayList2, PhotoFramePackage.class.getClassLoader());
        }
        if (parcel.readInt() > 0) {
            this.shadow = (ShadowLayer) parcel.readParcelable(ShadowLayer.class.getClassLoader());
        }
        int readInt6 = parcel.readInt();
        if (readInt6 > 0) {
            ArrayList arrayList3 = new ArrayList(readInt6);
            this.gifPaths = arrayList3;
            parcel.readStringList(arrayList3);
        }
        int readInt7 = parcel.readInt();
        if (readInt7 > 0) {
            ArrayList arrayList4 = new ArrayList(readInt7);
            this.previewGifs = arrayList4;
            parcel.readStringList(arrayList4);
        }
        this.hidden = parcel.readInt() == 1;
    }
}
