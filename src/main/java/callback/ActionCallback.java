package callback;

import android.content.Context;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ends the flow of the image widget preview dialog once the chosen template is ready: the loading
 * view is hidden and, depending on the button pressed (the shared flag is true for "use", false
 * for "edit"), the use action or the edit action runs.
 */
public final class ActionCallback {
    public final View loadingView;
    public final AtomicBoolean apply;
    public final Runnable useAction;
    public final Runnable editAction;
    public final Context context;

    public ActionCallback(View loadingView, AtomicBoolean apply, Runnable useAction, Runnable editAction, Context context) {
        this.loadingView = loadingView;
        this.apply = apply;
        this.useAction = useAction;
        this.editAction = editAction;
        this.context = context;
    }

    public final void onComplete() {
        // The loading view is hidden before either action runs.
        loadingView.setVisibility(View.GONE);
        // The flag is read at completion, so the last button pressed decides. Exactly one of the
        // two actions runs.
        if (apply.get()) {
            useAction.run();
        } else {
            editAction.run();
        }
    }
}
