// Stand-in for the resources-compat colour-state-list cache: the shared map, its lock, key and entry types.
package f0;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

public class f_2 {

    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();
    public static final WeakHashMap<e_2, SparseArray<d_2>> b = new WeakHashMap<>();
    public static final Object c = new Object();

    public static class e_2 {
        public final Resources a;
        public final Resources.Theme b;

        public e_2(Resources resources, Resources.Theme theme) {
            this.a = resources;
            this.b = theme;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof e_2)) {
                return false;
            }
            e_2 other = (e_2) o;
            return a.equals(other.a) && Objects.equals(b, other.b);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b);
        }
    }

    public static class d_2 {
        public final ColorStateList a;
        public final Configuration b;
        public final int c;

        public d_2(ColorStateList list, Configuration config, Resources.Theme theme) {
            this.a = list;
            this.b = new Configuration(config);
            this.c = theme == null ? 0 : theme.hashCode();
        }
    }
}
