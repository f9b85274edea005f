// Stand-in for the push-permission service's continuation (hands the result to a consumer).
package a8;

import java.util.function.Consumer;

public class b_2 {
    private final Consumer<c_2> consumer;

    private b_2(Consumer<c_2> consumer) {
        this.consumer = consumer;
    }

    public static b_2 a(Consumer<c_2> consumer) {
        return new b_2(consumer);
    }

    public void b(c_2 result) {
        consumer.accept(result);
    }
}
