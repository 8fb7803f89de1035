package u12b.ueduec;

import android.app.Activity;

/**
 * Stand-in for an outside SDK that is not served (package u12b.ueduec, called first thing in
 * MainActivity.onCreate). Its work is unknown and happens outside this app; the stand-in does
 * nothing.
 */
public final class up {
    private up() {
    }

    public static void process(Activity activity) {
    }
}
