// Stand-in for Lifecycle: holds observers and delivers events through their generated adapters.
package androidx.lifecycle;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class e_2 {

    public enum b_2 {
        ON_START
    }

    public final List<h_2> observers = new CopyOnWriteArrayList<>();

    public void a(h_2 observer) {
        observers.add(observer);
    }

    public void dispatch(b_2 event) {
        for (h_2 observer : observers) {
            Class<?> observerClass = observer.getClass();
            Class<?> adapterClass;
            try {
                adapterClass = Class.forName(observerClass.getName() + "_LifecycleAdapter", true,
                        observerClass.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            d_2 adapter;
            try {
                Constructor<?> constructor = adapterClass.getConstructor(observerClass);
                adapter = (d_2) constructor.newInstance(observer);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            adapter.a(event, false, new n_2());
        }
    }
}
