/*
 * Map from broadcast action to Long seconds, holding only TIME_TICK at 60.
 */
package app.widget.util;

import java.util.HashMap;

/* 各广播动作的最小处理间隔（秒） */
public final class TimeTickThrottleMap extends HashMap {
    public TimeTickThrottleMap() {
        super(1);
        // BaseWidgetProvider casts values to Long, so entries must be long literals.
        put("android.intent.action.TIME_TICK", 60L);
    }
}
