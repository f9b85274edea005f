// Stand-in for the app-compat action bar: wraps the framework ActionBar and shows or hides it.
package h;

import android.app.ActionBar;

public class w_2 {

    private final ActionBar actionBar;
    public boolean q;

    public w_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void g(boolean show) {
        if (show) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
