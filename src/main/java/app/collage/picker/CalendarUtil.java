package app.collage.picker;

import java.util.Calendar;

/**
 * Default range offered by the countdown and year-progress pickers: the current calendar year,
 * from 1 January 00:00 of this year to 1 January 00:00 of the next.
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /**
     * 1 January of the current year, at midnight local time.
     */
    public static Calendar getDefaultStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        // This set call does not touch milliseconds, so the next line zeroes them. Otherwise the
        // start would carry the current millisecond.
        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 1 January of the next year, at midnight local time.
     */
    public static Calendar getDefaultEndCalendar() {
        Calendar calendar = getDefaultStartCalendar();
        // One year after 1 January midnight is 1 January midnight of the next year.
        calendar.add(Calendar.YEAR, 1);
        return calendar;
    }
}
