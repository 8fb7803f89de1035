/*
 * Static logging facade that writes every message under the single Android tag "MyICON". Each
 * message is prefixed with the current thread's name and the caller's tag. All methods check one
 * static flag, initialised from BuildConfig.DEBUG_LOG and changeable at runtime, and do nothing
 * when it is off. Many methods are aliases: d, log and debug write at debug level; i, info and
 * logInfo at info; w, warn and logWarning at warn; e, error and logError at error.
 */
package com.jaltatia.themeiconchanger.tools.log;

import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.BuildConfig;

public class LogHelper {

    /**
     * The caller's tag appears only inside the message text, not as the Android log tag.
     */
    public static final String TAG = "MyICON";

    /**
     * Read on every call, so setLogEnabled affects all later log calls and errorState.
     */
    private static boolean mLogEnabled = BuildConfig.DEBUG_LOG;

    public static boolean isLogEnabled() {
        return mLogEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        mLogEnabled = logEnabled;
    }

    @Deprecated
    public static void d(String tag, String msg) {
        if (mLogEnabled) {
            android.util.Log.d(TAG, getLogMsg(tag, msg));
        }
    }

    @Deprecated
    public static void d(String tag, String msg, Throwable throwable) {
        if (mLogEnabled) {
            android.util.Log.d(TAG, getLogMsg(tag, msg), throwable);
        }
    }

    public static void e(String tag, String msg) {
        if (mLogEnabled) {
            android.util.Log.e(TAG, getLogMsg(tag, msg));
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (mLogEnabled) {
            android.util.Log.e(TAG, getLogMsg(tag, msg), throwable);
        }
    }

    public static void errorState(String stateMessage) {
        errorState(stateMessage, null);
    }

    /**
     * Throws only while logging is enabled; otherwise it returns silently, so callers must not
     * rely on it to stop execution.
     */
    public static void errorState(String stateMessage, @Nullable Throwable throwable) {
        if (mLogEnabled) {
            throw new IllegalStateException(stateMessage, throwable);
        }
    }

    public static void i(String tag, String msg) {
        if (mLogEnabled) {
            android.util.Log.i(TAG, getLogMsg(tag, msg));
        }
    }

    public static void i(String tag, String msg, Throwable throwable) {
        if (mLogEnabled) {
            android.util.Log.i(TAG, getLogMsg(tag, msg), throwable);
        }
    }

    public static void w(String tag, String msg) {
        if (mLogEnabled) {
            android.util.Log.w(TAG, getLogMsg(tag, msg));
        }
    }

    public static void w(String tag, String msg, Throwable throwable) {
        if (mLogEnabled) {
            android.util.Log.w(TAG, getLogMsg(tag, msg), throwable);
        }
    }

    /**
     * Same output as d(tag, msg), but without the deprecation.
     */
    public static void log(String tag, String msg) {
        if (mLogEnabled) {
            android.util.Log.d(TAG, getLogMsg(tag, msg));
        }
    }

    public static void log(String tag, String msg, Throwable throwable) {
        if (mLogEnabled) {
            android.util.Log.d(TAG, getLogMsg(tag, msg), throwable);
        }
    }

    public static void debug(String tag, String msg) {
        if (mLogEnabled) {
            android.util.Log.d(TAG, getLogMsg(tag, msg));
        }
    }

    public static void info(String tag, String msg) {
        if (mLogEnabled) {
            android.util.Log.i(TAG, getLogMsg(tag, msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (mLogEnabled) {
            android.util.Log.w(TAG, getLogMsg(tag, msg));
        }
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (mLogEnabled) {
            android.util.Log.e(TAG, getLogMsg(tag, msg));
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (mLogEnabled) {
            android.util.Log.e(TAG, getLogMsg(tag, msg), throwable);
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }

    /**
     * For example, thread "main", tag "CountryUtil" and msg "mcc = 460" produce
     * "{main}[CountryUtil] mcc = 460".
     */
    private static String getLogMsg(String tag, String msg) {
        return new StringBuffer()
                .append("{")
                .append(Thread.currentThread().getName())
                .append("}")
                .append("[")
                .append(tag)
                .append("]")
                .append(" ")
                .append(msg)
                .toString();
    }
}
