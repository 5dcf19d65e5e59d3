/*
 * Custom view that draws a ring and a centred label from progress and max. Each setter clamps or
 * filters its input and then invalidates. On every pass, onDraw recomputes square ring bounds from
 * the current size, then draws a faint full circle, the filled arc and the text, in that order.
 */
package com.android.yooyang.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress ring with a number in the middle. The ring fills clockwise from the top in
 * proportion to progress / max. In countdown mode the number is the progress itself (the seconds
 * left); otherwise it is the percentage done.
 */
public class DonutProgress extends View {

    private int max = 100;
    private int progress;
    private boolean countdown;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 3 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, so onDraw never divides by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped against max as it stands at the call: with max 60, setProgress(75) stores 60 and
        // setProgress(-3) stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setCountdown(boolean countdown) {
        this.countdown = countdown;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring uses the shorter side, centred: a 100 x 60 view gets a 60 px circle with left
        // 20 and top 0.
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        // The stroke is centred on the arc's edge, so the bounds are inset by half its width to
        // keep the ring inside the view.
        arcRect.set(left + half, top + half, left + size - half, top + size - half);

        ringPaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0xff, 0x62, 0x41));
        // Starts at -90 degrees; progress 3 of 10 sweeps 360 * 3 / 10 = 108 degrees.
        canvas.drawArc(arcRect, -90, 360f * progress / max, false, ringPaint);

        // Integer math: 3 of 10 shows 30%, and 1 of 3 shows 33%.
        String text = countdown ? String.valueOf(progress) : (progress * 100 / max) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
        // vertically.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
