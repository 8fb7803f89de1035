/*
 * Value pairing an optional date with an isNow flag. It has a constructor mask for defaulted
 * arguments and a resolver that picks the date to use. Equality and hashing both use the two
 * fields.
 */
package app.widget.timer;

import kotlin.jvm.internal.Intrinsics;
import java.util.Date;

public final class DateCounter {
    public final Date date;
    public final boolean isNow;

    // defaultsMask: bit 0 falls back to a null date, bit 1 to isNow = false
    public DateCounter(Date date, boolean isNow, int defaultsMask) {
        // Mask 3 gives a null date and false whatever is passed, and mask 0 keeps both arguments.
        Date resolvedDate = (defaultsMask & 1) != 0 ? null : date;
        boolean resolvedNow = (defaultsMask & 2) != 0 ? false : isNow;
        this.date = resolvedDate;
        this.isNow = resolvedNow;
    }

    public static Date resolveDate(DateCounter result) {
        // isNow takes priority over a stored date, and a null date also falls back to the current
        // time, so the result is never null.
        return result.isNow ? new Date() : (result.date != null ? result.date : new Date());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DateCounter)) {
            return false;
        }
        DateCounter dateEntity = (DateCounter) obj;
        if (!Intrinsics.areEqual(this.date, dateEntity.date)) {
            return false;
        }
        return this.isNow == dateEntity.isNow;
    }

    @Override
    public final int hashCode() {
        Date date = this.date;
        // A null date counts as 0. The hash is the date hash times 31, plus 1 when isNow is true,
        // matching equals on both fields.
        int hash = (date == null ? 0 : date.hashCode()) * 31;
        boolean now = this.isNow;
        int nowBit = now ? 1 : 0;
        if (now) {
            nowBit = 1;
        }
        return hash + nowBit;
    }

    @Override
    public final String toString() {
        return "DateEntity(date=" + this.date + ", isNow=" + this.isNow + ")";
    }
}
