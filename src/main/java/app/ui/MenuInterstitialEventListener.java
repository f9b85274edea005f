/*
 * Same callbacks as MenuAdEventListener, but attached by MenuInterstitialLoadCallback, which sets
 * interstitialEnabled to false on load. Each callback here sets it back to true, and c and d also
 * drop the stored interstitialAd.
 */
package app.ui;

import com.valnorix.guidelineshelperpool.MenuActivity;

public final class MenuInterstitialEventListener extends androidx.activity.result.c_2 {

    public final MenuInterstitialLoadCallback presenter;

    public MenuInterstitialEventListener(MenuInterstitialLoadCallback presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void b() {
        // b, e and f keep interstitialAd and only restore the flag.
        presenter.menuActivity.interstitialEnabled = true;
    }

    @Override
    public final void c() {
        // The ad reference is cleared first and the flag set second, so both end in the same state
        // as after d.
        presenter.menuActivity.interstitialAd = null;
        presenter.menuActivity.interstitialEnabled = true;
    }

    @Override
    public final void d() {
        presenter.menuActivity.interstitialAd = null;
        presenter.menuActivity.interstitialEnabled = true;
    }

    @Override
    public final void e() {
        presenter.menuActivity.interstitialEnabled = true;
    }

    @Override
    public final void f() {
        presenter.menuActivity.interstitialEnabled = true;
    }
}
