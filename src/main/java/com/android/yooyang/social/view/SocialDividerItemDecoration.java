package com.android.yooyang.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of a vertical list: a thin line under each item from the divider start position on,
 * and a thick grey gap under the item at the "near" position (the end of a head section), which
 * -1 switches off. Items before the start position get no divider.
 */
public class SocialDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int lineHeight;
    private final int gapHeight;
    private final Paint linePaint = new Paint();
    private final Paint gapPaint = new Paint();
    private int showNearDividePosition = -1;
    private int dividerStartPosition;

    public SocialDividerItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = Math.max(1, (int) (0.5f * density));
        gapHeight = (int) (8 * density);
        linePaint.setColor(0xffe5e5e5);
        gapPaint.setColor(0xfff5f5f5);
    }

    /**
     * Position of the item under which the thick gap is drawn; -1 for none.
     */
    public void setShowNearDividePosition(int position) {
        this.showNearDividePosition = position;
    }

    /**
     * First position that gets a divider under it.
     */
    public void setSocialDividerItemDecorationPosition(int position) {
        this.dividerStartPosition = position;
    }

    private int dividerHeight(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return 0;
        }
        if (position == showNearDividePosition) {
            return gapHeight;
        }
        return position >= dividerStartPosition ? lineHeight : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight(parent.getChildAdapterPosition(view));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int height = dividerHeight(position);
            if (height == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, position == showNearDividePosition ? gapPaint : linePaint);
        }
    }
}
