/*
 * Draws the guide views onto a Canvas that records each drawLine and drawCircle as text, then
 * compares the records with the expected coordinates. Normal, NineBall and Trickshot get fixed
 * sizes and positions. The Trickshot checks also read back the computed aimAngle.
 */
package com.valnorix.guidelineshelperpool;

import static org.junit.Assert.*;

import android.graphics.*;
import java.util.*;
import org.junit.Test;

public class GuideDrawingTest extends AppTestBase {
    final List<String> drawn = new ArrayList<>();
    final Canvas canvas = new Canvas() {
        @Override
        public void drawLine(float x1, float y1, float x2, float y2, Paint p) {
            drawn.add("line " + x1 + "," + y1 + " " + x2 + "," + y2);
        }

        @Override
        public void drawCircle(float x, float y, float r, Paint p) {
            drawn.add("circle " + x + "," + y + " r" + r);
        }
    };

    /**
     * Builds a 1080x1920 Trickshot with the cue at 500,600, sets the target and whether the edge
     * line shows, and draws it once.
     */
    Trickshot trickshot(float x, float y, boolean edge) {
        Trickshot t = new Trickshot(app, null);
        t.layout(0, 0, 1080, 1920);
        t.cueX = 500;
        t.cueY = 600;
        t.targetX = x;
        t.targetY = y;
        t.showTargetLine = edge;
        t.draw(canvas);
        return t;
    }

    @Test
    public void normalDrawsLinesFromCentreToEdgesAndCornersThenRing() {
        Normal n = new Normal(app, null);
        n.layout(0, 0, 400, 300);
        n.centerX = 100;
        n.centerY = 80;
        n.draw(canvas);
        List<String> expected = new ArrayList<>();
        // For centre 100,80 in a 400x300 view, the ends lie at x 200 on rows 3 and 297, and at the
        // corners inset by 10; each end appears twice in a row.
        for (String end : new String[] {"200.0,3.0", "200.0,297.0", "10.0,10.0", "390.0,10.0", "10.0,290.0", "390.0,290.0"}) {
            expected.add("line 100.0,80.0 " + end);
            expected.add("line 100.0,80.0 " + end);
        }
        expected.add("circle 100.0,80.0 r100.0");
        assertEquals(expected, drawn);
    }

    @Test
    public void nineBallDrawsLineAndBothBalls() {
        NineBall b = new NineBall(app, null);
        b.layout(0, 0, 1080, 1920);
        b.lineStartX = 1;
        b.lineStartY = 2;
        b.lineEndX = 3;
        b.lineEndY = 4;
        b.smallBallX = 5;
        b.smallBallY = 6;
        b.bigBallX = 7;
        b.bigBallY = 8;
        b.draw(canvas);
        assertEquals(List.of("line 1.0,2.0 3.0,4.0", "circle 5.0,6.0 r21.0", "circle 7.0,8.0 r41.0"), drawn);
    }

    @Test
    public void trickshotDrawsAimLineCueAndTarget() {
        Trickshot t = trickshot(700, 300, false);
        assertEquals(List.of("line 500.0,600.0 700.0,300.0", "circle 500.0,600.0 r100.0", "circle 500.0,600.0 r14.0",
                "circle 500.0,600.0 r12.0", "circle 700.0,300.0 r100.0"), drawn);
        // The target is 200 right of and 300 above the cue, and atan(300/200) is 56.31 degrees.
        assertEquals(56.31, t.aimAngle, 0.01);
    }

    @Test
    public void trickshotReboundLineMirrorsAimAtTheEdgeItHits() {
        // Each row holds target x, target y and the expected angle; for example, 700,0 is 200
        // right and 600 above the cue, and atan(3) = 71.57.
        float[][] cases = {{700, 0, 71.57f}, {700, 1920, 278.62f}, {1080, 300, -152.65f}, {0, 300, -30.96f}};
        for (float[] c : cases) {
            drawn.clear();
            Trickshot t = trickshot(c[0], c[1], true);
            assertEquals(c[2], t.aimAngle, 0.01);
            assertTrue(drawn.contains("line " + c[0] + "," + c[1] + " " + (c[0] + 1500) + "," + c[1]));
        }
    }
}
