/*
 * Checks ThreadKt.startThread. With start false it returns the thread unstarted, but the thread
 * keeps the daemon flag, priority and name it was given. With start true, or with the defaults
 * mask, the block runs.
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import org.junit.Test;

public class ThreadKtTest {
    @Test
    public void startsTheThreadOrLeavesItUnstartedAsAsked() throws InterruptedException {
        // Two counts, one for each thread expected to run. The idle thread is still NEW at the
        // end, so it never counts down.
        CountDownLatch ran = new CountDownLatch(2);
        Thread idle = ThreadKt.startThread(false, true, null, "idle", 3, () -> { ran.countDown(); return Unit.INSTANCE; });
        assertEquals(Thread.State.NEW, idle.getState());
        assertTrue(idle.isDaemon());
        assertEquals(3, idle.getPriority());
        assertEquals("idle", idle.getName());

        Thread started = ThreadKt.startThread(true, false, null, "worker", 0, () -> { ran.countDown(); return Unit.INSTANCE; });
        // Mask bit 1 starts the thread although start is false.
        Thread defaulted = ThreadKt.startThread(false, false, null, null, 9, () -> { ran.countDown(); return Unit.INSTANCE; }, 1 | 16, null);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        started.join();
        defaulted.join();
        assertEquals(Thread.State.NEW, idle.getState());
    }
}
