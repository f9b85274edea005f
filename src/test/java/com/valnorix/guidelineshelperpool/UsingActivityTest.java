/*
 * Opens UsingActivity, or a copy reporting another package name, with a chosen FROM_LAUNCH extra
 * and a preset HODO_ICHHAR_FIRST2 count, which each opening raises by one. Below the count tested
 * here the banner shows and no interstitial loads. At 21, with ViewService running, the banner
 * hides and help shows the interstitial once. The renamed copy finishes yet still loads an
 * interstitial, and its loading dialog closes after five seconds.
 */
package com.valnorix.guidelineshelperpool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class UsingActivityTest extends AppTestBase {

    public static class RenamedCopy extends UsingActivity {
        @Override
        public Context getBaseContext() {
            return renamedCopy(super.getBaseContext());
        }
    }

    private ActivityController<? extends UsingActivity> controller;

    private <T extends UsingActivity> T open(Class<T> type, String fromLaunch, int counter) {
        // The count is written before setup because the activity reads and raises it while being
        // created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("HODO_ICHHAR_FIRST2", counter).commit();
        Intent intent = new Intent(app, type).putExtra("FROM_LAUNCH", fromLaunch);
        ActivityController<T> built = Robolectric.buildActivity(type, intent).setup();
        controller = built;
        return built.get();
    }

    private int counter() {
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("HODO_ICHHAR_FIRST2", -1);
    }

    @Test
    public void loadingDialogClosesWhenBannerLoadsAndHelpOpensMenu() {
        UsingActivity activity = open(UsingActivity.class, "TRUE", 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Loading", shadowOf(dialog).getTitle().toString());
        assertEquals("Please wait…", shadowOf(dialog).getMessage().toString());

        // The loading dialog is already closed here because the banner has loaded.
        assertFalse(dialog.isShowing());
        LinearLayout container = activity.findViewById(R.id.adscontainer);
        assertSame(activity.bannerAd, container.getChildAt(0));
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The expected height comes from the same x3.f_2 calls with the screen width in dp,
        // (int)(widthPixels / density); for example, 1080 px at density 3 gives 360.
        int expectedHeight = x3.f_2.a(activity, (int) (dm.widthPixels / dm.density)).b(activity);
        assertTrue(expectedHeight > 0);
        assertEquals(expectedHeight, container.getLayoutParams().height);
        assertEquals(1, counter());
        assertNull(activity.interstitialAd);

        activity.helpButton.performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());

        // Pausing hides the banner.
        controller.pause();
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
    }

    @Test
    public void from21stCallInterstitialLoadsAndHelpShowsItOnce() {
        ViewService.running = true;
        UsingActivity activity = open(UsingActivity.class, "FALSE", 20);
        idle();

        // The stored 20 becomes 21 on this opening, and at 21 the interstitial loads.
        assertEquals(21, counter());
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
        assertNotNull(activity.interstitialAd);
        assertFalse(activity.interstitialLoadNeeded);

        activity.helpButton.performClick();
        idle();
        // Help shows the interstitial instead of starting an activity, which leaves no ad held and
        // flags a new load.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(activity.interstitialAd);
        assertTrue(activity.interstitialLoadNeeded);

        ShadowLog.clear();
        activity.helpButton.performClick();
        // With no ad held, a second click only logs under tag "TAG".
        assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void renamedCopyClosesGetsTestInterstitialAndDialogClosesAfterFiveSeconds() {
        RenamedCopy activity = open(RenamedCopy.class, "TRUE", 20);
        idle();

        assertTrue(activity.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotNull(activity.interstitialAd);
        // In the copy a load is still flagged as needed even while an ad is held.
        assertTrue(activity.interstitialLoadNeeded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The flag is cleared by hand, so the true value after the click is known to come from
        // showing the ad.
        activity.interstitialLoadNeeded = false;
        activity.helpButton.performClick();
        idle();
        assertNull(activity.interstitialAd);
        assertTrue(activity.interstitialLoadNeeded);
    }
}
