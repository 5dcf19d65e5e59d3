package com.android.yooyang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be switched off (setPagingEnabled(false)); pages can
 * still be changed through setCurrentItem. The community tab turns swiping off while a page's own
 * inner tab strip is shown in the title bar.
 */
public class PagingControlViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public PagingControlViewPager(Context context) {
        super(context);
    }

    public PagingControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
