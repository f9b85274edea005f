// Stand-in for the ad service's banner view (plain stand-in: no network; a load always succeeds).
package x3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class g_2 extends View {
    private String adUnitId;
    private f_2 adSize;
    private c_2 listener;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request and ad unit id, which the real view loads with.
     */
    public void a(e_2 request) {
        c_2 l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(l::d);
        }
    }
}
