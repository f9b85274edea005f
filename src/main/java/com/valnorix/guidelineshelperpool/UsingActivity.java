/*
 * Activity that wires a help button, starts a consent request on a background executor and shows a
 * loading dialog that closes after at most 5 seconds. loadBannerAd and loadInterstitialAd each
 * recheck AppGuard.isAllowed, pick a unit id and build a request. Interstitial loading is gated by
 * a counter stored in default shared preferences, which each loadInterstitialAd call raises. The
 * help button shows interstitialAd once that counter reaches interstitialInterval, and the two
 * load callbacks write interstitialAd back into the activity. Banner visibility follows the
 * lifecycle and ViewService.running.
 */
package com.valnorix.guidelineshelperpool;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import h.h_2;

import app.ui.UsingConsentListener;
import app.ui.PrefsHelper;
import app.ui.WrappedCallbacks;

import java.util.concurrent.atomic.AtomicBoolean;

import n5.i1;
import n5.m1_2;
import n5.n1_2;
import n5.w_2;

import util.AppGuard;

import x3.f_2;
import x3.g_2;

public class UsingActivity extends h_2 {

    /**
     * Banner unit id produced by AppGuard.decode in loadBannerAd.
     */
    public String adUnitId;
    public i1 consentManager;
    public AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    public Button helpButton;

    /**
     * Stays null until a load callback stores a loaded instance; a callback clears it again on its
     * f path. The help click checks it for null.
     */
    public h4.a_2 interstitialAd;
    public x3.e_2 interstitialRequest;
    /**
     * Cleared only by InterstitialLoadCallback's i and set again by its f; AdLoadCallback leaves
     * it alone.
     */
    public boolean interstitialLoadNeeded = true;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Kept encoded and passed through AppGuard.decode just before use.
     */
    public String encodedBannerUnitId = "878964482718997497794537;23/dwr/rrc/ce";
    public String encodedInterstitialUnitId = "8:;783;69518997497794537;23/dwr/rrc/ce";

    public AlertDialog loadingDialog;
    /**
     * Refreshed from AppGuard.isAllowed at the start of each load method.
     */
    public Boolean adsAllowed = true;

    public LinearLayout adContainer;
    public g_2 bannerAd;
    public f_2 adSize;
    public x3.e_2 adRequest;
    /**
     * Threshold for the stored counter: with 20, loading starts on the 21st call and the help
     * button shows the ad once the count is 20 or more.
     */
    public int interstitialInterval = 20;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_using);

        // Records the visible screen's name in a static field on ApplicationClass.
        ApplicationClass.currentActivityName = this.getClass().getSimpleName();

        helpButton = findViewById(R.id.go_menu_help_label);
        final String fromLaunch = getIntent().getStringExtra("FROM_LAUNCH");

        helpButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                // Opens MenuActivity unless the launching intent's extra equals "FALSE".
                if(!fromLaunch.equals("FALSE")) {
                    Intent intent = new Intent(UsingActivity.this, MenuActivity.class);
                    startActivity(intent);
                }
                // Show an interstitial once the stored counter reaches the interval
                int interstitialCount = PrefsHelper.getIntPreference(UsingActivity.this, "HODO_ICHHAR_FIRST2");
                if (interstitialCount >= interstitialInterval) {
                    if (interstitialAd != null) {
                        interstitialAd.e(UsingActivity.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }
            }
        });

        a7.f_2.a_2 paramsBuilder = new a7.f_2.a_2();
        paramsBuilder.a = false;
        a7.f_2 params = new a7.f_2(paramsBuilder);
        consentManager = w_2.n(this).r();

        UsingConsentListener gatherConsentFinishedListener = new UsingConsentListener(this);
        WrappedCallbacks consentFailureListener = new WrappedCallbacks(this);

        // Request a consent information update on the consent loader's executor
        synchronized (consentManager.c) {
            consentManager.d = true;
        }
        n1_2 consentLoader = consentManager.b;
        // The request runs on the loader's executor c, with listeners that hold this activity.
        consentLoader.c.execute(new m1_2(consentLoader, this, params, gatherConsentFinishedListener, consentFailureListener));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.loading);
        builder.setMessage(R.string.please_wait);
        // Not cancelable, so only the timer, onStop or the banner listener's d dismisses it.
        builder.setCancelable(false);
        loadingDialog = builder.create();
        loadingDialog.show();

        // myLooper is the main looper here, so the dismissal runs on the UI thread 5000 ms later
        // if the dialog is still up.
        new Handler(Looper.myLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if(loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }, 5000);

    }

    public final void loadBannerAd() {
        // finish() only schedules the activity to close; the rest of this method still runs.
        adsAllowed = AppGuard.isAllowed(getBaseContext());
        if (AppGuard.isAllowed(getBaseContext())) {
        } else {
            finish();
        }

        adUnitId = AppGuard.decode(encodedBannerUnitId);
        adContainer = findViewById(R.id.adscontainer);
        bannerAd = new g_2(this);
        if(adsAllowed) {
            bannerAd.setAdUnitId(adUnitId);
        } else {
            bannerAd.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            finish();
        }

        // Hidden until the listener's d runs while ViewService.running is false.
        bannerAd.setVisibility(View.GONE);

        adContainer.addView(bannerAd);

        x3.e_2.a_2 adRequestBuilder = new x3.e_2.a_2();
        adRequest = new x3.e_2(adRequestBuilder);

        // Must run before adSize is read on the next lines.
        defineAdSize();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        params.height = adSize.b(this);
        adContainer.setLayoutParams(params);
        bannerAd.setAdSize(adSize);
        bannerAd.setAdListener(new x3.c_2() {
            @Override
            public void b(x3.j_2 errorCode) {
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void d() {
                if(loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if(!ViewService.running) {
                    bannerAd.setVisibility(View.VISIBLE);
                }
            }
        });

        if (adsAllowed)
            bannerAd.a(adRequest);
        else
            finish();
    }

    private void defineAdSize() {
        Display adDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        adDisplay.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts pixels to density-independent units: 1080 px at density 2.625 gives 411 after
        // truncation.
        int adWidth = (int) (adWidthPixels / density);
        adSize = f_2.a(this, adWidth);
    }

    public final void loadInterstitialAd() {
        adsAllowed = AppGuard.isAllowed(getBaseContext());
        if (AppGuard.isAllowed(getBaseContext())) {
        } else {
            finish();
        }

        // The counter is raised and committed synchronously on every call, before the threshold
        // check, so calls that return early still count.
        int interstitialCount = PrefsHelper.getIntPreference(this, "HODO_ICHHAR_FIRST2");
        interstitialCount++;
        SharedPreferences.Editor sharedPref = PreferenceManager.getDefaultSharedPreferences(this).edit();
        sharedPref.putInt("HODO_ICHHAR_FIRST2", interstitialCount);
        sharedPref.commit();

        // Returns while the count is 20 or less, so the first request goes out when it reaches 21.
        if (interstitialCount <= interstitialInterval) {
            return;
        }

        x3.e_2.a_2 adRequestBuilder = new x3.e_2.a_2();
        interstitialRequest = new x3.e_2(adRequestBuilder);

        // Skipped after InterstitialLoadCallback has stored an ad, until its f path sets this
        // again.
        if (interstitialLoadNeeded) {
            if(adsAllowed) {
                h4.a_2.b(this, AppGuard.decode(encodedInterstitialUnitId), interstitialRequest,
                        new InterstitialLoadCallback());
            } else {
                h4.a_2.b(this, "ca-app-pub-3940256099942544/1033173712",
                        interstitialRequest,
                        new AdLoadCallback());
            }
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        // Shows the banner, then hides it again if ViewService.running, so it ends up visible only
        // when that flag is false.
        super.onResume();

        if (bannerAd != null) {
            bannerAd.setVisibility(View.VISIBLE);
        }

        if(ViewService.running) {
            if (bannerAd != null) {
                bannerAd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Closes the loading dialog when the activity stops, so it does not stay open after the
        // screen leaves view.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Interstitial load callback of loadInterstitialAd; its ad's content callback reads the activity
     * through it.
     */
    public final class InterstitialLoadCallback extends h4.b_2 {
        /**
         * Outer activity reference, kept for the listener built from this callback.
         */
        public final UsingActivity activity = UsingActivity.this;

        @Override
        public void f(x3.j_2 loadAdError) {
            // Drops any stored ad and allows the next loadInterstitialAd to request again.
            interstitialAd = null;
            interstitialLoadNeeded = true;
        }

        @Override
        public void i(Object loaded) {
            // Stores the loaded object, blocks further requests and attaches a listener built from
            // this callback.
            interstitialAd = (h4.a_2) loaded;
            interstitialLoadNeeded = false;

            interstitialAd.c(new UsingInterstitialEventListener(this));
        }
    }

    /**
     * Counterpart used when ads are not allowed: it sets interstitialAd the same way but never
     * touches interstitialLoadNeeded, and it attaches UsingAdEventListener.
     */
    public final class AdLoadCallback extends h4.b_2 {
        public final UsingActivity activity = UsingActivity.this;

        @Override
        public void f(x3.j_2 loadAdError) {
            interstitialAd = null;
        }

        @Override
        public void i(Object loaded) {
            interstitialAd = (h4.a_2) loaded;

            interstitialAd.c(new UsingAdEventListener(this));
        }
    }
}
