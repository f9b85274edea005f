// Stand-in for the generated-adapter interface in the form the app's _LifecycleAdapter has (no owner parameter).
package androidx.lifecycle;

public interface d_2 {
    void a(Lifecycle.Event event, boolean onAny, n_2 logger);
}
