/*
 * Ad callbacks that reach MenuActivity through the load callback's menuActivity field. Every
 * override sets interstitialEnabled back to true, and c and d also clear interstitialAd so the
 * activity no longer holds that ad.
 */
package app.ui;

import com.valnorix.guidelineshelperpool.MenuActivity;

public final class MenuAdEventListener extends androidx.activity.result.c_2 {

    public final MenuAdLoadCallback presenter;

    public MenuAdEventListener(MenuAdLoadCallback presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void b() {
        // b, e and f leave interstitialAd in place and only restore the flag.
        presenter.menuActivity.interstitialEnabled = true;
    }

    @Override
    public final void c() {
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
