// Stand-in for the consent service's info-update task (plain stand-in: succeeds, no form required).
package n5;

import android.app.Activity;

public class m1_2 implements Runnable {
    private final a7.b_2.a_2 done;

    public m1_2(n1_2 loader, Activity activity, a7.f_2 params, a7.b_2.a_2 done, a7.c_2 failed) {
        this.done = done;
    }

    @Override
    public void run() {
        done.a(null);
    }
}
