/*
 * Keeps the resume value and a label between suspensions of getImageFilePath. When resumed, it
 * calls that method again, passing itself as the continuation.
 */
package app.theme.widget;

import com.jaltatia.themeiconchanger.theme.data.WidgetDownloadManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for the suspending WidgetDownloadManager.getImageFilePath call
public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WidgetDownloadManager repository;

    public ResumeContinuation(WidgetDownloadManager widgetRepository, Continuation continuation) {
        super(continuation);
        this.repository = widgetRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs the sign bit into label before re-entry, leaving the lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getImageFilePath(null, this);
    }
}
