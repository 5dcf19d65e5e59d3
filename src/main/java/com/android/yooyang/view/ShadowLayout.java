/*
 * Pads itself by one and a half shadow radii. Before drawing the children, it fills the padded
 * inner area with a white pill that casts a grey shadow offset downward, and the padding leaves
 * room for the blur outside the pill.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that draws a soft round shadow under its content (used behind the floating post button).
 * The shadow takes the padding it needs around the children.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float shadowRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowRadius = 4 * getResources().getDisplayMetrics().density;
        // Hardware acceleration does not draw shadow layers on shapes on older Android versions,
        // so the layout renders in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 2, 0x40000000);
        // At density 2 the radius is 8 px, so the padding is ceil(12) = 12 px on each side.
        int pad = (int) Math.ceil(shadowRadius * 1.5f);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Half the shorter side rounds the ends fully, so a square area becomes a circle.
        float corner = Math.min(rect.width(), rect.height()) / 2;
        shadowPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, corner, corner, shadowPaint);
        // The pill is drawn first so the children appear on top of it.
        super.dispatchDraw(canvas);
    }
}
