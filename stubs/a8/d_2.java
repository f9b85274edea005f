// Stand-in for the push-permission service's notifications part (reports the app's current grant).
package a8;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class d_2 {
    private final Context context;

    d_2(Context context) {
        this.context = context;
    }

    public void requestPermission(boolean fallbackToSettings, b_2 continuation) {
        boolean granted = context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
        continuation.b(new c_2(true, Boolean.valueOf(granted)));
    }
}
