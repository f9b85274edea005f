// Stand-in for GeneratedAdapter: the interface of an observer's generated <Observer>_LifecycleAdapter.
package androidx.lifecycle;

public interface d_2 {
    void a(e_2.b_2 event, boolean onAny, n_2 logger);
}
