// Stand-in for the ad service's interstitial ad (plain stand-in: no network; a load always succeeds).
package h4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private androidx.activity.result.c_2 callback;

    public static void b(Context context, String adUnitId, x3.e_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.i(new a_2()));
    }

    public void c(androidx.activity.result.c_2 callback) {
        this.callback = callback;
    }

    /**
     * Shows no ad, unlike the real one; only posts callback calls.
     */
    public void e(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            androidx.activity.result.c_2 cb = callback;
            if (cb != null) {
                cb.f();
                cb.c();
            }
        });
    }
}
