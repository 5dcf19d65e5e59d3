/*
 * Reserves space for dividers and draws them in grid-style RecyclerViews. getItemOffsets gets the
 * span count from the layout manager and tests whether an item sits in the last row or the last
 * column. It then reserves right and/or bottom space sized by the drawable's intrinsic width and
 * height. onDraw paints a one-pixel line below and to the right of each attached child. The
 * drawable comes from the theme's listDivider attribute or from the caller.
 */
package com.android.yooyang.pay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single-entry attribute array, so the theme's list divider is read at index 0.
     */
    private static final int[] attrs = new int[]{android.R.attr.listDivider};
    private Drawable divider;

    public RecyclerDividerDecoration(Context context) {
        final TypedArray ta = context.obtainStyledAttributes(attrs);
        divider = ta.getDrawable(0);
        // Releases the TypedArray once the drawable has been read, and the array must not be
        // touched after this.
        ta.recycle();
    }

    /**
     * @param drawable 分隔图片
     */
    public RecyclerDividerDecoration(Context context, Drawable drawable) {
        // The context is not read here, and the given drawable is used directly.
        divider = drawable;
    }

    private int resolveSpanCount(RecyclerView parent){
        // Stays -1 for any layout manager other than GridLayoutManager or
        // StaggeredGridLayoutManager.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * In a vertical grid, the last row starts at (childCount - 1) / spanCount * spanCount. Example:
     * with 7 items and 3 spans, 6 / 3 * 3 = 6, so only position 6 qualifies.
     */
    private boolean isLastRow(RecyclerView parent, int itemPosition, int spanCount, int childCount){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // A GridLayoutManager uses this test whatever its orientation.
            if (itemPosition >= (childCount - 1) / spanCount * spanCount)
                return true;
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (itemPosition >= (childCount - 1) / spanCount * spanCount)
                    return true;
            }else{
                // In a horizontal staggered grid each span is a row, so the positions where
                // (position + 1) is a multiple of spanCount count as the last row, for example 2,
                // 5 and 8 with 3 spans.
                if ((itemPosition + 1) % spanCount == 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Mirrors isLastRow. In vertical layouts the last column holds the positions where (position +
     * 1) is a multiple of spanCount, for example 2, 5 and 8 with 3 spans.
     */
    private boolean isLastColumn(RecyclerView parent, int itemPosition, int spanCount, int childCount){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((itemPosition + 1) % spanCount == 0)
                return true;
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemPosition + 1) % spanCount == 0)
                    return true;
            }else{
                // With 7 items and 3 spans, 7 - 1 = 6, so only position 6 qualifies. With 6 items,
                // 6 - 0 = 6, so no position does.
                if (itemPosition >= childCount - childCount % spanCount)
                    return true;
            }
        }
        return false;
    }

    /**
     * Paints a one-pixel horizontal line under each attached child. The line spans the child's
     * margin box plus one divider width, so it reaches the vertical line on the right, whatever
     * the drawable's own height is.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Only attached children are counted, so items that are off screen get no drawing.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            divider.getIntrinsicHeight();
            int bottom = top + 1;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Paints a one-pixel vertical line just right of each child's right margin, running from its
     * top margin to its bottom margin.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            divider.getIntrinsicWidth();
            int right = left + 1;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * The last-row test is checked first, so an item in both the last row and the last column
     * still reserves right space. For example, with 7 items and 3 spans, position 6 gets right
     * space only, positions 2 and 5 get bottom only, and the rest get both.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = resolveSpanCount(parent);
        // The count comes from the adapter rather than the attached children, so the row and
        // column tests work on absolute positions.
        int childCount = parent.getAdapter().getItemCount();
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {//如果是最后一行，则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {//如果是最后一列，则不需要绘制右边
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lines are drawn first, and the vertical lines are drawn over them.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

}
