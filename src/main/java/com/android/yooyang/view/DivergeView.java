/*
 * startDiverges builds one Item per call, starting at the bottom middle, ending at endPoint or
 * else the top middle, with two control points at random x positions at two thirds and one third
 * of the height, then asks for a frame. onDraw works out each item's progress from the time since
 * it started, drops items older than DURATION, draws the rest on a cubic Bezier curve with falling
 * alpha, and keeps asking for frames while any remain. The items list is the state the two share.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Pictures that float up from the bottom middle of the view to the end point along random curves,
 * fading out on the way (likes, stars). Each startDiverges call sends one picture, which the
 * DivergeViewProvider supplies for the given key.
 */
public class DivergeView extends View {

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object obj);
    }

    private static final long DURATION = 2500;

    private final List<Item> items = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private DivergeViewProvider provider;
    /**
     * endPoint is copied into each item when it starts, so changing it later moves only pictures
     * sent after the change.
     */
    private PointF endPoint;

    private static class Item {
        Bitmap bitmap;
        long startTime;
        PointF start;
        PointF control1;
        PointF control2;
        PointF end;
    }

    public DivergeView(Context context) {
        super(context);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivergeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    /**
     * Sends one picture, the provider's picture for obj; nothing happens without a provider or
     * picture.
     */
    public void startDiverges(Object obj) {
        if (provider == null) {
            return;
        }
        Bitmap bitmap = provider.getBitmap(obj);
        if (bitmap == null) {
            return;
        }
        // Size is read when the picture is sent; before layout it may be 0, and Math.max(1, width)
        // keeps random.nextInt from getting 0, which it rejects.
        int width = getWidth();
        int height = getHeight();
        Item item = new Item();
        item.bitmap = bitmap;
        item.startTime = SystemClock.uptimeMillis();
        item.start = new PointF(width / 2f, height);
        item.end = endPoint != null ? new PointF(endPoint.x, endPoint.y) : new PointF(width / 2f, 0);
        item.control1 = new PointF(random.nextInt(Math.max(1, width)), height * 0.66f);
        item.control2 = new PointF(random.nextInt(Math.max(1, width)), height * 0.33f);
        items.add(item);
        postInvalidateOnAnimation();
    }

    /**
     * Cubic Bezier in one coordinate: t = 0 gives p0, t = 1 gives p3, and t = 0.5 gives 0.125*p0 +
     * 0.375*p1 + 0.375*p2 + 0.125*p3.
     */
    private static float bezier(float t, float p0, float p1, float p2, float p3) {
        float u = 1 - t;
        return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            Item item = iterator.next();
            // Progress from 0 to 1 over DURATION: 1250 ms after start t is 0.5 and the alpha below
            // is (int) (255 * 0.5) = 127; at 2500 ms the item is removed.
            float t = (now - item.startTime) / (float) DURATION;
            if (t >= 1f) {
                iterator.remove();
                continue;
            }
            float x = bezier(t, item.start.x, item.control1.x, item.control2.x, item.end.x);
            float y = bezier(t, item.start.y, item.control1.y, item.control2.y, item.end.y);
            paint.setAlpha((int) (255 * (1f - t)));
            canvas.drawBitmap(item.bitmap, x - item.bitmap.getWidth() / 2f, y - item.bitmap.getHeight() / 2f, paint);
        }
        // Frames stop once the list is empty and start again with the next startDiverges.
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
