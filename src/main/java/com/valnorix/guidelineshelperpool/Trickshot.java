/*
 * Draws an aiming line from a cue ball to a target ball and lets touches move the cue ball, the
 * target ball and a cluster of arrow handles. handleTouch converts raw screen positions into this
 * view's coordinates using offsets held in ViewService. On ACTION_DOWN it hit-tests the touch, and
 * on ACTION_MOVE it moves whichever group matches the id of the view that sent the event. onDraw
 * reads the same public fields, recomputes aimAngle and draws the line, an optional dashed rebound
 * and the ball circles. Each place that moves the cue also rewrites the four frame corner fields
 * from cueX/cueY, so they stay centred on it.
 */
package com.valnorix.guidelineshelperpool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Trickshot extends View {

    /**
     * Cue ball centre in view pixels; while dragged from the view with id 5269 it is clamped to
     * 0..getWidth() and 0..getHeight().
     */
    public float cueX, cueY;
    /**
     * Target ball centre; a drag clamps it to the view edges, and any clamp turns on
     * showTargetLine.
     */
    public float targetX, targetY;

    /**
     * Centre of the arrow group; ACTION_MOVE from the view with id 5271 places handles B, C, D and
     * E 140 px above, below, left and right of it.
     */
    public float handleAX;
    public float handleAY;

    /**
     * Up arrow; a down inside its box lowers cueY by one pixel.
     */
    public float handleBX;
    public float handleBY;

    /**
     * Down arrow; a down inside its box raises cueY by one pixel.
     */
    public float handleCX;
    public float handleCY;

    /**
     * Left arrow; a down inside its box lowers cueX by one pixel.
     */
    public float handleDX;
    public float handleDY;

    /**
     * Right arrow; a down inside its box raises cueX by one pixel.
     */
    public float handleEX;
    public float handleEY;

    /**
     * Top-right corner of a 220 by 280 frame centred on the cue, as cueX + 110 and cueY - 140.
     */
    public float frameRightX;
    public float frameTopY;

    /**
     * Bottom-left corner of the same frame, as cueX - 110 and cueY + 140.
     */
    public float frameLeftX;
    public float frameBottomY;

    /**
     * Position of the last down and of the latest move, both in view coordinates; the down's y is
     * kept only in a local.
     */
    public float touchDownX, dragX;
    public float dragY;

    /**
     * Value handleTouch returns: set on a down only when the touch lands in a ball, frame corner
     * or group box, set on every move, and cleared on up.
     */
    public boolean dragging;
    /**
     * Set by a target drag whenever the target was clamped to an edge; onDraw then draws the
     * dashed rebound line.
     */
    public boolean showTargetLine;

    /**
     * Read once in the constructor to set the dashPaint stroke width, so changing it later does
     * not change the paint.
     */
    public int dashWidth = 6;
    /**
     * Both the drawn ring radius and the half-side of the cue's square hit box; the hit test is a
     * square, not a circle.
     */
    public int cueRadius = 100;
    public int targetRadius = 100;
    /**
     * Half-sides of the square hit boxes. handleHitRadius also sets the top and bottom margin for
     * the arrow group and part of the side margin used for the cue.
     */
    public int frameHitRadius = 50;
    public int cornerHitRadius = 60;
    public int handleHitRadius = 50;

    /**
     * Direction from cue to target in degrees, 0 up to but not including 360, counter-clockwise on
     * screen; onDraw recomputes it on every draw.
     */
    public float aimAngle;

    @SuppressLint("ClickableViewAccessibility")
    public final boolean handleTouch(View view, MotionEvent e) {
        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Maps the raw screen position to view coordinates: with raw 500, initialTouchX
                // 480 and initialX 100 the result is 120.
                touchDownX = e.getRawX() - ViewService.initialTouchX + ViewService.initialX;
                float  touchDownY = e.getRawY() - ViewService.initialTouchY + ViewService.initialY;

                dragging = false;

                // Each test is an open square of the given half-side, so a touch exactly on its
                // border misses. The tests are not exclusive, and any match just sets dragging.
                if (touchDownX > cueX - cueRadius && touchDownX < cueX + cueRadius
                        && touchDownY > cueY - cueRadius && touchDownY < cueY + cueRadius) {
                    dragging = true;
                }

                if (touchDownX > targetX - targetRadius && touchDownX < targetX + targetRadius
                        && touchDownY > targetY - targetRadius && touchDownY < targetY + targetRadius) {
                    dragging = true;
                }

                if (touchDownX > frameRightX - frameHitRadius && touchDownX < frameRightX + frameHitRadius
                        && touchDownY > frameTopY - frameHitRadius && touchDownY < frameTopY + frameHitRadius) {
                    dragging = true;
                }

                if (touchDownX > frameLeftX - frameHitRadius && touchDownX < frameLeftX + frameHitRadius
                        && touchDownY > frameBottomY - frameHitRadius && touchDownY < frameBottomY + frameHitRadius) {
                    dragging = true;
                }

                if (touchDownX > handleAX - cornerHitRadius && touchDownX < handleAX + cornerHitRadius
                        && touchDownY > handleAY - cornerHitRadius && touchDownY < handleAY + cornerHitRadius) {
                    dragging = true;
                }

                // The four arrow handles nudge the cue ball by one pixel
                if (touchDownX > handleBX - handleHitRadius && touchDownX < handleBX + handleHitRadius
                        && touchDownY > handleBY - handleHitRadius && touchDownY < handleBY + handleHitRadius) {
                    // Screen y grows downward, so subtracting one moves the cue up; the frame is
                    // rebuilt to stay centred on it.
                    cueY -= 1;
                    frameRightX = cueX + 110;
                    frameTopY = cueY - 140;
                    frameLeftX = cueX - 110;
                    frameBottomY = cueY + 140;
                }

                if (touchDownX > handleCX - handleHitRadius && touchDownX < handleCX + handleHitRadius
                        && touchDownY > handleCY - handleHitRadius && touchDownY < handleCY + handleHitRadius) {
                    cueY += 1;
                    frameRightX = cueX + 110;
                    frameTopY = cueY - 140;
                    frameLeftX = cueX - 110;
                    frameBottomY = cueY + 140;
                }

                if (touchDownX > handleDX - handleHitRadius && touchDownX < handleDX + handleHitRadius
                        && touchDownY > handleDY - handleHitRadius && touchDownY < handleDY + handleHitRadius) {
                    cueX -= 1;
                    frameRightX = cueX + 110;
                    frameTopY = cueY - 140;
                    frameLeftX = cueX - 110;
                    frameBottomY = cueY + 140;
                }

                if (touchDownX > handleEX - handleHitRadius && touchDownX < handleEX + handleHitRadius
                        && touchDownY > handleEY - handleHitRadius && touchDownY < handleEY + handleHitRadius) {
                    cueX += 1;
                    frameRightX = cueX + 110;
                    frameTopY = cueY - 140;
                    frameLeftX = cueX - 110;
                    frameBottomY = cueY + 140;
                }

                // Redraw after every down so a one-pixel nudge shows at once.
                invalidate();

                break;

            case MotionEvent.ACTION_MOVE:

                dragX = e.getRawX() - ViewService.initialTouchX + ViewService.initialX;
                dragY = e.getRawY() - ViewService.initialTouchY + ViewService.initialY;

                // Cue ball handle
                if (view.getId() == 5269) {
                    // The cue jumps to the finger, not to the finger plus the offset where it was
                    // grabbed.
                    cueX = dragX;
                    cueY = dragY;
                    frameRightX = cueX + 110;
                    frameTopY = cueY - 140;
                    frameLeftX = cueX - 110;
                    frameBottomY = cueY + 140;

                    // With the defaults this is 50 * 4 + 90 = 290, and adding cornerHitRadius * 2
                    // gives a 410 px side margin.
                    int leftside = handleHitRadius * 4 + 90;

                    // Move the arrow handles to the side away from the cue ball
                    if (cueX >= getWidth() - (leftside + cornerHitRadius * 2)) {
                        handleAX = 200;
                        handleBX = 200;
                        handleCX = 200;
                        handleDX = 60;
                        handleEX = 340;
                    }

                    // Within 410 px of the left edge the group mirrors to the right, centred at
                    // getWidth() - 200 with D and E 140 px to either side.
                    if (cueX <= leftside + cornerHitRadius * 2) {
                        handleAX = getWidth() - 200;
                        handleBX = getWidth() - 200;
                        handleCX = getWidth() - 200;
                        handleDX = getWidth() - 200 - 140;
                        handleEX = getWidth() - 200 + 140;
                    }


                    // Clamping runs after the handles are placed, so placement uses the unclamped
                    // position. Each clamp rebuilds only the frame axis it changed.
                    if (cueX < 0) {
                        cueX = 0;
                        frameRightX = cueX + 110;
                        frameLeftX = cueX - 110;
                    }
                    if (cueY < 0) {
                        cueY = 0;
                        frameTopY = cueY - 140;
                        frameBottomY = cueY + 140;
                    }
                    if (cueX > getWidth()) {
                        cueX = getWidth();
                        frameLeftX = cueX - 110;
                        frameRightX = cueX + 110;
                    }
                    if (cueY > getHeight()) {
                        cueY = getHeight();
                        frameBottomY = cueY + 140;
                        frameTopY = cueY - 140;
                    }
                }

                // Target ball handle; clamped to the view, where it shows the rebound line
                if (view.getId() == 5270) {

                    targetX = dragX;
                    targetY = dragY;
                    // Reset on every move, so the rebound line shows only while the latest
                    // position is clamped.
                    showTargetLine = false;

                    if (targetY < 0) {
                        targetY = 0;
                        showTargetLine = true;
                    }
                    if (targetY > getHeight()) {
                        targetY = getHeight();
                        showTargetLine = true;
                    }
                    // Tests dragX, which equals the unclamped targetX just assigned.
                    if (dragX < 0) {
                        targetX = 0;
                        showTargetLine = true;
                    }
                    if (dragX > getWidth()) {
                        targetX = getWidth();
                        showTargetLine = true;
                    }
                }

                // Arrow handle group
                if (view.getId() == 5271) {

                    // Only the vertical position follows the finger; the group's x stays wherever
                    // the cue-side logic last put it.
                    handleAY = dragY;

                    handleBY = handleAY - 140;
                    handleBX = handleAX;
                    handleCY = handleAY + 140;
                    handleCX = handleAX;
                    handleDY = handleAY;
                    handleDX = handleAX - 140;
                    handleEY = handleAY;
                    handleEX = handleAX + 140;

                    // If the up arrow's box would cross the top, which means handleAY < 190 with
                    // the defaults, the group snaps to A at y 200, B at 60 and C at 340. For
                    // example, dragY 150 gives handleBY 10, and 10 - 50 < 0 triggers the snap.
                    if (handleBY - handleHitRadius < 0) {
                        handleAY = 200;
                        handleBY = 60;
                        handleCY = 340;
                        handleDY = 200;
                        handleEY = 200;
                    }

                    // Bottom counterpart: when the down arrow's box passes getHeight(), the group
                    // snaps to centre y getHeight() - 200.
                    if (handleCY + handleHitRadius > getHeight()) {
                        handleAY = getHeight() - 200;
                        handleBY = getHeight() - 200 - 140;
                        handleCY = getHeight() - 200 + 140;
                        handleDY = getHeight() - 200;
                        handleEY = getHeight() - 200;
                    }
                }

                // Every move reports a drag, even from a view whose id matches none of the three
                // groups.
                dragging = true;
                invalidate();

                break;

            case MotionEvent.ACTION_UP:

                dragging = false;

                break;
        }

        return dragging;
    }

    /**
     * Each paint is configured once in the constructor; several share the same colour resource.
     */
    public Paint linePaint = new Paint();
    public Paint dashPaint = new Paint();
    public Paint cueRingPaint = new Paint();
    public Paint redInnerPaint = new Paint();
    public Paint redCenterPaint = new Paint();
    public Paint targetRingPaint = new Paint();
    public Paint alphaPaintA = new Paint();
    public Paint alphaPaintB = new Paint();
    public Paint alphaPaintC = new Paint();
    public Paint whitePaintA = new Paint();
    public Paint whitePaintB = new Paint();
    public Paint whitePaintC = new Paint();
    public Paint whitePaint = new Paint();

    public Trickshot(Context context, AttributeSet attrs) {

        super(context, attrs);

        linePaint.setStrokeWidth(4.5f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);

        dashPaint.setStrokeWidth(dashWidth);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        // Dashes 10 px on and 20 px off. Round caps extend each dash by half the stroke width at
        // both ends.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
        dashPaint.setColor(Color.WHITE);
        dashPaint.setAntiAlias(true);

        cueRingPaint.setStyle(Paint.Style.STROKE);
        cueRingPaint.setStrokeWidth(10);
        // Context.getColor exists from API 23, and older devices go through Resources.getColor
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cueRingPaint.setColor(getContext().getColor(R.color.colorRed));
        } else {
            cueRingPaint.setColor(getResources().getColor(R.color.colorRed));
        }
        cueRingPaint.setAntiAlias(true);

        redInnerPaint.setStyle(Paint.Style.FILL);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            redInnerPaint.setColor(getContext().getColor(R.color.colorRed));
        } else {
            redInnerPaint.setColor(getResources().getColor(R.color.colorRed));
        }
        redInnerPaint.setAntiAlias(true);

        redCenterPaint.setStyle(Paint.Style.FILL);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            redCenterPaint.setColor(getContext().getColor(R.color.colorRed));
        } else {
            redCenterPaint.setColor(getResources().getColor(R.color.colorRed));
        }
        redCenterPaint.setAntiAlias(true);

        targetRingPaint.setStyle(Paint.Style.STROKE);
        targetRingPaint.setStrokeWidth(10);
        targetRingPaint.setColor(Color.BLACK);
        targetRingPaint.setAntiAlias(true);

        alphaPaintA.setStyle(Paint.Style.FILL);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alphaPaintA.setColor(getContext().getColor(R.color.colorAlphaWhite));
        } else {
            alphaPaintA.setColor(getResources().getColor(R.color.colorAlphaWhite));
        }
        alphaPaintA.setAntiAlias(true);

        alphaPaintB.setStyle(Paint.Style.FILL);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alphaPaintB.setColor(getContext().getColor(R.color.colorAlphaWhite));
        } else {
            alphaPaintB.setColor(getResources().getColor(R.color.colorAlphaWhite));
        }
        alphaPaintB.setAntiAlias(true);

        alphaPaintC.setStyle(Paint.Style.FILL);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alphaPaintC.setColor(getContext().getColor(R.color.colorAlphaWhite));
        } else {
            alphaPaintC.setColor(getResources().getColor(R.color.colorAlphaWhite));
        }
        alphaPaintC.setAntiAlias(true);

        whitePaintA.setStyle(Paint.Style.FILL);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            whitePaintA.setColor(getContext().getColor(R.color.colorWhite));
        } else {
            whitePaintA.setColor(getResources().getColor(R.color.colorWhite));
        }
        whitePaintA.setAntiAlias(true);

        whitePaintB.setStyle(Paint.Style.FILL);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            whitePaintB.setColor(getContext().getColor(R.color.colorWhite));
        } else {
            whitePaintB.setColor(getResources().getColor(R.color.colorWhite));
        }
        whitePaintB.setAntiAlias(true);

        whitePaintC.setStyle(Paint.Style.FILL);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            whitePaintC.setColor(getContext().getColor(R.color.colorWhite));
        } else {
            whitePaintC.setColor(getResources().getColor(R.color.colorWhite));
        }
        whitePaintC.setAntiAlias(true);

        whitePaint.setStyle(Paint.Style.FILL);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            whitePaint.setColor(getContext().getColor(R.color.colorWhite));
        } else {
            whitePaint.setColor(getResources().getColor(R.color.colorWhite));
        }
        whitePaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The line is drawn before the circles so the ball rings paint over its ends.
        super.onDraw(canvas);

        canvas.drawLine(cueX, cueY, targetX, targetY, linePaint);

        float xDiff = targetX - cueX;
        // The y difference is reversed because screen y grows downward. atan2 gives -180..180, so
        // negatives are shifted up by 360. For example, a target 100 px right of and 100 px above
        // the cue gives 45.
        float yDiff = cueY - targetY;
        aimAngle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
        if(aimAngle < 0) {
            aimAngle += 360;
        }

        // Continue the aim line as a dashed line from a target on the edge
        if(showTargetLine) {

            // Canvas.rotate turns clockwise on screen, so rotating by aimAngle mirrors the aim
            // direction across the horizontal, which is a bounce off a top or bottom edge.
            // Subtracting 180 mirrors it across the vertical instead, for the left and right
            // edges. With the cue at (100, 300) and the target clamped to (400, 0), the angle is
            // 45 and the dash heads right and down.
            if(targetX == getWidth() || targetX == 0) {
                aimAngle -= 180;
            }

            canvas.save();
            canvas.rotate(aimAngle, targetX, targetY);
            // The dashed line is a fixed 1500 px, whatever the view size.
            canvas.drawLine(targetX, targetY, targetX + 1500, targetY, dashPaint);
            canvas.restore();
        }

        // The red ring, then two filled red dots of radius 14 and 12 at the cue centre.
        canvas.drawCircle(cueX, cueY, cueRadius, cueRingPaint);
        canvas.drawCircle(cueX, cueY, 14, redCenterPaint);
        canvas.drawCircle(cueX, cueY, 12, redInnerPaint);

        canvas.drawCircle(targetX, targetY, targetRadius, targetRingPaint);
    }
}
