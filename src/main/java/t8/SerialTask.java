package t8;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import ui.gradient.ColorManager;

/**
 * A job run one at a time with the others of its owner (ColorManager.enqueueJob): the owner's
 * lookup holds the running job, its queue the waiting ones and its executor runs them. When a job
 * finishes, the oldest waiting one is started, or the owner is marked idle.
 */
public abstract class SerialTask extends AsyncTask<Object, Void, Object> {
    public ColorManager owner;

    @Override
    protected void onPostExecute(Object result) {
        ColorManager owner = this.owner;
        // Runs on the main thread after this job finishes; the oldest waiting job is taken.
        SerialTask next = (SerialTask) ((ArrayDeque) owner.queue).poll();
        // lookup becomes null when the queue is empty, which marks the owner idle.
        owner.lookup = next;
        if (next != null) {
            next.executeOnExecutor((Executor) owner.executor);
        }
    }
}
