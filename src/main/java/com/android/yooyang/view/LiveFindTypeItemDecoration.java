package com.android.yooyang.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between the cards of a live list. Type TYPE_HORIZONTAL puts space to the right of every card
 * but the last (a sideways row); any other type puts it under every card but the last.
 */
public class LiveFindTypeItemDecoration extends RecyclerView.ItemDecoration {

    public static final int TYPE_HORIZONTAL = 1;

    private final int type;
    private final int space;

    public LiveFindTypeItemDecoration(int type, int space) {
        this.type = type;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        boolean last = position == adapter.getItemCount() - 1;
        if (last) {
            return;
        }
        if (type == TYPE_HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
