// Stand-in for the consent service's per-app holder (one instance for the app).
package n5;

import android.content.Context;

public class w_2 {
    private static w_2 instance;
    private final i1 consentInformation = new i1();

    public static synchronized w_2 n(Context context) {
        if (instance == null) {
            instance = new w_2();
        }
        return instance;
    }

    public i1 r() {
        return consentInformation;
    }
}
