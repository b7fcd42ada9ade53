/*
 * Draws a circular progress indicator: setProgress clamps to 0..100 and invalidates, and onDraw
 * strokes the full track ring, then the progress arc over it in the same oval.
 */
package com.DU.antivirus.cleaner.boosterapp.presentation.custom.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top: progress 0..100 percent of a full circle, over a grey
 * track. Values outside 0..100 are clamped.
 */
public class CircleProgressBar extends View {
    private static final float STROKE_DP = 8f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp converted to pixels and is shared by track and progress, so the arc
        // covers the track exactly.
        float stroke = STROKE_DP * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2f;
        // The oval is inset by half the stroke so the ring's outer edge touches the padding; a
        // non-square content area gives an ellipse.
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0f, 360f, false, trackPaint);
        if (progress > 0) {
            // Starts at -90 degrees, the top; progress 25 sweeps 90 degrees to the three o'clock
            // point.
            canvas.drawArc(oval, -90f, 360f * progress / 100f, false, progressPaint);
        }
    }
}
