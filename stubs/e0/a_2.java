// Stand-in for the context-compat helper: starts a service in the foreground.
package e0;

import android.content.Context;
import android.content.Intent;

public class a_2 {

    public static class e_2 {
        public static void a(Context context, Intent intent) {
            context.startForegroundService(intent);
        }
    }
}
