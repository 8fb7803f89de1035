package app.exceptions;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

/**
 * The thread-context elements of one coroutine context and the values they set up, in the order
 * they were set up; b holds the elements.
 */
public final class b0_2 {

    public final CoroutineContext a;

    public final ThreadContextElement[] b;

    private final Object[] values;

    private int count;

    /**
     * size caps the number of appends, since both arrays are allocated once here.
     */
    public b0_2(CoroutineContext context, int size) {
        this.a = context;
        this.b = new ThreadContextElement[size];
        this.values = new Object[size];
    }

    /** Records element with the value its updateThreadContext returned. */
    public void append(ThreadContextElement element, Object value) {
        // values and b stay aligned: slot i of each belongs to the same element. count is the next
        // free slot, so one append past size throws ArrayIndexOutOfBoundsException.
        values[count] = value;
        b[count++] = element;
    }
}
