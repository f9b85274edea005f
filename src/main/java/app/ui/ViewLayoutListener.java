/*
 * One-shot layout listener for ViewService's board. After the first layout pass it records the
 * board's size and creates two handles: one at the board's position and one at its far corner on
 * screen.
 */
package app.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.valnorix.guidelineshelperpool.ViewService;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewService service;

    public ViewLayoutListener(ViewService service) {
        this.service = service;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first, so later layout passes do not create more handles.
        service.boardLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Read here because width and height are still 0 before the first layout pass.
        service.boardWidth = service.boardLayout.getWidth();
        service.boardHeight = service.boardLayout.getHeight();

        int[] location = new int[2];
        service.boardLayout.getLocationOnScreen(location);
        Rect rect = new Rect();
        service.boardLayout.getGlobalVisibleRect(rect);

        int boardX = rect.left;
        int boardY = rect.top;

        // One handle at the board's position, one at its far corner on screen
        service.moveHandle = service.createHandle((int) service.boardLayout.getX(), (int) service.boardLayout.getY(), 5265);
        // Example: a board whose visible rect starts at (100, 200) with size 300×400 gets its
        // resize handle at (400, 600). The move handle above uses getX/getY, which are relative to
        // the parent, while this handle uses screen coordinates.
        service.resizeHandle = service.createHandle(boardX + service.boardLayout.getWidth(), boardY + service.boardLayout.getHeight(), 5267);
    }
}
