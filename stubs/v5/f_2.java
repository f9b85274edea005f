// Stand-in for the tasks library's success listener.
package v5;

public interface f_2 {
    void e(Object result);
}
