// Stand-in for the push messaging service's topics subscriber.
package w7;

public class j0_2 {
    public boolean g;
    public final h0_2 h = new h0_2();

    public synchronized void g(long delaySeconds) {
        g = true;
    }
}
