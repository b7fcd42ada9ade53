/*
 * Draws an upright battery gauge: setBatteryLevel clamps the level, sets it as the content
 * description and invalidates, and onDraw lays out a cap, a rounded body and a bottom-up fill
 * inside the padding, then centres the percent text in the body. One RectF is reused for every
 * shape, so the body bounds must still be in rect when the fill and the text are placed.
 */
package com.DU.antivirus.cleaner.boosterapp.presentation.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.DU.antivirus.cleaner.boosterapp.R;

/**
 * An upright battery filled from the bottom to the level, with the percent written inside. The
 * fill is red up to 20 percent, orange up to 50 and green above.
 */
public final class BatteryViewPro extends View {
    private final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Always 0..100 once set; it starts at 0, so an unset view draws an empty battery reading 0%.
     */
    private int batteryLevel;

    public BatteryViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bodyPaint.setStyle(Paint.Style.STROKE);
        bodyPaint.setStrokeWidth(3 * density);
        bodyPaint.setColor(ContextCompat.getColor(context, R.color.battery_body));
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(context, R.color.battery_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size uses scaledDensity and so follows the user's font scale, while the stroke
        // uses density only.
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    // The level in percent; values outside 0..100 (-1 for an unknown level) are clamped
    public void setBatteryLevel(int level) {
        batteryLevel = Math.max(0, Math.min(100, level));
        setContentDescription(batteryLevel + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = bodyPaint.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float capHeight = height * 0.08f;
        float radius = width * 0.08f;
        // The cap: a third of the width, centred on top
        rect.set(left + width / 3, top, left + width * 2 / 3, top + capHeight);
        canvas.drawRect(rect, bodyPaint);
        // The body
        rect.set(left + stroke / 2, top + capHeight, left + width - stroke / 2, top + height - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, bodyPaint);
        // The fill, inside the body, from the bottom up
        float inset = stroke * 2;
        float innerTop = rect.top + inset;
        float innerBottom = rect.bottom - inset;
        // Example: innerTop 20, innerBottom 200 and level 45 give 200 - 180 * 0.45 = 119, so 45
        // percent of the inner height is filled.
        float fillTop = innerBottom - (innerBottom - innerTop) * batteryLevel / 100f;
        int colorRes = batteryLevel <= 20 ? R.color.battery_level_low
                : batteryLevel <= 50 ? R.color.battery_level_mid : R.color.battery_level_high;
        fillPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        // At 0 no fill is drawn, only the outline and the 0% text.
        if (batteryLevel > 0) {
            canvas.drawRect(rect.left + inset, fillTop, rect.right - inset, innerBottom, fillPaint);
        }
        // Shifts the baseline by half of ascent plus descent so the glyphs, not the baseline, sit
        // on the body's vertical centre.
        float textY = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(batteryLevel + "%", rect.centerX(), textY, textPaint);
    }
}
