package progress;

import app.support.util.BatteryUtils;
import app.widget.timer.DateCounter;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Time measured for the progress and countdown widgets.
 * Progress: a span of whole days from start to end, and how far today has got through it; a
 * counter that is unset or marked "now" stands for the current day.
 * Countdown: the time from now to targetDate's day in timeUnit; with isBoundary it counts down
 * to the end of that day, otherwise it counts up from its start.
 */
public final class ProgressRange {
    public DateCounter start;
    public DateCounter end;

    public boolean isBoundary;
    public Date targetDate = new Date();
    public TimeUnit timeUnit = TimeUnit.DAYS;

    private static Date dateOf(DateCounter counter) {
        // A null counter stands for now, so an unset start or end resolves to the current day.
        return counter == null ? new Date() : DateCounter.resolveDate(counter);
    }

    /** Days from the start day to the end day, both counted: a whole year gives 365 or 366. */
    public int getMax() {
        return BatteryUtils.timeBetween(false, dateOf(start), dateOf(end), TimeUnit.DAYS);
    }

    /**
     * Days from the start day up to today, both counted, kept within 0..getMax(). Before the
     * start it is 0.
     */
    public int getProgress() {
        Date from = dateOf(start);
        Date now = new Date();
        // Checked first, so a start still ahead always gives 0 whatever timeBetween returns.
        if (now.before(from)) {
            return 0;
        }
        // Capped at getMax() so a finished span reads as full, e.g. 400 days past the start of a
        // 365-day span gives 365.
        return Math.min(getMax(), BatteryUtils.timeBetween(false, from, now, TimeUnit.DAYS));
    }

    /** The countdown value as text, e.g. "12". */
    public String getTimeText() {
        return String.valueOf(BatteryUtils.timeUntilDayBoundary(isBoundary, targetDate, timeUnit));
    }

    /** The unit for the countdown value, singular for 0 and 1 and plural above. */
    public String getUnitText() {
        return BatteryUtils.getTimeUnitLabel(MyIconBaseApplication.getInstance(), isBoundary, targetDate, timeUnit);
    }
}
