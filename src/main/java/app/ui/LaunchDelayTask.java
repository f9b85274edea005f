/*
 * Moves from the launch screen to UsingActivity at most once, and only while no app-open ad is
 * showing; otherwise a run does nothing.
 */
package app.ui;

import android.content.Intent;

import com.valnorix.guidelineshelperpool.AppOpenManager;
import com.valnorix.guidelineshelperpool.LaunchActivity;
import com.valnorix.guidelineshelperpool.UsingActivity;

public final class LaunchDelayTask implements Runnable {
    public final LaunchActivity launchActivity;

    public LaunchDelayTask(LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public final void run() {
        // hasNavigated is static and is set before startActivity, so any later run of this or
        // another instance skips navigation.
        if (!LaunchActivity.hasNavigated && !AppOpenManager.isShowingAd) {
            LaunchActivity.hasNavigated = true;
            Intent it = new Intent(launchActivity, UsingActivity.class);
            // The extra marks the start as coming from launch, and finish removes the launch
            // screen from the back stack.
            it.putExtra("FROM_LAUNCH", "TRUE");
            launchActivity.startActivity(it);
            launchActivity.finish();
        }
    }
}
