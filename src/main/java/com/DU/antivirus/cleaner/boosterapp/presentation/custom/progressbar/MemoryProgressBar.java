/*
 * Draws a pill-shaped horizontal gauge: both setters clamp negatives to 0 and invalidate, and
 * onDraw paints the full-width track, then moves the same RectF's right edge to the filled
 * fraction and paints the fill over it.
 */
package com.DU.antivirus.cleaner.boosterapp.presentation.custom.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.DU.antivirus.cleaner.boosterapp.R;

/**
 * A horizontal bar that fills memory / maxMemory of its width over a grey track. With a maximum of
 * 0 it shows the empty track.
 */
public class MemoryProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxMemory;
    private int memory;

    public MemoryProgressBar(Context context) {
        this(context, null);
    }

    public MemoryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.memory_bar_track));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.memory_bar_fill));
    }

    public void setMaxMemory(int maxMemory) {
        this.maxMemory = Math.max(0, maxMemory);
        invalidate();
    }

    public void setMemory(int memory) {
        this.memory = Math.max(0, memory);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height as the corner radius makes both ends fully round.
        float radius = height / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // A zero maximum is skipped so there is no division by zero; zero memory leaves only the
        // track.
        if (maxMemory > 0 && memory > 0) {
            // Capped at 1 so memory above the maximum just fills the bar; for example 512 of 2048
            // fills a quarter of the width.
            float fraction = Math.min(1f, memory / (float) maxMemory);
            rect.right = getPaddingLeft() + width * fraction;
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
