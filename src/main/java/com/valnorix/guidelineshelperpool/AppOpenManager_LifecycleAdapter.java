/*
 * Routes lifecycle events to AppOpenManager. It ignores calls flagged onAny and forwards only
 * ON_START, to onStart. When an n_2 is supplied, its map j records the methods already called, so
 * repeated ON_START dispatches through the same n_2 reach onStart only once.
 */
package com.valnorix.guidelineshelperpool;

import androidx.lifecycle.d_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.n_2;

import java.util.Map;

public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public final void a(Lifecycle.Event event, boolean onAny, n_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Record the call and skip it if onStart was already delivered
                Map<String, Integer> calledMethods = logger.j;
                Integer mask = calledMethods.get("onStart");
                // Bit 1 marks onStart. On a first call the missing entry reads as 0, so 1 is
                // stored and onStart runs. A second call reads 1, sees the bit, and returns.
                int previousMask = mask != null ? mask : 0;
                boolean alreadyCalled = (previousMask & 1) != 0;
                calledMethods.put("onStart", previousMask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
