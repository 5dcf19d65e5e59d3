package com.android.yooyang.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background of a screen drawn under a transparent status bar: a band of the status bar colour
 * across the top, as tall as the status bar, and the screen's old background. When the content
 * fits the system windows the old background starts under the band; otherwise it fills the
 * whole screen and the band lies over it.
 */
public class StatusBarDrawable extends Drawable {

    private final Paint paint = new Paint();
    private final Drawable oldBackground;
    private final int statusBarHeight;
    private boolean fitsSystemWindows;

    public StatusBarDrawable(int statusBarColor, Drawable oldBackground, int statusBarHeight) {
        this.paint.setColor(statusBarColor);
        this.oldBackground = oldBackground;
        this.statusBarHeight = statusBarHeight;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (oldBackground != null) {
            int top = fitsSystemWindows ? bounds.top + statusBarHeight : bounds.top;
            oldBackground.setBounds(bounds.left, top, bounds.right, bounds.bottom);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (oldBackground != null) {
            oldBackground.draw(canvas);
        }
        Rect bounds = getBounds();
        canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + statusBarHeight, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (oldBackground != null) {
            oldBackground.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        if (oldBackground != null) {
            oldBackground.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
