package com.jaltatia.themeiconchanger.tools;

import android.content.Context;

import app.widget.suit3.AbstractWidgetModule;

import java.util.Calendar;

/**
 * Today's date parts as display text for the suit widgets, read from the default time zone on
 * every call, so the values change at midnight.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * Day of the month without a leading zero, e.g. "5".
     */
    public static String getDateDay() {
        // A fresh Calendar per call, so the value is never cached across midnight.
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Month number from 1 to 12 without a leading zero, e.g. "3" for March.
     */
    public static String getDateMonthNum() {
        // Calendar.MONTH counts from 0, so January (0) becomes "1".
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /**
     * Full weekday name, e.g. "Wednesday", from the suit week strings.
     */
    public static String getWeekTextLong(Context context) {
        return AbstractWidgetModule.weekdayName(context);
    }
}
