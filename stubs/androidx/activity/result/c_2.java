// Stand-in for the ad service's full-screen content callback.
package androidx.activity.result;

public abstract class c_2 {
    public c_2() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
