package app.theme.widget;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for the suspending WidgetRepository.download call
public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WidgetRepository repository;

    public ResumeContinuation(WidgetRepository widgetRepository, Continuation continuation) {
        super(continuation);
        this.repository = widgetRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin state-machine convention. It lets the
        // suspending function recognise and reuse this continuation instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return WidgetRepository.download(this.repository, null, this);
    }
}
