// Stand-in for the consent service's failure listener.
package a7;

public interface c_2 {
    void e(Object error);
}
