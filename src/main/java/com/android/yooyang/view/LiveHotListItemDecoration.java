/*
 * Spaces grid items horizontally. Items from startPosition on get side spacing on the outer edge
 * of the first and last columns and inner spacing everywhere else, while earlier items get no
 * offsets at all.
 */
package com.android.yooyang.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LiveHotListItemDecoration extends RecyclerView.ItemDecoration {
    private int spacingInside;
    private int spacingSide;
    private int spanCount;
    private int startPosition;

    public LiveHotListItemDecoration(int spanCount, int startPosition, int spacingSide, int spacingInside) {
        this.spanCount = spanCount;
        this.startPosition = startPosition;
        this.spacingSide = spacingSide;
        this.spacingInside = spacingInside;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if(childAdapterPosition < startPosition){
            return;
        }

        int newSpanCount = spanCount;
        // Column comes from the raw adapter position, not from position minus startPosition. With
        // spanCount 3, position 4 is column 1 and gets inner spacing on both sides. With spanCount
        // 1 every item is column 0.
        int column = childAdapterPosition % newSpanCount;
        if(column == 0){
            outRect.left = spacingSide;
            outRect.right = spacingInside;
        }else if(column == newSpanCount-1){
            outRect.left = spacingInside;
            outRect.right = spacingSide;
        }else{
            outRect.left = outRect.right = spacingInside;
        }
    }
}
