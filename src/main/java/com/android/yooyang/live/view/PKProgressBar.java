package com.android.yooyang.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Score bar of a PK between two anchors: the left side (the own anchor's share, in percent)
 * is drawn red with the left score on it, the rest blue with the right score. With no scores yet
 * both sides are even. Each time the share changes the OnProgressBarListener hears where the
 * boundary now lies.
 */
public class PKProgressBar extends View {

    private static final int MAX = 100;

    private int progress = MAX / 2;
    private String mLeftText = "";
    private String mRightText = "";
    private OnProgressBarListener onProgressBarListener;

    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PKProgressBar(Context context) {
        this(context, null);
    }

    public PKProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftPaint.setColor(Color.rgb(0xff, 0x4d, 0x6a));
        rightPaint.setColor(Color.rgb(0x4c, 0xa6, 0xe9));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setmLeftText(String leftText) {
        this.mLeftText = leftText == null ? "" : leftText;
        invalidate();
    }

    public void setmRightText(String rightText) {
        this.mRightText = rightText == null ? "" : rightText;
        invalidate();
    }

    /**
     * Share of the left side in percent, 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
        notifyBoundary();
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.onProgressBarListener = listener;
    }

    /**
     * Back to an even bar with no scores, as before a PK.
     */
    public void clearDatas() {
        mLeftText = "";
        mRightText = "";
        progress = MAX / 2;
        invalidate();
        notifyBoundary();
    }

    private int boundaryX() {
        return getWidth() * progress / MAX;
    }

    private void notifyBoundary() {
        if (onProgressBarListener != null && getWidth() > 0) {
            onProgressBarListener.onPersitionChanged(boundaryX(), getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        notifyBoundary();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float boundary = boundaryX();
        rect.set(0, 0, boundary, height);
        canvas.drawRect(rect, leftPaint);
        rect.set(boundary, 0, width, height);
        canvas.drawRect(rect, rightPaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        float pad = 8 * getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mLeftText, pad, baseline, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mRightText, width - pad, baseline, textPaint);
    }
}
