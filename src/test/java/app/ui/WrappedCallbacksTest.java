/*
 * Checks three behaviours of WrappedCallbacks, one per wrapped object. c cancels a scheduled
 * future without interrupting a run already in progress. a clears log_event_dropped and stamps
 * last_metrics_upload_ms from the x_2 it holds. e on a FirebaseMessaging calls g(0) on a
 * subscriber only in certain states.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import t3.x_2;

import w7.j0_2;

@RunWith(RobolectricTestRunner.class)
public class WrappedCallbacksTest {

    @Test
    public void cancelLetsARunInProgressFinish() throws Exception {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean interrupted = new AtomicBoolean();
        // The task signals when it starts, then blocks until released and records whether it saw
        // an interrupt.
        ScheduledFuture<?> future = executor.schedule(() -> {
            started.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                // Restoring the flag lets the check below see an interrupt that arrived during
                // await.
                Thread.currentThread().interrupt();
            }
            interrupted.set(Thread.currentThread().isInterrupted());
        }, 0, TimeUnit.SECONDS);
        // Waiting here makes the cancel hit a run already in progress.
        started.await();

        new WrappedCallbacks(future).c(new v5.i_2());
        release.countDown();
        executor.shutdown();

        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(future.isCancelled());
        // Cancelled yet not interrupted: the running task was allowed to finish.
        assertFalse(interrupted.get());
    }

    @Test
    public void metricsUploadClearsDroppedEventsAndStampsClockTime() {
        // A null path gives an in-memory database that vanishes on close.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT)");
        db.execSQL("INSERT INTO log_event_dropped VALUES ('a'), ('b')");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (1)");

        // The stamped value is the lambda's 1234, not the system clock.
        new WrappedCallbacks(new x_2(() -> 1234L)).a(db);

        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(1234L, DatabaseUtils.longForQuery(db,
                "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
        db.close();
    }

    @Test
    public void topicsSyncStartsAtOnceOnlyWhenEnabledPendingAndIdle() {
        FirebaseMessaging messaging = new FirebaseMessaging();
        WrappedCallbacks callbacks = new WrappedCallbacks(messaging);
        Subscriber pending = new Subscriber("S!news");
        callbacks.e(pending);
        // While messaging.g.a is still false, even a subscriber with a queued entry in h.b gets no
        // g call.
        assertEquals(-1, pending.delay);

        messaging.g.a = true;
        Subscriber empty = new Subscriber(null);
        Subscriber running = new Subscriber("S!news");
        running.g = true;
        callbacks.e(empty);
        callbacks.e(running);
        callbacks.e(pending);
        // Once it is true, only the subscriber that has an entry in h.b and has g false is
        // started, with a delay of 0.
        assertEquals(-1, empty.delay);
        assertEquals(-1, running.delay);
        assertEquals(0, pending.delay);
    }

    private static class Subscriber extends j0_2 {
        long delay = -1;

        Subscriber(String operation) {
            if (operation != null) {
                h.b.add(operation);
            }
        }

        @Override
        public synchronized void g(long delaySeconds) {
            delay = delaySeconds;
            super.g(delaySeconds);
        }
    }
}
