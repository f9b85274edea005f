/*
 * Load callback for the menu screen's ad. On failure, f clears menuActivity.interstitialAd. On
 * success, i stores the ad, closes any open loading dialog and attaches a MenuAdEventListener.
 * Unlike MenuInterstitialLoadCallback, it never changes interstitialEnabled.
 */
package app.ui;

import com.valnorix.guidelineshelperpool.MenuActivity;

import h4.a_2;

public final class MenuAdLoadCallback extends h4.b_2 {

    public final MenuActivity menuActivity;

    public MenuAdLoadCallback(MenuActivity menuActivity) {
        super();
        this.menuActivity = menuActivity;
    }

    @Override
    public final void f(x3.j_2 loadAdError) {
        menuActivity.interstitialAd = null;
    }

    @Override
    public final void i(Object interstitialAd) {
        // The cast throws ClassCastException if the loaded object is not an a_2.
        menuActivity.interstitialAd = (a_2) interstitialAd;
        if (menuActivity.loadingDialog != null && menuActivity.loadingDialog.isShowing()) {
            menuActivity.loadingDialog.dismiss();
        }
        menuActivity.interstitialAd.c(new MenuAdEventListener(this));
    }
}
