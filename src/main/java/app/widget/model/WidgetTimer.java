/*
 * Plain holder of a widget timer's on flag, start and end times, size and type; it starts
 * disabled.
 */
package app.widget.model;

import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.WidgetType;

public final class WidgetTimer {
    public boolean enabled = false;
    public long startTime;
    public long endTime;
    public WidgetSize timerType;
    public WidgetType frequency;
}
