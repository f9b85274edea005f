/*
 * Exercises MenuActivity through Robolectric: banner size and the timed loading dialog, the help,
 * privacy and exit buttons, the rate prompt's opening count, the overlay permission path to
 * ViewService, hiding the overlay, and the interstitial kept for a return through exit.
 * RenamedCopy reports another package name through its base context; it finishes at once yet still
 * loads and shows the interstitial.
 */
package com.valnorix.guidelineshelperpool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import app.ui.OverlayPermissionDialog;
import app.ui.RateUsDialog;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class MenuActivityTest extends AppTestBase {

    /**
     * Public and static so Robolectric can construct it with no outer instance.
     */
    public static class RenamedCopy extends MenuActivity {
        @Override
        public Context getBaseContext() {
            return renamedCopy(super.getBaseContext());
        }
    }

    private static MenuActivity openMenu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    private static int rateDialogsShown() {
        // Counts every RateUsDialog shown since the test began, dismissed ones included, so the
        // totals grow across openings.
        return (int) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RateUsDialog).count();
    }

    private static void assertVisibility(int visibility, View... views) {
        for (View view : views) {
            assertEquals(visibility, view.getVisibility());
        }
    }

    private static List<View> windowViews(ViewService service) {
        // The window manager shadow lists the views added as windows, which shows which overlay
        // parts are up.
        return ((ShadowWindowManagerImpl) shadowOf(service.windowManager)).getViews();
    }

    private void assertViewServiceStarted() {
        assertEquals(ViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void menuShowsScreenWideBannerLoadingDialogAndWorkingButtons() {
        MenuActivity menu = openMenu();
        // 411 dp wide at 320x50: 64 dp high, 192 px at 3x
        assertEquals(192, menu.adContainer.getLayoutParams().height);
        assertSame(menu.adView, menu.adContainer.getChildAt(0));
        // The loading dialog is still up at 4.5 s and gone by 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertTrue(menu.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(menu.loadingDialog.isShowing());

        menu.helpButton.performClick();
        Intent help = shadowOf(menu).getNextStartedActivity();
        assertEquals(UsingActivity.class.getName(), help.getComponent().getClassName());
        // "FALSE" marks this start as coming from the menu; the launch screen passes "TRUE".
        assertEquals("FALSE", help.getStringExtra("FROM_LAUNCH"));
        menu.privacyPolicyButton.performClick();
        assertEquals("https://privacy-policy.example/home", shadowOf(menu).getNextStartedActivity().getDataString());
        assertFalse(menu.isFinishing());
        menu.exitButton.performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void ratePromptShowsOnThirdToEleventhOpeningUnlessAlreadyRated() {
        List<Integer> prompts = new ArrayList<>();
        // The counts are cumulative: no prompt on openings 1 and 2, one new prompt on each of
        // openings 3 to 11, none on 12, and the stored counter stops at 11.
        for (int opening = 1; opening <= 12; opening++) {
            openMenu();
            prompts.add(rateDialogsShown());
        }
        assertEquals(List.of(0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 9), prompts);
        assertEquals(11, PreferenceManager.getDefaultSharedPreferences(app).getInt("RATE_APP_COUNTER", 0));

        // Once marked as rated, an opening at count 5, inside the prompt range, adds no prompt, so
        // the total stays 9.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("RATE_APP_COUNTER", 5).putString("ALREADY_RATED_APP", "YES").commit();
        openMenu();
        assertEquals(9, rateDialogsShown());
    }

    @Test
    public void showLinesAsksOverlayPermissionThenStartsService() {
        // Without overlay permission the button asks first instead of starting the service.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        idle();
        menu.showLinesButton.performClick();
        // Ads hide as soon as the button is pressed, before any permission answer.
        assertVisibility(View.GONE, menu.adView, menu.adContainer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OverlayPermissionDialog && dialog.isShowing());
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());
        // 2084 is the request code the result must carry to reach this flow.
        assertEquals(2084, request.requestCode);
        // Pausing and stopping, as when the settings screen covers the menu, leaves the loading
        // dialog closed.
        controller.pause().stop();
        assertFalse(menu.loadingDialog.isShowing());
        // A RESULT_OK reply to that request starts ViewService.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertViewServiceStarted();
    }

    @Test
    public void overlayCloseOrRefusalStartsNothingButGrantedPermissionStartsAtOnce() {
        ShadowSettings.setCanDrawOverlays(false);
        MenuActivity menu = openMenu();
        menu.showLinesButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing the dialog opens no settings screen.
        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // A cancelled result only shows the not-granted toast.
        shadowOf(menu).callOnActivityResult(2084, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.permission_nt_granted_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        // With permission already granted, the click starts the service at once and swaps the menu
        // buttons for the hide button.
        ShadowSettings.setCanDrawOverlays(true);
        menu.showLinesButton.performClick();
        assertVisibility(View.GONE, menu.showLinesButtonWrapper, menu.helpButtonWrapper,
                menu.privacyPolicyButtonWrapper, menu.exitButtonWrapper);
        assertVisibility(View.VISIBLE, menu.hideLinesButtonWrapper);
        assertViewServiceStarted();
    }

    @Test
    public void hideLinesStopsRunningOverlayAndRestoresMenu() {
        // The overlay service runs first, so the menu opens with ads and help hidden.
        ViewService service = Robolectric.buildService(ViewService.class).create().startCommand(0, 1).get();
        assertTrue(windowViews(service).contains(service.overlayView));
        MenuActivity menu = openMenu();
        idle();
        assertVisibility(View.GONE, menu.adView, menu.helpButtonWrapper);

        // Hiding removes both overlay windows, clears ViewService.running, shows a toast and
        // restores every menu view.
        menu.hideLinesButton.performClick();
        idle();
        List<View> windows = windowViews(service);
        assertFalse(windows.contains(service.overlayView) || windows.contains(service.buttonsView));
        assertFalse(ViewService.running);
        assertEquals("Hiding Lines....", ShadowToast.getTextOfLatestToast());
        assertVisibility(View.VISIBLE, menu.adView, menu.adContainer, menu.showLinesButtonWrapper,
                menu.helpButtonWrapper, menu.privacyPolicyButtonWrapper, menu.exitButtonWrapper);
    }

    @Test
    public void returningThroughExitLoadsInterstitialThatHideLinesShows() {
        // Sets the flags as if the overlay service is returning through its exit path.
        ViewService.running = true;
        ViewService.exiting = true;
        MenuActivity menu = openMenu();
        idle();
        // The interstitial is loaded but held back, with no loading dialog, until hide lines shows
        // it; showing it clears exiting and enables interstitials.
        assertNotNull(menu.interstitialAd);
        assertFalse(menu.interstitialEnabled);
        assertFalse(menu.loadingDialog.isShowing());
        menu.hideLinesButton.performClick();
        assertFalse(ViewService.exiting);
        idle();
        assertNull(menu.interstitialAd);
        assertTrue(menu.interstitialEnabled);

        ViewService.exiting = true;
        // The renamed copy is finishing yet follows the same exit path: it loads the interstitial,
        // and hide lines still shows it.
        MenuActivity copy = Robolectric.buildActivity(RenamedCopy.class).setup().get();
        assertTrue(copy.isFinishing());
        idle();
        assertNotNull(copy.interstitialAd);
        assertFalse(copy.loadingDialog.isShowing());
        copy.hideLinesButton.performClick();
        idle();
        assertNull(copy.interstitialAd);
        assertFalse(ViewService.exiting);
    }
}
