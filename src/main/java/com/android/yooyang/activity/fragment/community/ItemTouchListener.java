/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. Each intercepted event
 * goes to a GestureDetector whose helper, ItemLongPressListener, reports long presses itself,
 * while a finished single tap makes the detector return true here and the row under the finger is
 * reported as a click. Both callbacks get the row's adapter position and a null extra argument.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchListener implements RecyclerView.OnItemTouchListener {
    ItemClickListener itemListener;
    private GestureDetector gestureDetector;


    public ItemTouchListener(Context context, RecyclerView recyclerView, ItemClickListener itemListener) {
        this.itemListener = itemListener;
        this.gestureDetector = new GestureDetector(context, new ItemLongPressListener(this,recyclerView));
    }


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The row and listener checks come first and short-circuit, so the detector only sees
        // events that land on a row.
        if (child != null && itemListener != null && gestureDetector.onTouchEvent(e)) {
            itemListener.onItemClick(child, recyclerView.getChildAdapterPosition(child),null);
        }
        // Never claims the gesture, so scrolling and the rows' own views still get every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }


    public interface ItemClickListener {

        public void onItemLongClick(View view, int position, Object o);

        public void onItemClick(View view, int position, Object o);
    }

}
