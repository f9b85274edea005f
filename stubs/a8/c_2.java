// Stand-in for the push-permission service's result (success flag and data).
package a8;

public class c_2 {
    private final boolean success;
    private final Object data;

    public c_2(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    public boolean b() {
        return success;
    }

    public Object a() {
        return data;
    }
}
