// Stand-in for the method-call logger in the form the app's _LifecycleAdapter reads: the map of method name to call mask.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class n_2 {
    public final Map<String, Integer> j = new HashMap<>();
}
