// Stand-in for the transport library's event store (only its clock is used).
package t3;

public class x_2 {
    public final b_2 j;

    public x_2(b_2 clock) {
        this.j = clock;
    }

    public interface a_2 {
        Object a(Object database);
    }

    public interface b_2 {
        long a();
    }
}
