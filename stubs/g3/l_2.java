// Stand-in for the image loader's utility check that a call is made on the main thread.
package g3;

import android.os.Looper;

public class l_2 {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
