// Stand-in for the app-compat AlertController: only its parameter holder for the dialog builder.
package androidx.appcompat.app;

import android.content.Context;

public class AlertController {

    public static class b_2 {
        public final Context a;
        public CharSequence d;
        public CharSequence f;
        public boolean g;

        public b_2(Context context) {
            this.a = context;
        }
    }
}
