/*
 * Extends the barcode scanner's viewfinder with an animated scan line. Each onDraw darkens
 * everything outside the framing rectangle, then either shows the captured result bitmap or draws
 * a horizontal gradient bar moving down the frame, plus dots for candidate result points. Each
 * draw schedules the next one, so the animation keeps running while the view draws.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.android.yooyang.R;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class CustomViewfinderView extends ViewfinderView {

    /**
     * Delay between frames in milliseconds; 16 ms gives roughly 60 redraws per second.
     */
    public static final long CUSTOME_ANIMATION_DELAY = 16l;
    public int mScanLinePosition = 0;
    public float mScanLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
            .getDisplayMetrics());
    public float mScanLineDy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
            .getDisplayMetrics());
    public LinearGradient mLinearGradient;
    public float[] mPositions = { 0f, 0.5f, 1f };
    /**
     * The outer entries have no alpha byte, so they are fully transparent and the bar fades from
     * the opaque middle color toward both ends.
     */
    public int[] mScanLineColor = { 0x33DB4F, Color.parseColor("#33db4f"), 0x33DB4F };

    private String statusText;
    private Paint mPaint;
    private String qrcodeText;

    public CustomViewfinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        statusText = context.getString(R.string.zxing_msg_default_status);
        qrcodeText = context.getString(R.string.mine_my_code);
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        // Returning here also skips scheduling the next frame.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, framingRect.top, paint);
        // The +1 on bottom and right treats the framing rectangle's edges as inclusive, so the
        // four strips surround it without covering its last row or column.
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
        canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, framingRect, paint);
        } else {
            // The int position truncates the float step; at a density of 2 the step is 6 px, so in
            // a 600 px frame the bar visits 6, 12, up to 600, then 606 exceeds the height and
            // wraps to 0.
            mScanLinePosition += mScanLineDy;
            if (mScanLinePosition > framingRect.height())
                mScanLinePosition = 0;
            mLinearGradient = new LinearGradient(framingRect.left,
                    framingRect.top + mScanLinePosition, framingRect.right, framingRect.top + mScanLinePosition,
                    mScanLineColor, mPositions, Shader.TileMode.CLAMP);
            paint.setShader(mLinearGradient);
            canvas.drawRect(framingRect.left, framingRect.top + mScanLinePosition, framingRect.right, framingRect.top
                    + mScanLinePosition + mScanLineDepth, paint);

            paint.setShader(null);

            // Result points are in preview coordinates; with a frame 600 px wide and a preview 300
            // px wide scaleX is 2, so a point at x 50 is drawn at frameLeft plus 100.
            float scaleX = (float) framingRect.width() / previewFramingRect.width();
            float scaleY = (float) framingRect.height() / previewFramingRect.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = framingRect.left;
            int frameTop = framingRect.top;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A fresh list collects newly reported points, while this frame's points become
                // the previous batch, drawn next frame smaller and at alpha 80.
                possibleResultPoints = new ArrayList<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle((int) (point.getX() * scaleX) + frameLeft, (int) (point.getY() * scaleY) + frameTop,
                            6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle((int) (point.getX() * scaleX) + frameLeft, (int) (point.getY() * scaleY) + frameTop,
                            3.0f, paint);
                }
            }
        }

        // Request another update at the animation interval, repainting only the framing rect
        postInvalidateDelayed(CUSTOME_ANIMATION_DELAY, framingRect.left, framingRect.top, framingRect.right,
                framingRect.bottom);
    }
}
