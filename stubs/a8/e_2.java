// Stand-in for the push-permission service's entry point (plain stand-in: no server).
package a8;

import android.content.Context;

public class e_2 {
    private static d_2 notifications;

    public static synchronized void d(Context context) {
        notifications = new d_2(context.getApplicationContext());
    }

    public static synchronized d_2 a() {
        return notifications;
    }
}
