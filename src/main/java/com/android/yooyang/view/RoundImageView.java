package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture and background are clipped to a rectangle with rounded corners.
 * The corner radius is given in pixels through setRectAdius; 0 draws square corners.
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float rectAdius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRectAdius(float rectAdius) {
        this.rectAdius = rectAdius;
        invalidate();
    }

    /**
     * Radius in whole pixels, as dp conversions that round give it.
     */
    public void setRectAdius(int rectAdius) {
        setRectAdius((float) rectAdius);
    }

    public float getRectAdius() {
        return rectAdius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (rectAdius <= 0) {
            super.draw(canvas);
            return;
        }
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, rectAdius, rectAdius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
