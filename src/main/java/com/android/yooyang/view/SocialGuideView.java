/*
 * Draws a full-screen overlay on the activity's decor view that dims everything except a
 * pill-shaped hole over the target view. It can also frame that hole with a drawable and show a
 * custom guide view as a child. Builder fills the private fields of one instance; show attaches it
 * and subscribes to the target's layout passes so the hole follows the target, and hide undoes
 * both. The hole's position lives in targetRect, which locateTarget updates and the draw methods
 * read.
 */
package com.android.yooyang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * One-time guide laid over the whole activity: the screen is dimmed with the background colour
 * except over the target view, which is left clear and framed with the background drawable, and
 * the custom guide view (a picture with its own RelativeLayout rules) is shown on top. Any tap on
 * the guide goes to the OnClickCallback, or hides the guide when there is none.
 * The add-view type says how the custom view stacks with the target's frame: 0 (the default)
 * draws the frame over the custom view, 1 draws the custom view over the frame.
 */
public class SocialGuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Context mContext;
    private View targetView;
    private View customGuideView;
    private int bgColor;
    private Drawable bgDrawable;
    private int addViewType;
    private OnClickCallback onClickCallback;

    private final RectF targetRect = new RectF();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stops show from adding the overlay to the decor view twice.
     */
    private boolean shown;

    private SocialGuideView(Context context) {
        super(context);
        this.mContext = context;
        // A ViewGroup skips onDraw by default; without this line the dim for type 0 would never be
        // drawn.
        setWillNotDraw(false);
        // CLEAR turns the pixels it covers transparent, which punches the hole in the dim layer.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set callback takes over the tap completely, so the guide then stays up until
                // the caller calls hide.
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    public void show() {
        // An Activity is needed to reach the window's decor view; with any other context, show
        // does nothing.
        if (shown || !(mContext instanceof Activity)) {
            return;
        }
        FrameLayout decor = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
        // The custom view is added only when it has no parent, since addView rejects a view that
        // already has one and a second show would otherwise fail.
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView);
        }
        decor.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (targetView != null) {
            // Each layout pass of the target's tree calls onGlobalLayout, so the hole moves with
            // the target.
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        shown = true;
        // Also located at once, for a target that is already laid out.
        locateTarget();
    }

    public void hide() {
        if (targetView != null) {
            // Unsubscribes first so no later layout pass relocates an overlay that is no longer
            // attached.
            targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        shown = false;
    }

    @Override
    public void onGlobalLayout() {
        locateTarget();
    }

    /**
     * Works out where the target sits inside this overlay; both are measured on screen.
     */
    private void locateTarget() {
        // A width of zero means the target is not laid out yet; the empty rect then dims the whole
        // screen with no hole or frame.
        if (targetView == null || targetView.getWidth() == 0) {
            targetRect.setEmpty();
            invalidate();
            return;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationOnScreen(target);
        getLocationOnScreen(self);
        // Subtracts the two screen positions to get overlay coordinates; for example, a target at
        // (100, 300) and an overlay at (0, 75) give left 100 and top 225.
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // For type 1 the dim and frame are both drawn here, below the children; onDraw skips the
        // dim so it is not drawn twice.
        if (addViewType == 1) {
            drawBackground(canvas);
            super.dispatchDraw(canvas);
        } else {
            // For other types, onDraw has already dimmed before the children are drawn, and the
            // frame goes on top of them.
            super.dispatchDraw(canvas);
            drawFrame(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (addViewType != 1) {
            drawDim(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        drawDim(canvas);
        drawFrame(canvas);
    }

    private void drawDim(Canvas canvas) {
        // An offscreen layer confines the CLEAR paint to the dim, so it cuts the hole without
        // clearing pixels beneath the overlay; restoring composites the holed dim onto the canvas.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(bgColor);
        if (!targetRect.isEmpty()) {
            // A corner radius of half the height gives round ends: a 40 px tall target gets 20 px
            // corners.
            canvas.drawRoundRect(targetRect, targetRect.height() / 2, targetRect.height() / 2, clearPaint);
        }
        canvas.restoreToCount(save);
    }

    private void drawFrame(Canvas canvas) {
        if (bgDrawable != null && !targetRect.isEmpty()) {
            // The frame drawable is stretched to exactly the target's bounds.
            bgDrawable.setBounds((int) targetRect.left, (int) targetRect.top,
                    (int) targetRect.right, (int) targetRect.bottom);
            bgDrawable.draw(canvas);
        }
    }

    public static class Builder {

        private final SocialGuideView guideView;

        private Builder(Context context) {
            // One instance per builder; each setter writes straight into it, and build returns
            // that same instance.
            guideView = new SocialGuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            guideView.bgColor = bgColor;
            return this;
        }

        public Builder setBgDrawable(int resId) {
            // Resolved at once through the guide's context, so the resource must exist when this
            // is called.
            guideView.bgDrawable = ContextCompat.getDrawable(guideView.mContext, resId);
            return this;
        }

        public Builder setAddViewType(int addViewType) {
            guideView.addViewType = addViewType;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public SocialGuideView build() {
            return guideView;
        }
    }
}
