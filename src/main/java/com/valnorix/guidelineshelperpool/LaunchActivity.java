/*
 * Full-screen launch screen without a title. It records itself as the current activity and the
 * static instance, resets the navigation and ad-showing flags, and posts LaunchDelayTask to run
 * after 7000 ms. During that wait AppOpenManager may show its first ad, and dismissing the ad
 * navigates onward through instance.
 */
package com.valnorix.guidelineshelperpool;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import app.ui.LaunchDelayTask;

import h.h_2;

import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchActivity extends h_2 {
    /**
     * Reset to false on each creation. AppOpenManager sets it true when dismissing its ad leads to
     * UsingActivity.
     */
    public static boolean hasNavigated;

    private final AtomicBoolean mKeepScreenOn = new AtomicBoolean(false);
    public static LaunchActivity instance;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before content is added, so it must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);

        ApplicationClass.currentActivityName = this.getClass().getSimpleName();
        hasNavigated = false;
        // Static state outlives an activity, so this clears any true value left from an earlier
        // pass in the same process.
        AppOpenManager.isShowingAd = false;
        instance = this;

        // getActionBar() can return null, which would throw here. The catch swallows that case.
        try {
            getActionBar().hide();
        } catch (NullPointerException e) { }

        // The Handler binds to the current thread's looper, so the delayed task runs on this
        // thread after 7 seconds.
        Handler handler = new Handler();
        handler.postDelayed(new LaunchDelayTask(this), 7000);
    }
}
