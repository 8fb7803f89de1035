package app.exceptions;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

/**
 * The thread-context elements of one coroutine context and the values they set up, in the order
 * they were set up.
 */
public final class ThreadState {

    public final CoroutineContext context;

    public final ThreadContextElement[] elements;

    public final Object[] values;

    private int count;

    public ThreadState(CoroutineContext context, int size) {
        this.context = context;
        this.elements = new ThreadContextElement[size];
        this.values = new Object[size];
    }

    /** Records element with the value its updateThreadContext returned. */
    public void append(ThreadContextElement element, Object value) {
        values[count] = value;
        elements[count++] = element;
    }
}
