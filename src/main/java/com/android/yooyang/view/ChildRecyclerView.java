/*
 * Decides on every touch event, before normal dispatch, whether the parent may intercept, by
 * comparing how far the finger has moved on each axis since it went down.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontal RecyclerView placed inside a vertical list. A mainly sideways drag stays with this
 * list; a mainly vertical one is handed back to the parent so the outer list scrolls.
 */
public class ChildRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public ChildRecyclerView(Context context) {
        super(context);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The parent is blocked at once on down, so it cannot take the gesture before any
                // movement shows its direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Distances are counted from the down point, and a tie stays with this list: 10 px
                // right and 10 px down keeps the parent blocked, while 5 px right and 12 px down
                // frees it.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the block at the end lets the next gesture start with the parent free to
                // intercept.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
