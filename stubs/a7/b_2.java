// Stand-in for the consent service's form holder; only its gathering-finished listener is used.
package a7;

public class b_2 {
    public interface a_2 {
        void a(g_2 formError);
    }
}
