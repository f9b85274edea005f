// Stand-in for ProcessLifecycleOwner: counts started screens and sends ON_START when the app comes to the foreground.
package androidx.lifecycle;

public class r_2 {

    public static final r_2 q = new r_2();

    public final e_2 n = new e_2();
    public int started;

    public static r_2 f() {
        return q;
    }

    public e_2 a() {
        return n;
    }

    public void activityStarted() {
        started++;
        if (started == 1) {
            n.dispatch(Lifecycle.Event.ON_START);
        }
    }

    /**
     * Sends no ON_STOP, unlike ProcessLifecycleOwner.
     */
    public void activityStopped() {
        if (started > 0) {
            started--;
        }
    }
}
