// Stand-in for the consent service's consent information (consent is never required).
package n5;

public class i1 {
    public final Object c = new Object();
    public boolean d;
    public final n1_2 b = new n1_2();

    public boolean a() {
        synchronized (c) {
            return d;
        }
    }
}
