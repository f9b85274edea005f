// Stand-in for the image loader's request options: flags, the transformation switch, and a chosen strategy/transformation.
package c3;

public class a_2 implements Cloneable {
    public int i;
    public boolean v = true;
    public boolean G;
    private u2.l_2 strategy;
    private Object transformation;

    public static boolean e(int flags, int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public a_2 clone() {
        try {
            return (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only stores them; Glide's options would apply both to loads.
     */
    public a_2 f(u2.l_2 strategy, Object transformation) {
        this.strategy = strategy;
        this.transformation = transformation;
        return this;
    }
}
