/*
 * Plain mutable holder of widget fields with preset values. Every path string starts at the
 * bundled default background asset, the three dates at construction time, the time unit at DAYS,
 * the booleans at false and sort at 0. Fields without an initializer stay null or zero.
 */
package app.widget.model;

import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import ui.gradient.Gradient;

public final class WidgetDefaults {
    public long widgetId;
    public WidgetLayout layoutType;
    public String title;
    public String bgImage = "file:///android_asset/bg/default.png";
    public Gradient theme;
    public WidgetExtra extra;
    public boolean locked = false;
    public Date createTime = new Date();
    public boolean dirty = false;
    public int sort = 0;
    public Date startDate = new Date();
    public Date endDate = new Date();
    public WidgetType frequency;
    public TimeUnit timeUnit = TimeUnit.DAYS;
    public String name;
    public String bgPath = "file:///android_asset/bg/default.png";
    public String bgGifPath = "file:///android_asset/bg/default.png";
    public String previewPath = "file:///android_asset/bg/default.png";
    public String subtitle;
}
