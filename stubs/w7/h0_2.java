// Stand-in for the push messaging service's topics store (pending topic operations).
package w7;

import java.util.ArrayDeque;

public class h0_2 {
    public final ArrayDeque<String> b = new ArrayDeque<>();

    public String a() {
        return b.peek();
    }
}
