// Stand-in for the ad service's entry point (plain stand-in: no network; initialising always succeeds).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public static void a(Context context, c4.b_2 listener) {
        new Handler(Looper.getMainLooper()).post(listener::a);
    }
}
