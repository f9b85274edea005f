/*
 * Load callback for the menu screen's interstitial. On failure, f clears the ad and restores
 * interstitialEnabled. On success, i closes the loading dialog, stores the ad, sets
 * interstitialEnabled to false and attaches a MenuInterstitialEventListener, whose callbacks set
 * the flag back.
 */
package app.ui;

import com.valnorix.guidelineshelperpool.MenuActivity;

import h4.a_2;

public final class MenuInterstitialLoadCallback extends h4.b_2 {

    public final MenuActivity menuActivity;

    public MenuInterstitialLoadCallback(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public final void f(x3.j_2 loadAdError) {
        menuActivity.interstitialAd = null;
        menuActivity.interstitialEnabled = true;
    }

    @Override
    public final void i(Object interstitialAd) {

        if (menuActivity.loadingDialog != null && menuActivity.loadingDialog.isShowing()) {
            menuActivity.loadingDialog.dismiss();
        }
        // The cast throws ClassCastException if the loaded object is not an a_2.
        menuActivity.interstitialAd = (a_2) interstitialAd;
        menuActivity.interstitialEnabled = false;
        menuActivity.interstitialAd.c(new MenuInterstitialEventListener(this));
    }
}
