/*
 * Thin helpers over the app's default SharedPreferences.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsHelper {

    public static void putStringPreference(String pref, String value, Context context) {
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(
                    context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(pref, value);
            // commit writes synchronously and blocks until the value is stored. Any exception in
            // this block is printed and swallowed, so callers get no signal of failure.
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int getIntPreference(Context context, String name) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when the key is absent. If a value of another type is stored under the key,
        // getInt throws ClassCastException.
        return preferences.getInt(name, 0);
    }
}
