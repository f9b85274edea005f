/*
 * Checks AppResources lookups. A stateful selector comes back as the same object until the entry
 * stored for it in f_2.b carries another configuration or theme. A plain colour leaves f_2.b
 * empty, and drawables match the framework's. Clearing f_2.b before each test keeps earlier
 * lookups from leaking in.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.SparseArray;

import com.valnorix.guidelineshelperpool.AppTestBase;
import com.valnorix.guidelineshelperpool.R;

import f0.f_2;

import org.junit.Before;
import org.junit.Test;

public class AppResourcesTest extends AppTestBase {
    private static final int SELECTOR = android.R.color.primary_text_light;

    @Before
    public void clearCache() {
        f_2.b.clear();
    }

    @Test
    public void selectorIsInflatedAndCachedUntilConfigurationOrThemeChanges() {
        ColorStateList first = AppResources.getColorStateList(app, SELECTOR);
        assertTrue(first.isStateful());
        // After one lookup exactly one key is assumed, so the iterator's first key is the one
        // holding SELECTOR.
        f_2.e_2 key = f_2.b.keySet().iterator().next();
        SparseArray<f_2.d_2> entries = f_2.b.get(key);
        assertSame(first, AppResources.getColorStateList(app, SELECTOR));

        Configuration other = new Configuration(app.getResources().getConfiguration());
        // A font scale of 2 makes the stored configuration differ from the app's, which forces a
        // fresh inflate.
        other.fontScale = 2f;
        entries.put(SELECTOR, new f_2.d_2(first, other, app.getTheme()));
        ColorStateList afterConfigChange = AppResources.getColorStateList(app, SELECTOR);
        assertNotSame(first, afterConfigChange);
        assertSame(afterConfigChange, entries.get(SELECTOR).a);

        // A matching configuration with a null theme is also a mismatch; the new list keeps the
        // same default colour.
        entries.put(SELECTOR, new f_2.d_2(first, app.getResources().getConfiguration(), null));
        assertNotSame(first, AppResources.getColorStateList(app, SELECTOR));
        assertEquals(first.getDefaultColor(), entries.get(SELECTOR).a.getDefaultColor());
    }

    @Test
    public void plainColourComesFromFrameworkUncachedAndDrawableIsLoaded() {
        ColorStateList red = AppResources.getColorStateList(app, R.color.colorRed);
        assertEquals(0xFFE53935, red.getDefaultColor());
        assertFalse(red.isStateful());
        assertTrue(f_2.b.isEmpty());

        assertEquals(app.getDrawable(R.drawable.button_normal).getIntrinsicWidth(),
                AppResources.getDrawable(app, R.drawable.button_normal).getIntrinsicWidth());
    }
}
