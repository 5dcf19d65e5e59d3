/*
 * Stand-in for overscroll-decor's OverScrollDecoratorHelper (me.everything.android.ui.overscroll):
 * gives a horizontal scroll view or a RecyclerView an iOS-like bounce: dragging past an end moves
 * the view with resistance, and it springs back when let go.
 */
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    /** Share of the finger's movement past an end that moves the view. */
    private static final float RESISTANCE = 0.33f;

    public static void setUpOverScroll(HorizontalScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnTouchListener(new BounceTouchListener(true));
    }

    /**
     * Both setUpOverScroll overloads here return nothing, unlike overscroll-decor, whose helpers
     * return the decor object they attach.
     */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnTouchListener(new BounceTouchListener(orientation == ORIENTATION_HORIZONTAL));
    }

    private static final class BounceTouchListener implements View.OnTouchListener {
        private final boolean horizontal;
        private float last;
        private boolean tracking;
        private float offset;

        BounceTouchListener(boolean horizontal) {
            this.horizontal = horizontal;
        }

        private boolean canScroll(View view, int direction) {
            return horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction);
        }

        private void apply(View view) {
            if (horizontal) {
                view.setTranslationX(offset);
            } else {
                view.setTranslationY(offset);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float position = horizontal ? event.getRawX() : event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    view.animate().cancel();
                    last = position;
                    tracking = true;
                    return false;
                case MotionEvent.ACTION_MOVE: {
                    if (!tracking) {
                        last = position;
                        tracking = true;
                        return false;
                    }
                    float delta = position - last;
                    last = position;
                    // dragging towards +x/+y scrolls to the start (direction -1), and the reverse
                    boolean pastEnd = offset != 0 || (delta > 0 && !canScroll(view, -1))
                            || (delta < 0 && !canScroll(view, 1));
                    if (!pastEnd) {
                        return false;
                    }
                    // This stub moves the view by the same third of the finger's travel whether
                    // the drag goes further past the end or back towards rest, unlike
                    // overscroll-decor, which resists only the outward drag and follows the finger
                    // one to one on the way back.
                    float next = offset + delta * RESISTANCE;
                    // crossing back over the rest position hands the drag back to the view
                    if (offset != 0 && Math.signum(next) != Math.signum(offset)) {
                        next = 0;
                    }
                    offset = next;
                    apply(view);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    // The spring-back here is a fixed 300 ms ease-out from wherever the view was
                    // left, unlike overscroll-decor, which times its bounce-back from the drag's
                    // speed and distance.
                    if (offset != 0) {
                        offset = 0;
                        if (horizontal) {
                            view.animate().translationX(0).setDuration(300)
                                    .setInterpolator(new DecelerateInterpolator()).start();
                        } else {
                            view.animate().translationY(0).setDuration(300)
                                    .setInterpolator(new DecelerateInterpolator()).start();
                        }
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }
    }
}
