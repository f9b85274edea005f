// Stand-in for the ad service's banner listener.
package x3;

public abstract class c_2 {
    public c_2() {
    }

    public void b(j_2 error) {
    }

    public void d() {
    }
}
