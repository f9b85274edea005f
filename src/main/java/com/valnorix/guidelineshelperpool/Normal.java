/*
 * Draws six guide lines from the point (centerX, centerY) to fixed spots on the view's edges, plus
 * a red ring of radius 100 around that point. Each line is drawn twice: a wide translucent white
 * stroke, then a thin opaque white stroke on top. Whoever uses the view sets centerX and centerY;
 * onDraw reads them together with the current width and height.
 */
package com.valnorix.guidelineshelperpool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class Normal extends View {

    public Paint innerPaint = new Paint();
    public Paint outerPaint = new Paint();
    public Paint circlePaint = new Paint();

    public float touchDownX;
    public float reservedX;
    public float reservedY;
    public float centerX;
    public float centerY;

    /**
     * radius sets the red ring's size in pixels. The two stroke widths give each line a 42 px glow
     * around a 6 px core.
     */
    public int radius = 100;
    public int outerStrokeWidth = 42;
    public int innerStrokeWidth = 6;

    public Normal (Context context, AttributeSet attrs) {
        super(context, attrs);

        innerPaint.setStrokeWidth(innerStrokeWidth);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPaint.setColor(Color.WHITE);
        innerPaint.setAntiAlias(true);

        outerPaint.setStrokeWidth(outerStrokeWidth);
        outerPaint.setStrokeCap(Paint.Cap.ROUND);
        outerPaint.setColor(Color.WHITE);
        outerPaint.setAntiAlias(true);
        // An alpha of 100 out of 255 makes the wide stroke about 39% opaque.
        outerPaint.setAlpha(100);

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(10f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            circlePaint.setColor(getContext().getColor(R.color.colorRed));
        } else {
            circlePaint.setColor(getResources().getColor(R.color.colorRed));
        }
        circlePaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        // The first pair runs to the top middle at y = 3. For example, a width of 1080 puts the
        // end at (540, 3).
        canvas.drawLine(centerX, centerY, getWidth() / (float) 2, (float) 3, outerPaint);
        // The thin stroke is drawn after the wide one, so the core sits on top of the glow. The
        // same order is used for every pair.
        canvas.drawLine(centerX, centerY, getWidth() / (float) 2, (float) 3, innerPaint);

        // The second pair runs to the bottom middle, 3 px above the bottom edge. For example, on a
        // 1080 by 1920 view it ends at (540, 1917).
        canvas.drawLine(centerX, centerY, getWidth() / (float) 2, (float) (getHeight() - 3), outerPaint);
        canvas.drawLine(centerX, centerY, getWidth() / (float) 2, (float) (getHeight() - 3), innerPaint);

        // Multiplying radius by 0 makes every start offset zero, so all corner lines begin exactly
        // at (centerX, centerY). This pair ends at (10, 10), near the top-left corner.
        canvas.drawLine(centerX - radius * (float) 0,
                centerY - radius * (float) 0,
                (float)10, 10, outerPaint);
        canvas.drawLine(centerX - radius * (float) 0,
                centerY - radius * (float) 0,
                (float) 10, 10, innerPaint);

        // Ends 10 px in from the top-right corner. For example, a width of 1080 gives (1070, 10).
        canvas.drawLine(centerX + radius * (float) 0,
                centerY - radius * (float) 0,
                (float) (getWidth() - 10), 10, outerPaint);
        canvas.drawLine(centerX + radius * (float) 0,
                centerY - radius * (float) 0,
                (float) (getWidth() - 10), 10, innerPaint);

        // Ends 10 px in from the bottom-left corner. For example, a height of 1920 gives (10,
        // 1910).
        canvas.drawLine(centerX - radius * (float) 0,
                centerY + radius * (float) 0,
                (float) 10, (float) (getHeight() - 10), outerPaint);
        canvas.drawLine(centerX - radius * (float) 0,
                centerY + radius * (float) 0,
                (float) 10, (float) (getHeight() - 10), innerPaint);

        // Ends 10 px in from the bottom-right corner. For example, a 1080 by 1920 view gives
        // (1070, 1910).
        canvas.drawLine(centerX + radius * (float) 0,
                centerY + radius * (float) 0,
                (float) (getWidth() - 10), (float) (getHeight() - 10), outerPaint);
        canvas.drawLine(centerX + radius * (float) 0,
                centerY + radius * (float) 0,
                (float) (getWidth() - 10), (float) (getHeight() - 10), innerPaint);

                // The ring is drawn last, so its 10 px red outline lies over the lines where they
                // leave the center.
                canvas.drawCircle(centerX, centerY, radius, circlePaint);
    }
}
