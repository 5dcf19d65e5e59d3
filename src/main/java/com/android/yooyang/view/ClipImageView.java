/*
 * One Matrix is the only record of where the picture sits on screen. fitPicture resets it whenever
 * the size, picture, ratio or mode changes. Drags and pinches post changes onto it, and
 * keepViewportCovered corrects it after each change before it is applied. The viewport is
 * recomputed from the view size and ratio, onDraw dims everything around it in crop mode, and crop
 * maps the viewport back through the inverse matrix to find the source pixels.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture cropper. A viewport as wide as the view (its height the width times the viewport
 * ratio, 1 by default) sits in the middle; in crop mode the rest is dimmed and the picture can be
 * dragged and pinched, always covering the viewport. crop returns the part of the picture inside
 * the viewport. Out of crop mode the picture is simply fitted into the view.
 */
public class ClipImageView extends ImageView {

    /**
     * Maps drawable pixels to view coordinates; ImageView draws with it only because the scale
     * type is MATRIX.
     */
    private final Matrix matrix = new Matrix();
    private final RectF viewport = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private float viewportRatio = 1f;
    private boolean isCrop;
    private float lastX;
    private float lastY;
    /**
     * Cleared when a second finger comes down, so the picture does not jump when that finger lifts
     * and single-finger moves resume.
     */
    private boolean dragging;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the pinch focus keeps the point under the fingers in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepViewportCovered();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Height of the viewport as a share of its width (0.666 gives a 3:2 landscape frame).
     */
    public void setViewportRatio(float viewportRatio) {
        this.viewportRatio = viewportRatio;
        updateViewport();
        // The viewport must be recomputed first, because crop-mode fitting scales to it.
        fitPicture();
    }

    public void setIsCrop(boolean isCrop) {
        this.isCrop = isCrop;
        fitPicture();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // fitPicture returns early before the view has a size; onSizeChanged then fits the picture
        // once the size is known.
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateViewport();
        fitPicture();
    }

    private void updateViewport() {
        float width = getWidth();
        // A 1080 × 1920 view with ratio 0.666 gets a viewport about 719 px tall, starting about
        // 600 px from the top.
        float height = width * viewportRatio;
        float top = (getHeight() - height) / 2f;
        viewport.set(0, top, width, top + height);
    }

    private RectF pictureRect() {
        Drawable d = getDrawable();
        // The drawable's bounds pushed through the matrix give its current rectangle on screen;
        // callers check that a drawable exists.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Crop mode: scale so the picture just covers the viewport, centred on it. Otherwise fit the
     * whole picture into the view.
     */
    private void fitPicture() {
        Drawable d = getDrawable();
        // Drawables with no intrinsic size, or a view not yet measured, leave the matrix as it is.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        matrix.reset();
        float scale;
        if (isCrop) {
            // The larger scale makes both sides cover the viewport: a 2000 × 1000 picture in a
            // 1080 square viewport gets max(0.54, 1.08) = 1.08, becoming 2160 × 1080.
            scale = Math.max(viewport.width() / dw, viewport.height() / dh);
        } else {
            scale = Math.min(getWidth() / dw, getHeight() / dh);
        }
        matrix.postScale(scale, scale);
        // The picture is centred on the view, which is also the viewport's centre, since the
        // viewport spans the full width and is centred vertically.
        matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        setImageMatrix(matrix);
    }

    private void keepViewportCovered() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = pictureRect();
        // A picture that has become smaller than the viewport on either side is first scaled up
        // about the viewport's centre, then measured again.
        if (rect.width() < viewport.width() || rect.height() < viewport.height()) {
            float scale = Math.max(viewport.width() / rect.width(), viewport.height() / rect.height());
            matrix.postScale(scale, scale, viewport.centerX(), viewport.centerY());
            rect = pictureRect();
        }
        float dx = 0;
        float dy = 0;
        // The picture is then shifted to close any gap: a left edge at 20 with the viewport at 0
        // gives dx = -20. The picture is at least as large as the viewport, so only one side per
        // axis can show a gap.
        if (rect.left > viewport.left) {
            dx = viewport.left - rect.left;
        } else if (rect.right < viewport.right) {
            dx = viewport.right - rect.right;
        }
        if (rect.top > viewport.top) {
            dy = viewport.top - rect.top;
        } else if (rect.bottom < viewport.bottom) {
            dy = viewport.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside crop mode, or with no picture, touches get ImageView's normal handling.
        if (!isCrop || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The detector is fed every event, so it sees each pinch from start to end.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a single-finger move outside a pinch drags the picture.
                if (dragging && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepViewportCovered();
                    setImageMatrix(matrix);
                }
                // The last position is recorded on every move, so each drag step is the distance
                // from the previous event.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Every event is consumed in crop mode, so the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isCrop) {
            return;
        }
        dimPath.reset();
        // With even-odd filling, the area inside both rectangles is left unpainted, so only the
        // area around the viewport is dimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(viewport, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(viewport, borderPaint);
    }

    /**
     * The part of the picture inside the viewport, at the picture's own resolution; null when no
     * bitmap picture is shown.
     */
    public Bitmap crop() {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) d).getBitmap();
        Matrix inverse = new Matrix();
        // A matrix with zero scale has no inverse, and then there is nothing to crop.
        if (!matrix.invert(inverse)) {
            return null;
        }
        RectF area = new RectF(viewport);
        // The viewport is taken back into the drawable's coordinates to find which pixels it
        // covers.
        inverse.mapRect(area);
        // Rounded edges are clamped to the bitmap; a mapped left edge of -0.4 becomes 0.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(source.getWidth(), Math.round(area.right));
        int bottom = Math.min(source.getHeight(), Math.round(area.bottom));
        // Nothing left after clamping gives null instead of an empty bitmap.
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }
}
