// Stand-in for the consent service's info loader (its executor runs on the main looper).
package n5;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class n1_2 {
    public final Executor c = r -> new Handler(Looper.getMainLooper()).post(r);
}
