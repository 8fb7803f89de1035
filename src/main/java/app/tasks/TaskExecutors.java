package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single worker that task continuations are handed to when they must not run on the thread
 * that completed the task.
 */
public final class TaskExecutors {
    /**
     * With one thread, continuations run one at a time, in the order they were handed over.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutors() {
    }
}
