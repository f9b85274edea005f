// Stand-in for LifecycleObserver: a marker for classes that observe a lifecycle.
package androidx.lifecycle;

public interface h_2 {
}
