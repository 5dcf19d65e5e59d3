package com.android.yooyang.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose letters get a dark outline, so the text stays readable over any picture (used
 * for the gift combo count). The outline is drawn first with a thick stroke, then the text in its
 * own colour on top.
 */
public class StrokeTextView extends TextView {

    private final float strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(Color.argb(0xcc, 0x60, 0x20, 0x00));
            int save = canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restoreToCount(save);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        // TextView sets the paint back to the text colour before drawing the fill.
        super.onDraw(canvas);
    }
}
