// Stand-in for the ad service's initialisation-complete listener.
package c4;

public interface b_2 {
    void a();
}
