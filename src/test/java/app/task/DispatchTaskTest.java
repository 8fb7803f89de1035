/*
 * Runs one DispatchTask directly on the test thread and checks that the exception handed to it
 * reaches, unchanged, the listener passed to DIYIconGenerator's constructor.
 */
package app.task;

import static org.junit.Assert.assertSame;


import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;


/**
 * DispatchTask kind 26 hands the DIY generation result to the generator's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {

    @Test
    public void kind26GivesTheErrorToTheGeneratorsListener() {
        AtomicReference<Exception> seen = new AtomicReference<>();
        // seen::set records whatever the listener receives. The other two constructor arguments
        // are null.
        DIYIconGenerator generator = new DIYIconGenerator(null, null, seen::set);
        Exception error = new IllegalStateException("No icon saved successfully");

        // run() is called directly, so the assertion below needs the delivery to have happened
        // before run() returns.
        new DispatchTask(26, generator, error).run();

        assertSame(error, seen.get());
    }
}
