/*
 * Adds one fixed flag bit to PendingIntent flags on API 31 and above, and leaves the flags
 * unchanged on older releases.
 */
package com.jaltatia.themeiconchanger.tools;

import android.os.Build;

public class PendingIntentTool {

    /**
     * 适配Android 12 更新PendingIntent类，增加PendingIntent.FLAG_IMMUTABLE
     *
     * @param flags
     * @return
     */
    public static int getPendingFlags(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//S  ==>31
            flags |= 67108864;
        }
        return flags;
    }
}
