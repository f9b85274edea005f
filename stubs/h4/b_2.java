// Stand-in for the ad service's interstitial load callback.
package h4;

public abstract class b_2 {
    public b_2() {
    }

    public void f(x3.j_2 error) {
    }

    public void i(Object ad) {
    }
}
