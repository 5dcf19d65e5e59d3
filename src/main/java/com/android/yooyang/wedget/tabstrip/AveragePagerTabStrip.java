package com.android.yooyang.wedget.tabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab strip whose tabs share the strip's width equally instead of scrolling.
 */
public class AveragePagerTabStrip extends PagerSlidingTabStripCus {

    public AveragePagerTabStrip(Context context) {
        super(context);
    }

    public AveragePagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AveragePagerTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addTab(int position, View tabView) {
        super.addTab(position, tabView);
        tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        tabView.setOnClickListener(new AveragePagerTabClickListener(this, position));
    }

    /**
     * Marks the tab at position as selected with the colours already set.
     */
    public void onTabChanged(int position) {
        currentPosition = position;
        currentPositionOffset = 0;
        updateTabColors(position);
    }
}
