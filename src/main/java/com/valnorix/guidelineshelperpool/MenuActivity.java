/*
 * Main menu. Its buttons open help, start the overlay service (asking for overlay permission first
 * when needed), stop the service by broadcast, exit, and open the privacy policy. A banner ad is
 * shown only while ViewService is not running. An interstitial is loaded on resume when the
 * service is exiting, and shown when the lines are hidden. A launch counter decides whether to
 * show a rate dialog. State is shared through the static flags ViewService.running and
 * ViewService.exiting and through overlayPermissionPending, which AppOpenManager reads.
 */
package com.valnorix.guidelineshelperpool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import h.h_2;

import app.ui.MenuAdLoadCallback;
import app.ui.MenuAdVisibilityListener;
import app.ui.MenuInterstitialLoadCallback;
import app.ui.OverlayPermissionDialog;
import app.ui.PrefsHelper;
import app.ui.PromoBannerLoader;
import app.ui.RateUsDialog;

import util.AppGuard;

import x3.f_2;
import x3.g_2;

public class MenuActivity extends h_2 {
    /**
     * Set true when the permission dialog is shown. While it is true and the menu is the current
     * activity, AppOpenManager shows no app-open ad.
     */
    public static boolean overlayPermissionPending;
    /**
     * Used only after passing through AppGuard.decode, and the result becomes the banner unit id.
     */
    public String encodedBannerUnitId = "878964482718997497794537;23/dwr/rrc/ce";
    public String adUnitId;
    public g_2 adView;
    public f_2 adSize;
    public x3.e_2 bannerAdRequest;
    public LinearLayout adContainer;
    /**
     * Overwritten with the AppGuard.isAllowed result in both onCreate and onResume.
     */
    public Boolean adsAllowed = Boolean.TRUE;
    public ImageButton helpButton, showLinesButton, hideLinesButton, exitButton, adButton, privacyPolicyButton;
    public RelativeLayout helpButtonWrapper, showLinesButtonWrapper, hideLinesButtonWrapper, exitButtonWrapper, privacyPolicyButtonWrapper;
    public AlertDialog loadingDialog;

    public String encodedInterstitialUnitId = "8:;783;69518997497794537;23/dwr/rrc/ce";
    public h4.a_2 interstitialAd;
    public x3.e_2 interstitialAdRequest;
    public boolean interstitialEnabled = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        ApplicationClass.currentActivityName = this.getClass().getSimpleName();

        helpButton = findViewById(R.id.help_button);
        showLinesButton = findViewById(R.id.show_lines_button);
        hideLinesButton = findViewById(R.id.hide_lines_button);
        exitButton = findViewById(R.id.exit_button);
        ImageButton settingsButton = findViewById(R.id.settings_button);
        privacyPolicyButton = findViewById(R.id.privacy_policy_button);
        helpButtonWrapper = findViewById(R.id.help_button_wrapper);
        showLinesButtonWrapper = findViewById(R.id.show_lines_button_wrapper);
        hideLinesButtonWrapper = findViewById(R.id.hide_lines_button_wrapper);
        exitButtonWrapper = findViewById(R.id.exit_button_wrapper);
        privacyPolicyButtonWrapper = findViewById(R.id.privacy_policy_button_wrapper);

        adButton = findViewById(R.id.ad_1);

        Thread promoThread = new Thread(new PromoBannerLoader(this));
        promoThread.start();

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // "FALSE" marks this entry as coming from the menu. The launch path passes "TRUE".
                Intent launchIntent = new Intent(MenuActivity.this, UsingActivity.class);
                launchIntent.putExtra("FROM_LAUNCH", "FALSE");
                startActivity(launchIntent);
            }
        });

        showLinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The banner and its container are hidden before the overlay is requested, so they
                // stay out of view while the lines are shown.
                if(adView != null) {
                    adView.setVisibility(View.GONE);
                    if(adContainer != null){ adContainer.setVisibility(View.GONE); }
                }
                requestOverlayAndStart();
            }
        });

        hideLinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Stops the lines by sending a broadcast with this custom action rather than
                // calling stopService.
                Intent i = new Intent("com.valnorix.guidelineshelperpool.action.STOP");
                MenuActivity.this.sendBroadcast(i);
                Toast.makeText(MenuActivity.this, "Hiding Lines....", Toast.LENGTH_LONG).show();
                if(adView != null) {
                    adView.setVisibility(View.VISIBLE);
                    if(adContainer != null) { adContainer.setVisibility(View.VISIBLE); }
                }
                updateMenuVisibility(false);
                // The interstitial is shown only when the stored count is not negative,
                // ViewService.exiting is set and an ad has loaded. exiting is cleared only after a
                // show, so a later press can still show the ad.
                int interstitialCount = PrefsHelper.getIntPreference(MenuActivity.this, "HODO_ICHHAR_FIRST2");
                if(interstitialCount >= 0){
                    if(ViewService.exiting){
                        if(interstitialAd != null){
                            interstitialAd.e(MenuActivity.this);
                            ViewService.exiting = false;
                        }
                    }
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://privacy-policy.example/home"));
                startActivity(intent);
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // finish() does not return from onCreate, so the rest of the setup below still runs when
        // the guard fails.
        adsAllowed = AppGuard.isAllowed(getBaseContext());
        if(!AppGuard.isAllowed(getBaseContext())){ finish(); }

        adUnitId = AppGuard.decode(encodedBannerUnitId);
        adContainer = findViewById(R.id.adscontainer);

        // The banner starts hidden and is added to its container now. onResume makes it visible
        // when the service is not running.
        adView = new g_2(this);
        if(adsAllowed) {
            adView.setAdUnitId(adUnitId);
        } else { adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111"); finish(); }
        adView.setVisibility(View.GONE);
        adContainer.addView(adView);
        x3.e_2.a_2 builder = new x3.e_2.a_2();
        bannerAdRequest = new x3.e_2(builder);

        // The width in dp is widthPixels divided by density. For example, 1080 px at density 2.75
        // gives 392.7, cast to 392. That width is passed to f_2.a to get adSize.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density  = outMetrics.density;
        int adWidth = (int) (outMetrics.widthPixels / density);
        adSize = f_2.a(this, adWidth);
        RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams) adContainer
                .getLayoutParams();
        // The container height comes from adSize.b(this) and is set before the banner loads.
        adLayoutParams.height = adSize.b(this);
        adContainer.setLayoutParams(adLayoutParams);

        // Initiate a generic request to load banner ad.
        adView.setAdSize(adSize);
        adView.setAdListener(new MenuAdVisibilityListener(this));
        // The banner request goes out only when adsAllowed is true.
        if(adsAllowed) { adView.a(bannerAdRequest); }
        else { finish(); }

        // The dialog appears when the counter is between 2 and 10 and ALREADY_RATED_APP is not
        // "YES". The counter is only incremented and saved while it is at most 10. Starting from
        // 0, the third opening reads 2 and is the first to show the dialog. Once the value reaches
        // 11, nothing is shown or written.
        int rateDialogCounter = PrefsHelper.getIntPreference(this, "RATE_APP_COUNTER");
        if (rateDialogCounter <= 10)
        {
            if (rateDialogCounter >= 2) {
                String name = this.getPackageName();
                // The string "null" is the default, so equals has a non-null value to test even
                // when reading the preference fails.
                String rate = "null";
                try
                {
                    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
                    rate = p.getString("ALREADY_RATED_APP", "null");
                }
                catch (Exception ex) { }
                if (!rate.equals("YES")) {
                    // Show Rate Us Dialog
                    RateUsDialog rateDialog = new RateUsDialog(this, name);
                    rateDialog.show();
                }
            }
            rateDialogCounter++;
            SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
            prefs.putInt("RATE_APP_COUNTER", rateDialogCounter);
            // commit() writes synchronously, so the new count is stored before onCreate continues.
            prefs.commit();
        }

        // Initialize menu visibility based on whether ViewService is running
        updateMenuVisibility(ViewService.running);

        // The dialog cannot be cancelled by the user. It closes after 5000 ms on this looper, or
        // earlier in onStop. Both places check isShowing first.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.loading);
        dialogBuilder.setMessage(R.string.please_wait);
        dialogBuilder.setCancelable(false);
        loadingDialog = dialogBuilder.create();
        loadingDialog.show();
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                if(loadingDialog != null){
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }
            }
        }, 5000);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new interstitial is requested only when the service is running and exiting. The ad
        // unit and the load callback depend on adsAllowed.
        if (ViewService.running)
        {
            if(ViewService.exiting)
            {
                adsAllowed = AppGuard.isAllowed(getBaseContext());
                if(!AppGuard.isAllowed(getBaseContext())){ finish(); }

                x3.e_2.a_2 adRequestBuilder = new x3.e_2.a_2();
                interstitialAdRequest = new x3.e_2(adRequestBuilder);

                if (interstitialEnabled)
                {
                    if (adsAllowed) {
                        String interstitialUnitId = AppGuard.decode(encodedInterstitialUnitId);
                        h4.a_2.b(this, interstitialUnitId, interstitialAdRequest, new MenuInterstitialLoadCallback(this));
                    } else {
                        h4.a_2.b(this, "ca-app-pub-3940256099942544/1033173712", interstitialAdRequest, new MenuAdLoadCallback(this));
                    }
                }
            }
        }

        // Together with the check below, this leaves the banner visible only when ViewService is
        // not running.
        if(adView != null){
            adView.setVisibility(View.VISIBLE);
        }

        if (ViewService.running)
        {
            if(adView != null){
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * From API 26 the service is started with startForegroundService, and a service started that
     * way must enter the foreground shortly after it starts.
     */
    public final void startViewService() {
        final Intent serviceIntent = new Intent(this, ViewService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2084 is handled here; other results go to super. The service starts
        // only on RESULT_OK. Any other result shows a toast.
        if (requestCode == 2084) {
            if (resultCode == Activity.RESULT_OK) {
                startViewService();
            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_nt_granted_message), Toast.LENGTH_SHORT).show();
            }
        } else { super.onActivityResult(requestCode, resultCode, data); }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(adView != null){
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Dismiss loading dialog if shown
        if(loadingDialog != null){if(loadingDialog.isShowing()){loadingDialog.dismiss();}}
    }

    /**
     * canDrawOverlays exists only from API 23. On older versions this goes straight to starting
     * the service. When permission is missing, it sets overlayPermissionPending and shows
     * OverlayPermissionDialog instead.
     */
    public final void requestOverlayAndStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(this)) {
            overlayPermissionPending = true;
            new OverlayPermissionDialog(this).show();
        } else {
            updateMenuVisibility(true);
            startViewService();
        }
    }

    /**
     * Help, privacy policy and exit follow the visibility of the show-lines wrapper, so all four
     * are hidden while the service runs. The hide-lines wrapper is changed only in the false
     * branch.
     */
    public final void updateMenuVisibility(boolean serviceRunning) {
        if(serviceRunning)
        {
            showLinesButtonWrapper.setVisibility(View.GONE);
        } else {
            showLinesButtonWrapper.setVisibility(View.VISIBLE);
            hideLinesButtonWrapper.setVisibility(View.VISIBLE);
        }
        helpButtonWrapper.setVisibility(showLinesButtonWrapper.getVisibility());
        privacyPolicyButtonWrapper.setVisibility(showLinesButtonWrapper.getVisibility());
        exitButtonWrapper.setVisibility(showLinesButtonWrapper.getVisibility());
    }
}
