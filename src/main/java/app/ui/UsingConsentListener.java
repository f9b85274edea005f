/*
 * Consent-form callback for UsingActivity: it logs any form error, then continues startup the same
 * way whether or not there was one.
 */
package app.ui;

import android.util.Log;

import com.valnorix.guidelineshelperpool.UsingActivity;

public final class UsingConsentListener implements a7.b_2.a_2 {

    public final UsingActivity usingActivity;

    public UsingConsentListener(UsingActivity usingActivity) {
        this.usingActivity = usingActivity;
    }

    @Override
    public final void a(a7.g_2 formError) {
        // A null formError means no error; otherwise its a and b fields are logged.
        if (formError != null) {
            Log.w("GDPR",
                    String.format("%s: %s", formError.a, formError.b));
        }

        // consentManager.a() runs first, then the banner load, then the interstitial load, even
        // when the form reported an error.
        usingActivity.consentManager.a();
        usingActivity.loadBannerAd();
        usingActivity.loadInterstitialAd();
    }
}
