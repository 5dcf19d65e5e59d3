/*
 * Gives every RecyclerView item the same margin on all four sides, read once in pixels from the
 * rv_pay_item_margin dimension, so neighbouring items end up twice that value apart.
 */
package com.android.yooyang.pay;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.yooyang.R;

public class RecyclerMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public RecyclerMarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.rv_pay_item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }

}
