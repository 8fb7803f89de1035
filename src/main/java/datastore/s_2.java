package datastore;

import app.exceptions.ThreadState;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ThreadContextElement;

/**
 * Fold steps over the elements of a coroutine context, picked by id: k counts the
 * thread-context elements (a single one is kept as itself), l finds the first, m sets each up
 * and records it in the ThreadState.
 */
public final class s_2 implements Function2<Object, CoroutineContext.Element, Object> {

    public static final s_2 k = new s_2(0);

    public static final s_2 l = new s_2(1);

    public static final s_2 m = new s_2(2);

    public final int id;

    public s_2(int id) {
        this.id = id;
    }

    @Override
    public Object invoke(Object acc, CoroutineContext.Element element) {
        switch (id) {
            case 0: {
                if (!(element instanceof ThreadContextElement)) {
                    return acc;
                }
                // With a starting acc of 0 the first element is kept as itself; after that, a
                // non-Integer acc is that element and counts as 1.
                int count = acc instanceof Integer ? (Integer) acc : 1;
                // For example, acc goes 0, then the element, then 2, then 3.
                return count == 0 ? element : count + 1;
            }
            case 1: {
                if (acc != null) {
                    // Once an element is found, it is passed along unchanged.
                    return acc;
                }
                return element instanceof ThreadContextElement ? element : null;
            }
            default: {
                ThreadState state = (ThreadState) acc;
                if (element instanceof ThreadContextElement) {
                    ThreadContextElement threadElement = (ThreadContextElement) element;
                    // updateThreadContext returns the thread's previous state, which is stored
                    // with its element.
                    state.append(threadElement, threadElement.updateThreadContext(state.context));
                }
                return state;
            }
        }
    }
}
