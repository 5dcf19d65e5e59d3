package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round avatar of a live anchor in the programme guide: a CircleCardImageView with a red ring
 * around it marking that the anchor is live.
 */
public class RoundLiveImageView extends CircleCardImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundLiveImageView(Context context) {
        this(context, null);
    }

    public RoundLiveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLiveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xffff4d6a);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        float radius = Math.min(getWidth(), getHeight()) / 2f - half;
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);
        }
    }
}
