/*
 * Follows the launcher path. The package's launch intent names LaunchActivity, which runs without
 * an action bar. Once queued main-thread work runs, it starts UsingActivity with FROM_LAUNCH
 * "TRUE" and finishes.
 */
package com.valnorix.guidelineshelperpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

    @Test
    public void launcherIntentStartsLaunchScreenThatEndsOnUsingActivity() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launch).setup();
        LaunchActivity activity = controller.get();
        assertNull(activity.getActionBar());

        // The next started activity is read only after queued main-looper work has run, so a
        // posted hand-off is included.
        idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UsingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TRUE", next.getStringExtra("FROM_LAUNCH"));
        assertTrue(activity.isFinishing());
    }
}
