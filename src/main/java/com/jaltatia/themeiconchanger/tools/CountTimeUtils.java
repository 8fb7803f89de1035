package com.jaltatia.themeiconchanger.tools;

import android.content.Context;

import com.jaltatia.themeiconchanger.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.support.util.BatteryUtils;

/**
 * Count-down / count-up arithmetic for the timer and lovers widgets. A count-down runs to the end
 * of the target day, a count-up runs from the start of it. The day-boundary arithmetic lives in
 * BatteryUtils; this class gives it the names the widget code uses.
 */
public class CountTimeUtils {

    /**
     * A count-down date must lie ahead and a count-up date behind; any other (or null) date falls
     * back to the end or the start of the current year.
     */
    public static Date getValidDate(boolean countDown, Date date) {
        return BatteryUtils.clampToDayBoundary(date, countDown);
    }

    /**
     * The whole days (or other units) spanned from start to end.
     */
    public static int getTimeDifferenceInt(boolean countDown, Date start, Date end, TimeUnit unit) {
        return BatteryUtils.timeBetween(countDown, start, end, unit);
    }

    /**
     * The number shown by the widget: the time left until the date for a count-down, the time
     * passed since it for a count-up.
     */
    public static String getCountTimeText(boolean countDown, Date date, TimeUnit unit) {
        // String.valueOf gives plain decimal digits, with no grouping separators or padding.
        return String.valueOf(BatteryUtils.timeUntilDayBoundary(countDown, date, unit));
    }

    /**
     * The unit word for the count that getCountTimeText gives for the same arguments.
     */
    public static String getTimeUnitText(Context context, boolean countDown, Date date, TimeUnit unit) {
        // The boolean here means countDown; in the overload below it means plural.
        return BatteryUtils.getTimeUnitLabel(context, countDown, date, unit);
    }

    /**
     * The unit word, singular or plural as asked.
     */
    public static String getTimeUnitText(Context context, boolean isPlural, TimeUnit unit) {
        // A null unit throws here. Every unit but seconds, minutes and hours, milliseconds
        // included, gets the day word.
        switch (unit) {
            case SECONDS:
                return context.getString(isPlural ? R.string.mw_time_unit_second_plural : R.string.mw_time_unit_second);
            case MINUTES:
                return context.getString(isPlural ? R.string.mw_time_unit_minute_plural : R.string.mw_time_unit_minute);
            case HOURS:
                return context.getString(isPlural ? R.string.mw_time_unit_hour_plural : R.string.mw_time_unit_hour);
            default:
                return context.getString(isPlural ? R.string.mw_time_unit_day_plural : R.string.mw_time_unit_day);
        }
    }
}
