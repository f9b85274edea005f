// Stand-in for the image loader's downsample strategy: only the named constants are passed around.
package u2;

public class l_2 {
    public static final l_2 a = new l_2();
    public static final l_2.a_2 b = new l_2.a_2();
    public static final l_2 c = new l_2();

    public static class a_2 extends l_2 {
    }
}
