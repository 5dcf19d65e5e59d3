/*
 * This GridView draws 1-pixel divider lines over its children after they are drawn normally. It
 * derives the column count from the first child's width. Each cell gets a right line, a bottom
 * line or both depending on where it sits. The first two cells also get a top line, and vertical
 * lines are added after the last child of an incomplete last row.
 */
package com.android.yooyang.square;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.android.yooyang.R;

public class LineGridView extends GridView {
    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View cell0 = getChildAt(0);
        if (cell0 == null) {
            return;
        }
        // For example, a 1080-wide grid whose first cell is 360 wide gives 3 columns. With no
        // children, the method has already returned.
        int columNum = getWidth() / cell0.getWidth();
        int childCount = getChildCount();
        // A new Paint is built on every draw pass. It is a 1-pixel stroke in the square_divider
        // color.
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getContext().getResources().getColor(R.color.square_divider));
        mPaint.setStrokeWidth(1);

        for (int i = 0; i < childCount; i++) {
            View cell = getChildAt(i);
            // 绘制单元格右边和底部的分隔线
            if ((i + 1) % columNum == 0) {
                // A cell that ends a row ((i+1) divisible by the column count) gets only a bottom
                // line, so nothing is drawn on the grid's right edge.
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), mPaint);
            } else if ((i + 1) > (childCount - (childCount % columNum))) {
                // Cells in an incomplete last row get only a right line. For example, with 7
                // children and 3 columns the threshold is 7-1=6, so index 6 lands here. When every
                // row is full the threshold equals childCount and no cell reaches this branch.
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mPaint);
            } else {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mPaint);
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), mPaint);
            }

            // 绘制前两个单元格的顶部线
            if (i<2) {
                // Only indexes 0 and 1 get a top line, whatever the column count is.
                canvas.drawLine(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getTop(), mPaint);
            }
        }

        // 绘制剩余单元格的边框
        int cellAddCount = childCount % columNum;
        if (cellAddCount != 0) {
            // Vertical lines are drawn at the last child's right edge and then one cell width
            // further for each step. For example, with 7 children and 3 columns there is 1
            // leftover cell, giving two lines: at its right and at the right of the first empty
            // slot.
            for (int i = 0; i < columNum - cellAddCount; i++) {
                View cell = getChildAt(childCount - 1);
                canvas.drawLine(cell.getRight() + cell.getWidth() * i, cell.getTop(), cell.getRight() + cell.getWidth() * i, cell.getBottom(), mPaint);
            }
        }
    }
}
