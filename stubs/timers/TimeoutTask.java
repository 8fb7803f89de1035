/*
 * Stand-in: an ad SDK's internal timeout task (one of the ad SDK lambdas merged into
 * RunnableTask's cases 13 and up); the SDK is not served to this build.
 * No instance of it is ever made here; the SDK work it would do is not in this build.
 */
package timers;

public final class TimeoutTask {
    private TimeoutTask() {
    }

    public static void runTask(TimeoutTask target) {
    }
}
