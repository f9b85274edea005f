// Stand-in for the app-compat activity base class: a framework Activity that reports screen starts/stops to the process lifecycle.
package h;

import android.app.Activity;

import androidx.lifecycle.r_2;

public class h_2 extends Activity {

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
