package com.android.yooyang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CircleIndicator that always takes just the width of its dots, whatever the layout asks, so it
 * can sit beside other views in a row.
 */
public class CircleWrapContentIndicator extends CircleIndicator {

    public CircleWrapContentIndicator(Context context) {
        super(context);
    }

    public CircleWrapContentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleWrapContentIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDotsWidth() + getPaddingLeft() + getPaddingRight(), getMeasuredHeight());
    }
}
