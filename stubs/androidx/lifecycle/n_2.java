// Stand-in for MethodCallsLogger: records which observer methods a dispatch has already called.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class n_2 {
    public final Map<String, Integer> j = new HashMap<>();
}
