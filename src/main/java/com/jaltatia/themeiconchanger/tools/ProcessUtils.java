/*
 * Finds the name of the current process, first from the ActivityManager's list of running
 * processes and, if that gives nothing, from the process's cmdline file. Both paths return an
 * empty string rather than null when they find nothing, and failures on the file path are
 * swallowed.
 */
package com.jaltatia.themeiconchanger.tools;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessUtils {

    /**
     * 能进入这个方法，Context必须不为空
     *
     * @param context {@link Context}
     * @return 当前进程名
     */
    public static String getProcessName(@NonNull Context context) {
        // An empty result (no ActivityManager, no list or no matching pid) triggers the file
        // fallback; any Throwable there leaves the name empty.
        String processName = getProcessNameByRunningAppProcesses(context);
        if (TextUtils.isEmpty(processName)) {
            try {
                processName = getProcessNameByProc();
            } catch (Throwable ignore) {
                // ignore
            }
        }

        return processName;
    }


    /**
     * read the name of the current process from proc/pid/cmdline
     *
     * @return 当前进程名
     */
    public static String getProcessNameByProc() {
        int pid = android.os.Process.myPid();
        String processName = "";
        // Builds the path proc/<pid>/cmdline from this process's id; if it is missing or not a
        // regular file, the method returns "".
        File commandLineFile = new File("proc" + File.separator + pid + File.separator + "cmdline");
        if (!commandLineFile.exists() || !commandLineFile.isFile()) {
            return processName;
        }
        BufferedReader bufferedReader = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(commandLineFile);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            // The file is read once, up to 1024 chars. Unfilled slots stay '\0', and trim() strips
            // them from the end because it removes every char up to U+0020.
            char[] chars = new char[1024];
            if (bufferedReader.read(chars) > 0) {
                processName = new String(chars).trim();
            }
        } catch (IOException e) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException ignore) {
            }
        }

        return processName;
    }

    /**
     * use ActivityManager to get the processName
     *
     * @param context {@link Context}
     * @return 当前进程名
     */
    @Deprecated
    public static String getProcessNameByRunningAppProcesses(@NonNull Context context) {
        String processName = "";
        int pid = android.os.Process.myPid();
        // An Application is used as given; any other context is replaced by its application
        // context before the service lookup.
        Context ctx = context instanceof Application ? context : context.getApplicationContext();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return processName;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return processName;
        }
        // The loop does not break, so if several entries share the pid, the last one wins.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo != null && processInfo.pid == pid) {
                processName = processInfo.processName;
            }
        }

        return processName;
    }
}
