/*
 * One adapter for four callback interfaces. Each method casts target to the type it needs, so an
 * instance built for one role throws ClassCastException if a different method is called. e may
 * call g(0L) on a j0_2 task, c cancels a ScheduledFuture, and a runs two SQL statements on the
 * given database.
 */
package app.ui;

import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ScheduledFuture;

import t3.x_2;

import w7.j0_2;

public final class WrappedCallbacks implements a7.c_2, v5.d_2, x_2.a_2, v5.f_2 {

    public final Object target;

    public WrappedCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void e(Object topicsSubscriber) {

        FirebaseMessaging fm = (FirebaseMessaging) target;
        j0_2 task = (j0_2) topicsSubscriber;

        {
            // task.g is read and g(0L) is called under the task's monitor, so of two callers
            // only the first starts a sync.
            if (fm.g.b() && task.h.a() != null) {
                synchronized (task) {
                    if (!task.g) task.g(0L);
                }
            }
        }
    }

    @Override
    public void c(v5.i_2 task) {
        ScheduledFuture<?> future = (ScheduledFuture<?>) target;
        // Passing false lets a run already in progress finish instead of interrupting it.
        future.cancel(false);
    }

    @Override
    public Object a(Object database) {

        x_2 eventStore = (x_2) target;
        SQLiteDatabase db = (SQLiteDatabase) database;

        // The delete runs before the update. The value of eventStore.j.a() is concatenated into
        // the SQL text of the update.
        db.compileStatement("DELETE FROM log_event_dropped").execute();
        db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.j.a()).execute();

        // Returns null after both statements have executed.
        return null;
    }
}
