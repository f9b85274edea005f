// Stand-in for the process lifecycle's registry: holds observers and delivers events through their generated adapters.
package androidx.lifecycle;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class e_2 extends Lifecycle {

    public final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
    private State state = State.INITIALIZED;

    @Override
    public void addObserver(LifecycleObserver observer) {
        // Unlike the real registry, a new observer gets no replay of earlier events.
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    /** The state that the last delivered event led to. */
    @Override
    public State getCurrentState() {
        return state;
    }

    public void dispatch(Event event) {
        state = event.getTargetState();
        for (LifecycleObserver observer : observers) {
            Class<?> observerClass = observer.getClass();
            Class<?> adapterClass;
            try {
                adapterClass = Class.forName(observerClass.getName() + "_LifecycleAdapter", true,
                        observerClass.getClassLoader());
            } catch (ClassNotFoundException e) {
                // The library would fall back to reflection; this stub skips such observers.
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
