/*
 * Checks that AppUtils.prepareThreadContext sets each ThreadLocal named by a coroutine context's
 * elements to its inside value, and that restoreThreadContext, given the state prepare returned,
 * puts every earlier value back.
 */
package app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElementKt;

import static org.junit.Assert.assertEquals;

/**
 * AppUtils' jobs: the coroutine thread-context setup and its restore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppUtilsTest {

    @Test
    public void restoreThreadContextPutsBackEveryThreadLocal() {
        ThreadLocal<String> first = new ThreadLocal<>();
        ThreadLocal<String> second = new ThreadLocal<>();
        first.set("first before");
        second.set("second before");
        // Two elements joined with plus, so the restore has to bring back more than one saved
        // value, not just the last one.
        CoroutineContext context = ThreadContextElementKt.asContextElement(first, "first inside")
                .plus(ThreadContextElementKt.asContextElement(second, "second inside"));

        Object state = AppUtils.prepareThreadContext(context, null);
        assertEquals("first inside", first.get());
        assertEquals("second inside", second.get());
        // Restore takes the same context together with the state object that prepare returned.
        AppUtils.restoreThreadContext(context, state);
        assertEquals("first before", first.get());
        assertEquals("second before", second.get());
    }
}
