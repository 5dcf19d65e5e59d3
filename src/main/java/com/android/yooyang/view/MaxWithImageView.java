/*
 * Scales its drawable to the view's measured width, keeping the aspect ratio, both when sizing and
 * when drawing.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MaxWithImageView extends ImageButton  {


    public MaxWithImageView(Context context) {
        super(context);
    }

    public MaxWithImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //按控件宽度等比缩放图片
        Drawable d = getDrawable();
        // Uses the same width ratio as onMeasure and skips the superclass drawing, so only the
        // scaled drawable is painted.
        float sx = this.getMeasuredWidth() / (float) d.getIntrinsicWidth();
        canvas.save();
        canvas.scale(sx, sx);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int dw = getDrawable().getIntrinsicWidth();
        int dh = getDrawable().getIntrinsicHeight();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Height follows the drawable's ratio and ignores the height spec: a 200x100 drawable in a
        // 400 px wide view gives scale 2 and height 200.
        float scale = (float) width / (float) dw;
        int newW = width;
        int newH = (int) (scale * dh);
        setMeasuredDimension(newW, newH);
    }

}
