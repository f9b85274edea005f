// Stand-in for the tasks library's completion listener.
package v5;

public interface d_2 {
    void c(i_2 task);
}
