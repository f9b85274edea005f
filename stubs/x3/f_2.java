// Stand-in for the ad service's ad size (a banner of the given width keeping the 320x50 ratio).
package x3;

import android.content.Context;

public class f_2 {
    private final int heightDp;

    private f_2(int heightDp) {
        this.heightDp = heightDp;
    }

    public static f_2 a(Context context, int widthDp) {
        return new f_2(Math.round(widthDp * 50f / 320f));
    }

    public int b(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
