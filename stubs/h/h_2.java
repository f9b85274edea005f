// Stand-in for the app-compat activity base class: a framework Activity that wraps its action bar and reports screen starts/stops to the process lifecycle.
package h;

import android.app.ActionBar;
import android.app.Activity;

import androidx.lifecycle.r_2;

public class h_2 extends Activity {

    private w_2 actionBar;

    public w_2 r() {
        if (actionBar == null) {
            ActionBar bar = getActionBar();
            if (bar == null) {
                return null;
            }
            actionBar = new w_2(bar);
        }
        return actionBar;
    }

    @Override
    protected void onStart() {
        super.onStart();
        r_2.q.activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        r_2.q.activityStopped();
    }
}
