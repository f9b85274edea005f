/*
 * Drives the overlay ViewService under Robolectric on a 1080 x 1920 px screen and checks its
 * windows, foreground notification, modes and drag handling. Each test gets a freshly created and
 * started service from startOverlay. The helpers read the shadow window manager's list of added
 * windows, pick one by view id, and read back its window attributes after idling the main looper.
 * Drags are single ACTION_MOVE events handed straight to the service's onTouch, and shakes go
 * straight to its sensor listener, so no real input or sensor is involved. Some expectations
 * depend on static ViewService fields, which tests set directly where they need known values.
 */
package com.valnorix.guidelineshelperpool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.*;
import android.hardware.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.time.Duration;
import java.util.List;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/**
 * xxhdpi is 3 px per dp, so the screen is 360 * 3 = 1080 px wide and 640 * 3 = 1920 px high; the
 * centre (540, 960) and the corner (1080, 1920) asserted below come from this.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ViewServiceTest extends AppTestBase {
    ViewService s;

    /**
     * Service whose base context is replaced by what AppTestBase.renamedCopy returns, used to
     * check that the service stops itself when it sees that context.
     */
    public static class RenamedCopy extends ViewService {
        @Override
        public Context getBaseContext() {
            return renamedCopy(super.getBaseContext());
        }
    }

    @Before
    public void startOverlay() {
        // These are static, so they are zeroed before the service is built, which keeps a previous
        // test's last touch position out of this one.
        ViewService.lastRawX = ViewService.lastRawY = 0;
        // startCommand(0, 1) passes no flags and start id 1, so every test begins after both
        // onCreate and a start command have run.
        s = Robolectric.buildService(ViewService.class).create().startCommand(0, 1).get();
    }

    /**
     * Windows the service added through its WindowManager, in the order they were added; removed
     * windows are absent, which the mode-switching test relies on.
     */
    List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(s.windowManager)).getViews();
    }

    View window(int id) {
        return windows().stream().filter(v -> v.getId() == id).findFirst().orElse(null);
    }

    /**
     * Idles first so queued main-looper work has run, then returns the attributes held by the view
     * root, whose x and y are the window's screen position in px.
     */
    static WindowManager.LayoutParams at(View v) {
        idle();
        return v.getViewRootImpl().mWindowAttributes;
    }

    /**
     * Sends one ACTION_MOVE with no preceding down; the event has no offset, so its raw position
     * equals (x, y) in screen px.
     */
    void drag(int id, float x, float y) {
        idle();
        s.onTouch(window(id), MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    /**
     * Feeds one accelerometer reading with only a z component straight to the service's listener.
     */
    void shake(float z) {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        s.shakeListener.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[] {0, 0, z}).build());
    }

    /**
     * Checks which drawable resource each mode button's background was created from, in the order
     * normal, trickshot, nine-ball.
     */
    void marked(int... backgrounds) {
        Button[] buttons = {s.btnNormal, s.btnTrickshot, s.btnNineBall};
        for (int i = 0; i < 3; i++) {
            assertEquals(backgrounds[i], shadowOf(buttons[i].getBackground()).getCreatedFromResId());
        }
    }

    /**
     * Expected values are in the order leftMargin, topMargin, width, height of the board's
     * FrameLayout params.
     */
    void boardAt(int... leftTopWidthHeight) {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) s.boardLayout.getLayoutParams();
        assertArrayEquals(leftTopWidthHeight, new int[] {p.leftMargin, p.topMargin, p.width, p.height});
    }

    @Test
    public void startShowsBoardButtonsAndHandlesWithForegroundNotification() {
        List<View> w = windows();
        // Board, button panel, then two handles; the handle with id 5267 starts at the screen's
        // bottom-right corner (1080, 1920).
        assertEquals(4, w.size());
        assertNotNull(w.get(0).findViewById(R.id.board));
        assertNotNull(w.get(1).findViewById(R.id.btn_exit_app));
        assertEquals(5265, w.get(2).getId());
        assertEquals(5267, w.get(3).getId());
        assertEquals(1080, at(w.get(3)).x);
        assertEquals(1920, at(w.get(3)).y);

        Notification n = shadowOf(s).getLastForegroundNotification();
        assertEquals("HelperTool", "" + n.extras.get(Notification.EXTRA_TITLE));
        assertEquals("Running", "" + n.extras.get(Notification.EXTRA_TEXT));
        assertEquals("my_notification", n.getChannelId());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MenuActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(ViewService.running);
        assertFalse(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void stopBroadcastRemovesEveryWindowAndStopsService() {
        s.btnNormal.performClick();
        s.btnTrickshot.performClick();
        // idle() delivers the broadcast; the windows opened by the two clicks must go as well as
        // the four opened at start.
        app.sendBroadcast(new Intent("com.valnorix.guidelineshelperpool.action.STOP"));
        idle();
        assertTrue(windows().isEmpty());
        assertFalse(ViewService.running);
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void renamedCopyStopsItself() {
        // Only create() runs here, so onCreate alone has to notice the copy and stop the service
        // before any start command.
        ViewService copy = Robolectric.buildService(RenamedCopy.class).create().get();
        assertTrue(shadowOf(copy).isStoppedBySelf());
        assertFalse(ViewService.running);
    }

    @Test
    public void shakeFadesBoardInOnlyWhileShakeLevelIsBetween8And15() {
        s.boardLayout.setVisibility(View.GONE);
        float g = SensorManager.GRAVITY_EARTH;
        // Readings are fed in order; only after the third may the board be VISIBLE at alpha 0, the
        // start of its fade-in.
        float[] readings = {g + 23, g, g + 3};
        for (int i = 0; i < 3; i++) {
            shake(readings[i]);
            assertEquals(i == 2, s.boardLayout.getAlpha() == 0 && s.boardLayout.getVisibility() == View.VISIBLE);
        }
        // One second of main-looper time lets the fade finish at alpha 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, s.boardLayout.getAlpha(), 0);
    }

    @Test
    public void normalModeCentresGuideWithCatcherAtCentre() {
        s.btnNormal.performClick();
        assertEquals(View.VISIBLE, s.normalView.getVisibility());
        // The guide starts at the screen centre (1080 / 2, 1920 / 2); the window of the catcher
        // with id 5268 sits 45 px up and left of it, e.g. x = 540 - 45 = 495.
        assertArrayEquals(new float[] {540, 960}, new float[] {s.normalView.centerX, s.normalView.centerY}, 0);
        assertEquals(540 - 45, at(window(5268)).x);
        assertEquals(960 - 45, at(window(5268)).y);
    }

    @Test
    public void trickshotModePlacesCueTargetFrameArrowsAndCatchers() {
        s.btnTrickshot.performClick();
        Trickshot t = s.trickshotView;
        assertEquals(View.VISIBLE, t.getVisibility());
        // Cue and target sit 200 px either side of the centre (540 - 200 = 340, 540 + 200 = 740);
        // the frame is offset 110 px in x and 140 px in y around the cue (340 + 110 = 450, 960 -
        // 140 = 820).
        assertArrayEquals(new float[] {340, 960, 740, 960, 450, 820, 230, 1100, 880, 200, 60, 340, 740, 1020},
                new float[] {t.cueX, t.cueY, t.targetX, t.targetY, t.frameRightX, t.frameTopY, t.frameLeftX,
                        t.frameBottomY, t.handleAX, t.handleAY, t.handleBY, t.handleCY, t.handleDX, t.handleEX}, 0);
        assertEquals(340 - 45, at(window(5269)).x);
        assertEquals(740 - 45, at(window(5270)).x);
    }

    @Test
    public void nineBallModePlacesBallsAndLineFromBoardSize() {
        s.btnNineBall.performClick();
        NineBall n = s.nineBallView;
        assertEquals(View.VISIBLE, n.getVisibility());
        // Positions expected for the default full-screen board at 1080 x 1920 px.
        assertArrayEquals(new float[] {885.5f, 999, 286, 823.5f, 753, 1620, 790, 1637.5f},
                new float[] {n.smallBallX, n.smallBallY, n.bigBallX, n.bigBallY,
                        n.lineStartX, n.lineStartY, n.lineEndX, n.lineEndY}, 0);
    }

    @Test
    public void hideModeHidesGuidesAndCatchers() {
        s.btnNormal.performClick();
        s.btnTrickshot.performClick();
        s.btnHide.performClick();
        // Guides and all three catchers, including the one from the earlier normal-mode click,
        // must be GONE while their windows stay added.
        for (View v : new View[] {s.normalView, s.trickshotView, s.nineBallView, window(5268), window(5269), window(5270)}) {
            assertEquals(View.GONE, v.getVisibility());
        }
    }

    @Test
    public void exitOpensMenuAsNewTask() {
        s.btnExit.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A Service has no activity task, so Android requires FLAG_ACTIVITY_NEW_TASK to start an
        // activity from it; the exit click must also set both static flags.
        assertTrue(ViewService.exiting && MenuActivity.overlayPermissionPending);
    }

    @Test
    public void switchingModesMarksOnlyChosenButtonAndReplacesCatcher() {
        s.btnNormal.performClick();
        View oldCatcher = window(5268);
        s.btnTrickshot.performClick();
        // Only the button of the current mode shows its clicked drawable.
        marked(R.drawable.button_normal, R.drawable.button_trickshot_clicked, R.drawable.button_nineball);
        s.btnNineBall.performClick();
        marked(R.drawable.button_normal, R.drawable.button_trickshot, R.drawable.button_nineball_clicked);
        s.btnNormal.performClick();
        marked(R.drawable.button_normal_clicked, R.drawable.button_trickshot, R.drawable.button_nineball);
        // The normal catcher from the first click is removed as a window rather than reused, while
        // the trickshot catcher stays added but GONE.
        assertFalse(windows().contains(oldCatcher));
        assertEquals(View.GONE, window(5269).getVisibility());
        assertEquals(View.GONE, s.trickshotView.getVisibility());
    }

    @Test
    public void moveHandleMovesBoardAndCatcher() {
        s.btnNormal.performClick();
        drag(5265, 100, 50);
        // The board's top-left follows the drag while its bottom-right stays at the screen corner:
        // 1080 - 100 = 980, 1920 - 50 = 1870.
        boardAt(100, 50, 980, 1870);
        View handle = window(5265);
        // The move handle is centred on the board's top-left, and the catcher shifts by the same
        // 100 and 50 px as the board.
        assertEquals(100 - handle.getWidth() / 2, at(handle).x);
        assertEquals(540 + 100 - handle.getWidth() / 2, at(window(5268)).x);
        assertEquals(960 + 50 - handle.getHeight() / 2, at(window(5268)).y);
    }

    @Test
    public void resizeHandleSizesBoardFromItsCorner() {
        // The board origin is set through the static fields, so the size is the drag point minus
        // it: 900 - 100 = 800, 1500 - 50 = 1450.
        ViewService.boardX = 100;
        ViewService.boardY = 50;
        drag(5267, 900, 1500);
        boardAt(100, 50, 800, 1450);
    }

    @Test
    public void draggingNormalCatcherMovesCentreWithinView() {
        s.btnNormal.performClick();
        ViewService.boardX = 100;
        ViewService.boardY = 50;
        // Each row is drag x, drag y, expected centreX, centreY. With the board at (100, 50) the
        // centre is the drag point minus the board origin plus 90, e.g. 300 - 100 + 90 = 290;
        // points far outside are clamped to 0..1080 and 0..1920.
        float[][] drags = {{300, 400, 300 - 100 + 90, 400 - 50 + 90}, {-500, 5000, 0, 1920}, {5000, -500, 1080, 0}};
        for (float[] d : drags) {
            drag(5268, d[0], d[1]);
            assertArrayEquals(new float[] {d[2], d[3]}, new float[] {s.normalView.centerX, s.normalView.centerY}, 0);
        }
    }

    @Test
    public void draggingTrickshotCatchersMovesCueAndTarget() {
        s.btnTrickshot.performClick();
        drag(5269, 500, 700);
        drag(5270, 600, 500);
        Trickshot t = s.trickshotView;
        // The frame keeps its 110 px and 140 px offsets around the moved cue (500 + 110 = 610, 700
        // - 140 = 560), and the target takes the drag point unchanged.
        assertArrayEquals(new float[] {500, 700, 610, 560, 390, 840, 600, 500}, new float[] {t.cueX, t.cueY,
                t.frameRightX, t.frameTopY, t.frameLeftX, t.frameBottomY, t.targetX, t.targetY}, 0);
        assertFalse(t.showTargetLine);
    }

    @Test
    public void trickshotTargetStopsAtEdgesAndArrowsAvoidCue() {
        s.btnTrickshot.performClick();
        Trickshot t = s.trickshotView;
        // Target drags beyond the screen clamp to 0..1080 by 0..1920, e.g. x 1500 gives 1080 and y
        // -10 gives 0.
        float[][] drags = {{1500, 500, 1080, 500}, {600, -10, 600, 0}, {-10, 2000, 0, 1920}};
        for (float[] d : drags) {
            drag(5270, d[0], d[1]);
            assertArrayEquals(new float[] {d[2], d[3]}, new float[] {t.targetX, t.targetY}, 0);
            assertTrue(t.showTargetLine);
        }
        drag(5269, 900, 700);
        // With the cue at x 900 the arrows mirror about the screen width while D and E swap: A
        // becomes 1080 - 880 = 200, D 1080 - 1020 = 60, E 1080 - 740 = 340; moving the cue back to
        // 300 restores 880, 740, 1020.
        assertArrayEquals(new float[] {200, 60, 340}, new float[] {t.handleAX, t.handleDX, t.handleEX}, 0);
        drag(5269, 300, 700);
        assertArrayEquals(new float[] {880, 740, 1020}, new float[] {t.handleAX, t.handleDX, t.handleEX}, 0);
    }
}
