/*
 * Drives the RateUsDialog that MenuActivity shows when the stored RATE_APP_COUNTER is due. It
 * checks how the rating picks the image and the button text, and what each button does. Four or
 * five stars open the store page, using the web page when no market handler exists; lower ratings
 * and Later just close the dialog and update preferences.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.valnorix.guidelineshelperpool.AppTestBase;
import com.valnorix.guidelineshelperpool.MenuActivity;
import com.valnorix.guidelineshelperpool.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RateUsDialogTest extends AppTestBase {
    private MenuActivity menu;

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private RateUsDialog openPrompt() {
        // A stored count of 2 puts this opening at the point where the menu shows the prompt.
        prefs().edit().putInt("RATE_APP_COUNTER", 2).commit();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Shown dialogs pile up across openings in one test, so only the one still showing is
        // taken.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RateUsDialog && dialog.isShowing()) {
                return (RateUsDialog) dialog;
            }
        }
        throw new AssertionError("no rate prompt");
    }

    private void assertLook(RateUsDialog dialog, int image, int buttonText) {
        // getCreatedFromResId names the drawable resource the image was set from.
        assertEquals(image, shadowOf(dialog.ratingImage.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(buttonText), dialog.rateNowButton.getText().toString());
    }

    @Test
    public void rateAtFourStarsOpensMarketPageAndRemembersRating() {
        RateUsDialog dialog = openPrompt();
        dialog.ratingBar.setRating(4);
        assertLook(dialog, R.drawable.four_stars, R.string.rate_button_title);
        dialog.rateNowButton.performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(menu).getNextStartedActivity().getDataString());
        assertEquals("YES", prefs().getString("ALREADY_RATED_APP", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateAtFiveStarsWithoutMarketAppOpensWebStorePage() {
        RateUsDialog dialog = openPrompt();
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        dialog.ratingBar.setRating(5);
        assertLook(dialog, R.drawable.five_stars, R.string.rate_button_title);
        dialog.rateNowButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(menu).getNextStartedActivity().getDataString());
        // Unlike the market path, this one leaves the app unmarked as rated.
        assertNull(prefs().getString("ALREADY_RATED_APP", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void laterAndRatingBelowFourCloseWithoutOpeningStore() {
        RateUsDialog later = openPrompt();
        later.laterButton.performClick();
        assertEquals("0", prefs().getString("LATER_RATE_APP_COUNTER", null));
        assertFalse(later.isShowing());

        RateUsDialog low = openPrompt();
        // Going from 4 to 3 checks that the look switches back from the high-rating one.
        low.ratingBar.setRating(4);
        low.ratingBar.setRating(3);
        assertLook(low, R.drawable.one_two_three_stars, R.string.rate_button_title_alt);
        low.rateNowButton.performClick();
        assertEquals("YES", prefs().getString("ALREADY_RATED_APP", null));
        // Below four the rating is recorded, but no store page opens.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(low.isShowing());
    }
}
