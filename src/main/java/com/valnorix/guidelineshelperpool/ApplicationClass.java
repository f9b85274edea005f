/*
 * Runs once when the process starts. It initializes the ad SDK with the empty AdsInitCallback,
 * registers itself as a lifecycle observer, and creates the AppOpenManager. It then initializes
 * e_2 and requests permission, routing the result to applyPermissionResult.
 */
package com.valnorix.guidelineshelperpool;

import a8.c_2;
import a8.e_2;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.r_2;

import com.google.android.gms.ads.MobileAds;

public class ApplicationClass extends Application implements LifecycleObserver {

    /**
     * Each activity's onCreate sets this to its simple class name. AppOpenManager compares it with
     * "LaunchActivity" and "MenuActivity" to choose how it behaves.
     */
    public static String currentActivityName;

    @Override
    public final void onCreate() {
        super.onCreate();

        MobileAds.a(this, new AdsInitCallback());

        r_2.f().a().addObserver(this);

        // The instance is not stored here; its constructor registers it for activity and lifecycle
        // callbacks.
        new AppOpenManager(this);

        e_2.d(this);
        e_2.a().requestPermission(true, a8.b_2.a(ApplicationClass::applyPermissionResult));
    }

    public static void applyPermissionResult(c_2 result) {
        if (result.b()) {
            ((Boolean) result.a()).booleanValue();
        }
    }
}
