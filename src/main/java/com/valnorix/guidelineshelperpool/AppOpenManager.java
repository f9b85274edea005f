/*
 * Keeps one full-screen app-open ad, loads it, treats it as fresh for just under four hours, and
 * tries to show it on every lifecycle ON_START. The activity callbacks track the most recently
 * started or resumed activity, and the ad is shown on that activity. On the launch screen, the
 * first ad that loads is shown at once, and its dismissal opens UsingActivity and closes the
 * launch screen. Each dismissal clears the ad and starts the next load. The static flags
 * isShowingAd and hasShownOnLaunch, and ApplicationClass.currentActivityName, tie this flow to the
 * activities.
 */
package com.valnorix.guidelineshelperpool;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.c_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.r_2;

import java.util.Date;

import x3.e_2;
import x3.j_2;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public z3.a_2 appOpenAd = null;
    public final ApplicationClass application;
    /**
     * Static so that LaunchActivity can reset it. The f() callback sets it true and the dismissal
     * callback sets it false, which keeps a second show from starting while one is on screen.
     */
    public static boolean isShowingAd;
    public Activity currentActivity;
    public z3.a_2.a_3 loadCallback;
    public static boolean hasShownOnLaunch;
    /**
     * Epoch milliseconds of the last successful load. The initial 0 does no harm, because
     * isAdAvailable also needs a non-null ad.
     */
    public long loadTimeMillis = 0L;

    public Activity pendingActivity;

    /**
     * Registers for activity callbacks and adds itself as an observer through r_2.q.n, so onStart
     * below receives ON_START events. No caller needs to keep this instance.
     */
    public AppOpenManager(ApplicationClass myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        r_2.q.n.addObserver(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public final void onActivityDestroyed(Activity activity) { if (currentActivity == activity) { currentActivity = null; } }
    @Override
    public final void onActivityPaused(Activity activity) {}
    @Override
    public final void onActivityResumed(Activity activity) { currentActivity = activity; }
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override
    public final void onActivityStarted(Activity activity) { currentActivity = activity; }
    @Override
    public final void onActivityStopped(Activity activity) {}

    /**
     * If no fresh ad is held, showAdIfAvailable falls through to loadAd, so each ON_START either
     * shows an ad or starts a load.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){ showAdIfAvailable();}

    /**
     * Returns early while a fresh ad is cached. Otherwise it builds a callback whose i method
     * stores the received ad and stamps loadTimeMillis, then sends a default request.
     */
    public final void loadAd() {
        if (isAdAvailable()) { return; }

        loadCallback =
                new z3.a_2.a_3() {
                    @Override
                    public final void i(Object ad) {
                        appOpenAd = (z3.a_2) ad;
                        loadTimeMillis = (new Date()).getTime();
                        // Only on the launch screen, and only once per process, the first ad is
                        // shown as soon as it loads, unless the launch screen is already gone.
                        // pendingActivity keeps the launch activity that the dismissal callback
                        // navigates from.
                        if(ApplicationClass.currentActivityName.equals("LaunchActivity")){
                            // A null currentActivity means no activity has started or resumed, so
                            // there is nothing to show the ad on. pendingActivity must be set
                            // before showAdIfAvailable, because the dismissal callback reads it.
                            if(!hasShownOnLaunch && currentActivity != null){
                                pendingActivity = currentActivity;
                                showAdIfAvailable();
                                hasShownOnLaunch = true;
                            }
                        }
                    }
                    @Override
                    public final void f(j_2 loadAdError) { }
                };

        // The request comes from an empty builder, so it carries only default settings. The
        // application, the ad unit string, the request and loadCallback all go to z3.a_2.b.
        e_2.a_2 builder = new e_2.a_2();
        e_2 request = new e_2(builder);
        z3.a_2.b(this.application, "ca-app-pub-0000000000000000/0000000000", request, loadCallback);
    }

    /**
     * Does nothing while the menu's overlay permission dialog is pending, or while
     * ViewService.running is set. The else branch means that a call with no fresh ad starts a load
     * instead.
     */
    public final void showAdIfAvailable() {
        if(MenuActivity.overlayPermissionPending && ApplicationClass.currentActivityName.equals("MenuActivity")){ return; }
        if(ViewService.running){ return; }

        if (!isShowingAd && isAdAvailable()) {
            c_2 fullScreenContentCallback =
                    new c_2() {
                        // Runs when the ad is dismissed. Clearing appOpenAd makes isAdAvailable
                        // false, so the loadAd at the end requests a new ad instead of returning
                        // early.
                        @Override
                        public final void c() {
                            appOpenAd = null;
                            if(ApplicationClass.currentActivityName.equals("LaunchActivity")) {
                                // On the launch screen, this sets LaunchActivity.hasNavigated and
                                // starts UsingActivity with FROM_LAUNCH set to "TRUE". It relies
                                // on pendingActivity having been set by the load callback while
                                // the launch screen was current.
                                LaunchActivity.hasNavigated = true;
                                Intent launchIntent = new Intent(pendingActivity, UsingActivity.class);
                                launchIntent.putExtra("FROM_LAUNCH", "TRUE");
                                ((LaunchActivity)pendingActivity).startActivity(launchIntent);
                                LaunchActivity.instance.finish();
                                ((LaunchActivity)pendingActivity).finish();
                            }
                            isShowingAd = false;
                            loadAd();
                        }
                        @Override
                        public final void d() { }
                        // Marks the ad as on screen so that later ON_START events skip the show
                        // branch.
                        @Override
                        public final void f() { isShowingAd = true; }
                    };
            // The callback is attached before the ad is shown on currentActivity, so the f and c
            // events from this showing reach it.
            appOpenAd.c(fullScreenContentCallback);
            appOpenAd.d(currentActivity);
        } else {
            loadAd();
        }
    }

    /**
     * Integer division truncates the hours. For example, a diff of 14,399,999 ms gives 3, so the
     * ad is available, while 14,400,000 ms gives 4, so it is not.
     */
    public final boolean isAdAvailable() {
        long now = (new Date()).getTime();
        long diff = now - loadTimeMillis;
        long numMilliSecondsPerHour = 3600000;
        long diffHours = diff/numMilliSecondsPerHour;
        return appOpenAd != null && diffHours < 4;
    }
}
