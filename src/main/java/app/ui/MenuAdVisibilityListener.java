/*
 * Shows or hides MenuActivity's adView from ad callbacks: b hides it, and d shows it unless
 * ViewService is running.
 */
package app.ui;

import android.view.View;

import com.valnorix.guidelineshelperpool.MenuActivity;
import com.valnorix.guidelineshelperpool.ViewService;

public final class MenuAdVisibilityListener extends x3.c_2 {

    public final MenuActivity menuActivity;

    public MenuAdVisibilityListener(MenuActivity menuActivity) {
        super();
        this.menuActivity = menuActivity;
    }

    @Override
    public final void b(x3.j_2 loadAdError) {
        // GONE rather than INVISIBLE, so the view takes no layout space.
        menuActivity.adView.setVisibility(View.GONE);
    }

    @Override
    public final void d() {
        // While the static ViewService.running flag is set, the view keeps its current visibility.
        if (!ViewService.running) {
            menuActivity.adView.setVisibility(View.VISIBLE);
        }
    }
}
