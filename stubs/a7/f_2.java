// Stand-in for the consent service's request parameters and their builder.
package a7;

public class f_2 {
    public f_2(a_2 builder) {
    }

    public static class a_2 {
        public boolean a;
    }
}
