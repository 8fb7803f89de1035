package app.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.CancellationException;

/**
 * Continuation picked by kind. Kind 1 copies the finished task's outcome into the completion
 * source: its result when it succeeded, otherwise its exception, or a cancellation exception
 * when it was cancelled.
 */
public final class TaskContinuation implements Continuation {
    public final int kind;
    public final TaskCompletionSource source;

    public TaskContinuation(int kind, TaskCompletionSource source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object then(Task task) {
        // Every kind takes the default branch, so kind is never checked.
        switch (this.kind) {
            default:
                if (task.isSuccessful()) {
                    this.source.setResult(task.getResult());
                } else {
                    Exception e = task.getException();
                    // A task that failed without an exception is treated as cancelled.
                    this.source.setException(e != null ? e : new CancellationException());
                }
                // Always returns null; the outcome leaves only through source.
                return null;
        }
    }
}
