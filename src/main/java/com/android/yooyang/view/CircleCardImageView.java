package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its bounds, used for round avatars. The
 * background is clipped with the picture, so a background drawable shows as a ring or disc.
 */
public class CircleCardImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleCardImageView(Context context) {
        super(context);
    }

    public CircleCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleCardImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            super.draw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
