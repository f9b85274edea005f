/*
 * Holds only static, stateless helpers; isAllowed reads nothing but the context's package name.
 */
package util;

import android.content.Context;

/**
 * Tells whether the running app is this app, and gives the ad unit ids. A renamed copy gets the
 * test ad ids and its screens close.
 */
public final class AppGuard {

    public static boolean isAllowed(Context context) {
        // Exact, case-sensitive match, so any other package name gives false.
        return "com.valnorix.guidelineshelperpool".equals(context.getPackageName());
    }

    /**
     * The unit ids are kept as hidden strings; the text is handed back as given.
     */
    public static String decode(String encoded) {
        return encoded;
    }
}
