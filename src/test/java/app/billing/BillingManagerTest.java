package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Play Billing cannot connect under Robolectric: a task queued behind the connection never runs and
 * the failure callback gets the library's own non-OK code; subscriptions do not count as supported.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void unreachableBillingReportsFailureAndRunsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        BillingManager manager = BillingManager.getInstance(app);
        List<Integer> codes = new ArrayList<>();
        // An array, so the lambda can record that it ran.
        boolean[] ran = {false};

        manager.connectAndRun(() -> {
            ran[0] = true;
            return Unit.INSTANCE;
        }, new FailureCallback(2, code -> {
            codes.add((Integer) code);
            return Unit.INSTANCE;
        }));
        // Runs the callbacks posted to the main thread before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ran[0]);
        assertEquals(1, codes.size());
        // Only checks that the code is not 0, the library's OK code. The exact code depends on the
        // library.
        assertNotEquals(0, (int) codes.get(0));
        assertFalse(manager.isSubscriptionSupported());
    }
}
