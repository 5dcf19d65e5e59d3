/*
 * Gesture callbacks for the detector inside ItemTouchListener: a long press reports the row under
 * the finger to that listener's shared item callback, and returning true from onSingleTapUp is
 * what makes the owner's onInterceptTouchEvent treat a finished tap as an item click.
 */
package com.android.yooyang.activity.fragment.community;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ItemLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final ItemTouchListener itemTouchListener;
    final RecyclerView recyclerView;

    ItemLongPressListener(ItemTouchListener itemTouchListener, RecyclerView recyclerView) {
        this.itemTouchListener = itemTouchListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A press outside every row gives null here, so no callback fires.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && itemTouchListener.itemListener != null) {
            itemTouchListener.itemListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child), null);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
