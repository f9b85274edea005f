/*
 * Draws one line and two ring outlines at coordinates held in public fields. The view does not
 * compute these values; it draws whatever was last assigned to them. The line and the small ring
 * use a white stroke with a black shadow, and the large ring uses a thicker stroke in the
 * colorBlack resource.
 */
package com.valnorix.guidelineshelperpool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class NineBall extends View {

    public Paint linePaint = new Paint();
    public Paint smallBallPaint = new Paint();
    public Paint bigBallPaint = new Paint();

    public float lineStartX;
    public float lineStartY;
    public float lineEndX;
    public float lineEndY;
    public float smallBallX;
    public float smallBallY;
    public float bigBallX;
    public float bigBallY;

    public NineBall (Context context, AttributeSet attrs) {
        super(context, attrs);

        // Stroke widths, the shadow radius and the ring radii in onDraw are all raw pixels, so
        // they do not scale with screen density.
        linePaint.setStrokeWidth(4.5f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.WHITE);
        linePaint.setShadowLayer(6  , 0, 0, Color.BLACK);
        linePaint.setAntiAlias(true);

        smallBallPaint.setStyle(Paint.Style.STROKE);
        smallBallPaint.setStrokeWidth(4.5f);
        smallBallPaint.setColor(Color.WHITE);
        smallBallPaint.setShadowLayer(6, 0, 0, Color.BLACK);
        smallBallPaint.setAntiAlias(true);

        bigBallPaint.setStyle(Paint.Style.STROKE);
        bigBallPaint.setStrokeWidth(13f);
        // Context.getColor exists only from API 23. Older devices use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bigBallPaint.setColor(getContext().getColor(R.color.colorBlack));
        } else {
            bigBallPaint.setColor(getResources().getColor(R.color.colorBlack));
        }
        bigBallPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        // The line is drawn first, so both rings cover its ends. The small ring has a radius of 21
        // px and the large ring 41 px.
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);
        canvas.drawCircle(smallBallX, smallBallY, 21, smallBallPaint);
        canvas.drawCircle(bigBallX, bigBallY, 41, bigBallPaint);
    }
}
