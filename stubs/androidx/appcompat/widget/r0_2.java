// Stand-in for the app-compat resource manager: hands drawable loading to the framework.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class r0_2 {

    private static final r0_2 INSTANCE = new r0_2();

    public static r0_2 d() {
        return INSTANCE;
    }

    public Drawable f(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
