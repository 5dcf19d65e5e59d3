/*
 * Stand-in for the PLA library's PLA_AbsListView (com.huewu.pla.lib.internal): adds the scroll
 * listener type of the PLA views on top of the ListView scroll events.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

    public interface OnScrollListener {
        /** scrollState: 0 idle, 1 touch scroll, 2 fling. */
        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private OnScrollListener plaScrollListener;

    public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (plaScrollListener != null) {
                    plaScrollListener.onScrollStateChanged(PLA_AbsListView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (plaScrollListener != null) {
                    plaScrollListener.onScroll(PLA_AbsListView.this, first, visible, total);
                }
                onScrolled(first, visible, total);
            }
        });
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.plaScrollListener = listener;
    }

    /** Hook for subclasses, called after the listener on every scroll event. */
    protected void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
