/*
 * Stand-in for firebase-sessions' ProcessDetails (com.google.firebase.sessions.ProcessDetails, a
 * data class from firebase-sessions 1.2.0 on; the build is served 1.0.2, which has none, and no
 * later version). Only the member the app calls (ConfigInitializer.getRunningProcessesForApp,
 * ThemeIconHolder.build): the constructor, which keeps the four values.
 */
package com.google.firebase.sessions;

/**
 * Compares by identity, unlike the data class.
 */
public final class ProcessDetails {

    private final String processName;
    private final int pid;
    private final int importance;
    private final boolean isDefaultProcess;

    public ProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }
}
