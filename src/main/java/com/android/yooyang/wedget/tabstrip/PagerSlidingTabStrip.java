package com.android.yooyang.wedget.tabstrip;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
     * @param itemWidth  width of each tab in px; 0 shares the strip's width equally
     * @param interWidth gap between two tabs, in px
     * @param tabPadding padding on each side of a tab's text, in px
     */
    public void setItemWidthAndInterWidth(int itemWidth, int interWidth, int tabPadding) {
        this.itemWidth = itemWidth;
        this.shouldExpand = itemWidth == 0;
        this.tabMargin = interWidth;
        this.tabPadding = tabPadding;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the tab at position as selected: it gets the background leftBgRes when it is the first
     * tab and rightBgRes otherwise, and its text the colour selectedColorRes; the other tabs lose
     * their background.
     */
    public void onTabBgChanged(int position, int leftBgRes, int rightBgRes, int selectedColorRes) {
        currentPosition = position;
        currentPositionOffset = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (i == position) {
                child.setBackgroundResource(i == 0 ? leftBgRes : rightBgRes);
            } else {
                child.setBackgroundResource(0);
            }
        }
        selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        updateTabColors(position);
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
