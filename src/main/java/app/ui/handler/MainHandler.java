/*
 * Holds one shared Handler bound to the main-thread looper.
 */
package app.ui.handler;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
