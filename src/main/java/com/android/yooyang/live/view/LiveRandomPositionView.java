/*
 * FrameLayout that rebuilds its children on each setLiveRandomPositionViewImages call. It adds one
 * centred main image with an 8 dp margin, then one decoration for each non-null slot, each pinned
 * to a corner with random margins and an endless alpha animation. The animators are kept in a list
 * so stopTwinkles can cancel them both before a rebuild and when the view leaves the window.
 */
package com.android.yooyang.live.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Live-room button (treasure chest, red envelope): the main picture in the middle, up to four
 * decoration pictures (coins, stars) scattered at random spots around it that twinkle. A null
 * decoration is left out.
 */
public class LiveRandomPositionView extends FrameLayout {

    private final Random random = new Random();
    /**
     * Every twinkle started since the last stop, kept so they can be cancelled.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();

    public LiveRandomPositionView(Context context) {
        super(context);
    }

    public LiveRandomPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRandomPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLiveRandomPositionViewImages(Integer decoration1, Integer decoration2,
                                                Integer decoration3, Integer decoration4, int mainImage) {
        // Cancel first, then remove the views, so old animators don't outlive their images.
        stopTwinkles();
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        ImageView main = new ImageView(getContext());
        main.setImageResource(mainImage);
        LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainParams.gravity = Gravity.CENTER;
        // The same 8 dp is the main image's margin and the upper bound of each decoration's random
        // offset; at density 2 it is 16 px.
        int margin = (int) (8 * density);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(main, mainParams);

        Integer[] decorations = {decoration1, decoration2, decoration3, decoration4};
        // Each decoration gets its own corner, nudged at random.
        int[] gravities = {Gravity.TOP | Gravity.START, Gravity.TOP | Gravity.END,
                Gravity.BOTTOM | Gravity.START, Gravity.BOTTOM | Gravity.END};
        // The slot index picks the corner, so decoration1 goes top-start and decoration4
        // bottom-end; a null slot leaves its corner empty rather than shifting the others.
        for (int i = 0; i < decorations.length; i++) {
            if (decorations[i] == null) {
                continue;
            }
            ImageView decoration = new ImageView(getContext());
            decoration.setImageResource(decorations[i]);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = gravities[i];
            // nextInt(margin + 1) gives 0 to margin inclusive, which is 0 to 16 px at density 2.
            params.leftMargin = random.nextInt(margin + 1);
            params.topMargin = random.nextInt(margin + 1);
            params.rightMargin = random.nextInt(margin + 1);
            params.bottomMargin = random.nextInt(margin + 1);
            addView(decoration, params);
            ObjectAnimator twinkle = ObjectAnimator.ofFloat(decoration, "alpha", 1f, 0.2f, 1f);
            // A random period of 1200 to 1999 ms makes the decorations fade out of step with each
            // other.
            twinkle.setDuration(1200 + random.nextInt(800));
            twinkle.setRepeatCount(ValueAnimator.INFINITE);
            twinkle.start();
            animators.add(twinkle);
        }
    }

    private void stopTwinkles() {
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animators once the view leaves the window.
        stopTwinkles();
        super.onDetachedFromWindow();
    }
}
