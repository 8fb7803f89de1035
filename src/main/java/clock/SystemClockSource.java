/*
 * Supplies the current time in milliseconds: the boot-relative elapsedRealtime clock when
 * clockType is 0, and wall-clock time for any other value.
 */
package clock;

import android.os.SystemClock;

public final class SystemClockSource implements Clock {
    public final int clockType;

    public SystemClockSource(int clockType) {
        this.clockType = clockType;
    }

    @Override
    public final long now() {
        switch (clockType) {
            case 0: return SystemClock.elapsedRealtime();
            default: return System.currentTimeMillis();
        }
    }
}
