/*
 * Grid layout manager that measures itself from its items, so a grid can take the full size of its
 * content, for example inside a scrolling parent. onMeasure walks every item, measures a child
 * through measureChild into a shared two-slot array, and adds one size per row or column. A
 * dimension whose spec is EXACTLY keeps the size the parent gave it.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Reused scratch array: slot 0 holds the last measured width with horizontal margins, slot 1
     * the height with vertical margins.
     */
    private int[] measureCache = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Writes into measuredDimension and changes nothing else; when no child is measured, the array
     * keeps whatever values it held before.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if (position < this.getItemCount()) {
            try {
                // every item is measured from the first one
                View child = recycler.getViewForPosition(0);
                if (child != null) {
                    ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, this.getPaddingLeft() + this.getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, this.getPaddingTop() + this.getPaddingBottom(), p.height);
                    child.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // The view is handed back to the recycler after measuring, so a view taken
                    // only for measuring is returned to the recycler rather than left with the
                    // caller.
                    recycler.recycleView(child);
                }
            } catch (Exception ex) {
                // Any exception is printed and swallowed, so that item's size falls back to the
                // values still in the cache.
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = this.getItemCount();
        int span = this.getSpanCount();

        // For vertical grids the height gains one cell height each time a row starts (i % span ==
        // 0), and the width is the first cell's width; e.g. span 3, 7 items 100 tall, rows start
        // at 0, 3 and 6, so height is 300. Orientation 0 is horizontal and swaps the roles.
        for (int i = 0; i < count; ++i) {
            this.measureChild(recycler, i, MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), this.measureCache);
            // With no items the loop does nothing, so both sizes stay 0 unless a spec is EXACTLY.
            if (this.getOrientation() == 0) {
                if (i % span == 0) {
                    width += this.measureCache[0];
                }

                if (i == 0) {
                    height = this.measureCache[1];
                }
            } else {
                if (i % span == 0) {
                    height += this.measureCache[1];
                }

                if (i == 0) {
                    width = this.measureCache[0];
                }
            }
        }

        // The cases fall through: an EXACTLY width replaces the summed width and execution goes on
        // to the height check, which does the same for height, so setMeasuredDimension is reached
        // in every case.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
            default:
                switch (heightMode) {
                    case MeasureSpec.EXACTLY:
                        height = heightSize;
                    default:
                        this.setMeasuredDimension(width, height);
                }
        }
    }
}
