/*
 * Formats millisecond durations as clock strings and holds two shared date formatters built with
 * the default locale.
 */
package app.common;

import java.text.SimpleDateFormat;

public abstract class TimeUtils {

    /**
     * Splits the duration into hours, minutes and seconds and zero-pads each to two digits,
     * leaving out the hour part when it is zero. For example, 3,725,000 ms gives 01:02:05 and
     * 65,000 ms gives 01:05. Leftover milliseconds are truncated, and hours above 99 print in
     * full.
     */
    public static String formatDuration(long duration) {
        long milliSeconds = duration;
        long hour = milliSeconds / 3600000;
        long min = milliSeconds / 60000 % 60;
        long sec = milliSeconds / 1000 % 60;
        StringBuilder result = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                result.append('0');
            }
            result.append(hour);
            result.append(':');
        }
        if (min < 10) {
            result.append('0');
        }
        result.append(min);
        result.append(':');
        if (sec < 10) {
            result.append('0');
        }
        result.append(sec);
        return result.toString();
    }


    /**
     * Year/month/day and month/day patterns with zero-padded fields, shared by every caller.
     */
    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");

}
