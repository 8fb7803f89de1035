/*
 * Formats times, durations and counts given as milliseconds or ints. It covers clock-style
 * duration strings, same-day checks in the default time zone, clamping a date to the current year,
 * and approximate counts with a locale-aware thousands separator.
 * formatNumberIntoApproximatelyResult first rounds through approximately, which writes into a
 * shared static digit buffer. It then formats through a DecimalFormat that is cached across calls
 * until the language string changes.
 */
package com.jaltatia.themeiconchanger.tools;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    private static final String TAG = "TimeUtil";
    /**
     * Scratch buffer reused by every approximately call; its ten slots hold every decimal digit of
     * a positive int, least significant digit first.
     */
    private static int[] temp = new int[10];

    /**
     * Keeps the leading digit, plus the next digit from 1000 up; values below 10 are returned
     * unchanged. Example: 1234 fills 4,3,2,1, the highest non-zero slot is 3, so the result is
     * 1*1000 + 2*100 = 1200; 567 gives 500.
     */
    private static int approximately(int num) {
        boolean hasTen = false;

        if (num >= 1000) {
            hasTen = true;
        }

        if (num < 10) {
            return num;
        }

        int idx = 0;

        while (idx < temp.length) {
            temp[idx] = num % 10;
            num /= 10;
            idx++;
        }

        int result = 0;

        for (int t = temp.length - 1; t >= 0; t--) {
            if(temp[t] == 0)
                continue;

            if (hasTen) {
                if (t - 1 >= 0) {
                    result = (int) (temp[t] * Math.pow(10, t)) + (int) (temp[t-1] * Math.pow(10, t-1));
                }
                else {
                    result = (int) (temp[t] * Math.pow(10, t));
                }
            }
            else {
                result = (int) (temp[t] * Math.pow(10, t));
            }

            break;
        }

        return result;
    }

    public static final long ONE_SECOND = 1000;

    public static final long ONE_MINUTES = 60 * ONE_SECOND;

    public static final long ONE_HOUR = 60 * ONE_MINUTES;

    public static final long ONE_DAY = 24 * ONE_HOUR;

    public static String formatDuration(long duration) {
        return formatDuration(duration, false);
    }

    public static String formatTimeStamp(long timeStamp) {
        // Any formatting failure is swallowed and yields the empty string.
        String resultString = "";
        try {
            Date date = new Date(timeStamp);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            resultString = dateFormat.format(date);
        } catch (Exception e) {
        }
        return resultString;
    }

    @SuppressLint("SimpleDateFormat")
    public static final DateFormat YEAR_MONTH_DAY = new SimpleDateFormat("yyyy/MM/dd");

    public static final DateFormat MONTH_DAY = new SimpleDateFormat("MM/dd");

    public static boolean isSameDay(long time1, long time2) {
        // Adding each instant's own offset turns UTC millis into local-day millis, so the division
        // counts local calendar days. For example, with a +8h offset, 15:00 and 17:00 UTC on the
        // same UTC day become 23:00 and 01:00 local time, which fall on different local days.
        long timeZone1 = TimeZone.getDefault().getOffset(time1);
        long timeZone2 = TimeZone.getDefault().getOffset(time2);

        long day1 = (time1 + timeZone1) / ONE_DAY;
        long day2 = (time2 + timeZone2) / ONE_DAY;

        return day1 == day2;
    }

    public static Date getValidDate(boolean maxDate, Date date) {
        Calendar current = Calendar.getInstance();
        if (date != null) {
            Calendar target = Calendar.getInstance();
            target.setTime(date);
            // A future date is kept when asking for a maximum, and a past date when asking for a
            // minimum. Anything else, including null, falls back to 31 December or 1 January of
            // the current year at the current time of day.
            if(maxDate && target.compareTo(current) > 0 || !maxDate && target.compareTo(current) < 0) {
                return target.getTime();
            }
        }

        Calendar calendar = Calendar.getInstance();
        if (maxDate) {
            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.DAY_OF_MONTH, 31);
        }
        else {
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }

        return calendar.getTime();
    }

    public static String formatDuration(long duration, boolean showHour) {
        // Hours are not wrapped at 24. For example, 3725000 ms gives 01:02:05, while 125000 ms
        // gives 02:05 unless showHour forces 00:02:05.
        long hours = duration / ONE_HOUR;
        long minutes = (duration / ONE_MINUTES) % 60;
        long senconds = (duration / ONE_SECOND) % 60;

        StringBuilder sb = new StringBuilder();

        if (hours > 0 || showHour) {
            if (hours < 10) {
                sb.append('0');
            }

            sb.append(hours);
            sb.append(':');
        }

        if (minutes < 10) {
            sb.append('0');
        }
        sb.append(minutes);

        sb.append(':');

        if (senconds < 10) {
            sb.append('0');
        }
        sb.append(senconds);

        return sb.toString();
    }

    public static String formatDurationWithDays(long duration) {
        // Days are printed without padding; for example, 90061000 ms gives 1:01:01:01.
        long days = duration / ONE_DAY;

        long hours = (duration / ONE_HOUR) % 24;
        long minutes = (duration / ONE_MINUTES) % 60;
        long senconds = (duration / ONE_SECOND) % 60;

        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days);
            sb.append(":");
        }

        if (hours < 10) {
            sb.append('0');
        }
        sb.append(hours);
        sb.append(':');

        if (minutes < 10) {
            sb.append('0');
        }
        sb.append(minutes);

        sb.append(':');

        if (senconds < 10) {
            sb.append('0');
        }
        sb.append(senconds);

        return sb.toString();
    }

    public static String formatNumberIntoApproximatelyResult(int num, int language) {
        int result = approximately(num);
        // The plus marks a rounded value: with an English language string, 1234 becomes 1,200+,
        // while 7 stays 7.
        boolean addPlus = (result >= 10);

        String resultString = formatNumberWithDelimiter(result, language);

        if (addPlus) {
            return resultString + "+";
        }

        return resultString;
    }

    private static DecimalFormat sDecimalFormat;
    private static String sLanguage;
    public static String formatNumberWithDelimiter(long num, int language) {
        // language is a string resource id; its text becomes the Locale for the separator symbols.
        String currentLanguage = MyIconBaseApplication.getInstance().getString(language);
        // The formatter is static and is rebuilt only when this text differs from the text it was
        // built for.
        if (sLanguage == null || !TextUtils.equals(currentLanguage, sLanguage)) {
            //语言改变时，需要重新初始化 sDecimalFormat
            LogHelper.i(TAG, "[formatNumberWithDelimiter] language changed from " + sLanguage + " to " + currentLanguage);
            sDecimalFormat = null;
            sLanguage = currentLanguage;
        }

        if (sDecimalFormat == null) {
            sDecimalFormat = new DecimalFormat("#,###", new DecimalFormatSymbols(new Locale(sLanguage)));
        }

        return sDecimalFormat.format(num);
    }

    /**
     * millis 转换date格式的字符串
     */
    public static String millis2String(long millis) {
        return millis2String(millis, YEAR_MONTH_DAY);
    }

    /**
     * millis 转换date格式的字符串
     */
    public static String millis2String(long millis, @NonNull DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * date转字符串
     */
    public static String date2String(Date date, @NonNull DateFormat format) {
        return format.format(date);
    }
}
