/*
 * Draws a divider drawable under the visible children of a RecyclerView, and onDraw does the
 * drawing each frame. The drawable starts as the divider_program resource and setDrawable can
 * replace it. Dividers under every visible child except the last start at a fixed x of 20. The
 * last visible child's divider starts at the parent's left padding.
 */
package com.android.yooyang.lvb.program;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.yooyang.R;

public class ProgramDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;

    public ProgramDividerDecoration(Context context) {
        Resources resources = context.getResources();
        divider = resources.getDrawable(R.drawable.divider_program);
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();

        // The loop stops at childCount - 1 so the last visible child is left to the block below.
        // With zero or one child the loop body never runs.
        for (int i = 0; i < childCount - 1; i++) {

            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The band runs from the child's bottom edge down by the drawable's intrinsic height.
            // For example, a bottom of 300 with height 2 draws y 300..302 from x 20 to the child's
            // right edge.
            int top = child.getBottom();
            int bottom = top + divider.getIntrinsicHeight();
            // This is a raw pixel value and is not scaled for screen density.
            int left = 20;
            int right = child.getRight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // The last divider starts at the parent's left padding instead of the fixed inset
        if (childCount > 0) {
            // Only the last visible child is handled here, which may not be the adapter's last
            // item while scrolling.
            View child = parent.getChildAt(childCount - 1);
            int left = parent.getPaddingLeft();
            int top = child.getBottom();
            int bottom = top + divider.getIntrinsicHeight();
            int right = child.getRight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.bottom = divider.getIntrinsicHeight();

        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints before the item views, so the dividers sit beneath the children.
        drawVertical(c, parent);
    }

    /**
     * The new drawable is used from the next draw onward. A null argument throws
     * IllegalArgumentException instead of being stored.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }

        divider = drawable;
    }
}
