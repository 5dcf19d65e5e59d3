package com.android.yooyang.wedget.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling row of text tabs, one per page of a ViewPager, titled by the adapter's page titles.
 * A bar under the selected tab follows the pager while it is swiped, and the row scrolls to keep
 * the selected tab in view. Subclasses can restyle each tab in addTab before it is added.
 */
public class PagerSlidingTabStripCus extends HorizontalScrollView {

    ViewPager pager;
    protected final LinearLayout tabsContainer;
    protected int tabCount;
    protected int currentPosition;
    protected float currentPositionOffset;
    protected int tabPadding;
    protected int tabMargin;
    protected float textSize;
    protected int normalColor = 0xff999999;
    protected int selectedColor = 0xff333333;
    protected int indicatorColor;
    protected int indicatorHeight;
    protected final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ViewPager.OnPageChangeListener delegatePageListener;
    /** Tabs share the strip's width equally. */
    protected boolean shouldExpand;
    /** Fixed tab width in px when positive. */
    protected int itemWidth;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStripCus(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripCus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripCus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        float density = getResources().getDisplayMetrics().density;
        tabPadding = (int) (12 * density);
        indicatorHeight = (int) (2 * density);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        indicatorColor = selectedColor;
    }

    /**
     * The pager must already have its adapter; the tabs are built from it at once.
     */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds every tab from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            addTab(i, tab);
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabColors(currentPosition);
    }

    protected void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new PagerCusTabClickListener(this, position));
        tabView.setPadding(tabPadding, 0, tabPadding, 0);
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if (position > 0) {
            params.leftMargin = tabMargin;
        }
        tabsContainer.addView(tabView, position, params);
    }

    /**
     * @param tabPadding  padding on each side of a tab's text, in px
     * @param leftInset   space before the first tab, in px
     * @param rightInset  space after the last tab, in px
     */
    public void setTabPadding(int tabPadding, int leftInset, int rightInset) {
        this.tabPadding = tabPadding;
        tabsContainer.setPadding(leftInset, 0, rightInset, 0);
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

    /** Whether the tabs share the strip's width equally instead of taking their text's width. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the tab at position as selected, colouring it and the others with the given colour
     * resources.
     */
    public void setSelectedTab(int position, int normalColorRes, int selectedColorRes) {
        currentPosition = position;
        currentPositionOffset = 0;
        updateTabColors(position, normalColorRes, selectedColorRes);
    }

    /**
     * Called when the pager settles on a page; recolours the tabs.
     */
    protected void onPageChanged(int position) {
        updateTabColors(position);
    }

    /**
     * Colours the tab at position with the selected colour resource and the others with the
     * normal one; both stay in use for later page changes.
     */
    public void updateTabColors(int position, int normalColorRes, int selectedColorRes) {
        normalColor = ContextCompat.getColor(getContext(), normalColorRes);
        selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        indicatorColor = selectedColor;
        updateTabColors(position);
    }

    protected void updateTabColors(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? selectedColor : normalColor);
            }
        }
        invalidate();
    }

    protected void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Keeps the selected tab roughly in the middle of the strip.
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft() + tabPadding;
        float right = currentTab.getRight() - tabPadding;
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            float nextLeft = nextTab.getLeft() + tabPadding;
            float nextRight = nextTab.getRight() - tabPadding;
            left = currentPositionOffset * nextLeft + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextRight + (1f - currentPositionOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor);
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
