// Stand-in for a string helper: a StringBuilder that starts with the given text.
package android.support.v4.media;

public class c_2 {

    public static StringBuilder c(String s) {
        return new StringBuilder(s);
    }
}
