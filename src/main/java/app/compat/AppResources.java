/*
 * Resolves a ColorStateList for a resource id. It inflates selector XML itself and caches results
 * in a static map keyed by Resources and theme, falling back to the framework call otherwise. The
 * cache lookup and the insert both run while holding the f_2.c monitor. A hit is served only while
 * the stored configuration and theme hash still match; otherwise the stale entry is dropped and
 * the list is rebuilt. getDrawable just delegates to the Context.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import f0.f_2;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class AppResources {

    public static ColorStateList getColorStateList(Context context, int resId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        f_2.e_2 cacheKey = new f_2.e_2(resources, theme);

        // A cached list is only reused for the same configuration and theme
        ColorStateList cached = null;
        synchronized (f_2.c) {
            SparseArray<f_2.d_2> entries = f_2.b.get(cacheKey);
            if (entries != null && entries.size() > 0) {
                f_2.d_2 entry = entries.get(resId);
                if (entry != null) {
                    if (entry.b.equals(resources.getConfiguration())
                            && (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())) {
                        cached = entry.a;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }

        // One TypedValue per thread is reused, so concurrent callers never share an instance while
        // getValue writes into it.
        ThreadLocal<TypedValue> typedValueThreadLocal = f_2.a;
        TypedValue value = typedValueThreadLocal.get();
        if (value == null) {
            value = new TypedValue();
            typedValueThreadLocal.set(value);
        }
        resources.getValue(resId, value, true);
        ColorStateList csl = null;
        // Plain color values (types 28..31) are not inflated from XML
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            // Example: a selector file resolves to a string-typed value (its path) and is inflated
            // here. A literal color such as #FF0000 resolves to a color-int type and goes straight
            // to the framework call below.
            XmlResourceParser rp = resources.getXml(resId);
            try {
                csl = ColorStateList.createFromXml(resources, rp, theme);
            } catch (Exception e) {
                // Inflation errors are logged and swallowed. csl stays null, so the framework call
                // below handles the id instead.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (csl != null) {
            synchronized (f_2.c) {
                WeakHashMap<f_2.e_2, SparseArray<f_2.d_2>> caches = f_2.b;
                SparseArray<f_2.d_2> entries = caches.get(cacheKey);
                if (entries == null) {
                    entries = new SparseArray<>();
                    caches.put(cacheKey, entries);
                }
                // The entry keeps the configuration of the key's Resources together with the
                // theme, which the lookup above compares on later calls.
                entries.append(resId, new f_2.d_2(csl, cacheKey.a.getConfiguration(), theme));
            }
            return csl;
        }
        // From API 23 the theme is passed so themed attributes resolve; older releases only offer
        // the theme-less overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColorStateList(resId, theme);
        }
        return resources.getColorStateList(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
