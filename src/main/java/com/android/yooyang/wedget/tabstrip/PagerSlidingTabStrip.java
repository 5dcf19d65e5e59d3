package com.android.yooyang.wedget.tabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Tab strip of the profile screens. Besides the plain strip it lets the caller set the tab
 * spacing and text size, recolour the tabs through onTabChanged, and note whether the viewer
 * follows the profile's owner (onAttentionChanged).
 */
public class PagerSlidingTabStrip extends PagerSlidingTabStripCus {

    private boolean attention;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param tabPadding padding on each side of a tab's text, in px
     * @param tabMargin  gap between two tabs, in px
     */
    public void setItemWidth(int tabPadding, int tabMargin) {
        this.tabPadding = tabPadding;
        this.tabMargin = tabMargin;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Text size of the tabs, in px.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            }
        }
    }

    @Override
    protected void addTab(int position, View tabView) {
        super.addTab(position, tabView);
        tabView.setOnClickListener(new PagerTabClickListener(this, position));
    }

    /**
     * Marks the tab at position as selected, colouring it and the others with the given colour
     * resources.
     */
    public void onTabChanged(int position, int normalColorRes, int selectedColorRes) {
        currentPosition = position;
        currentPositionOffset = 0;
        updateTabColors(position, normalColorRes, selectedColorRes);
    }

    /**
     * Records whether the viewer follows the owner of the profile.
     */
    public void onAttentionChanged(boolean attention) {
        this.attention = attention;
    }

    public boolean isAttention() {
        return attention;
    }
}
