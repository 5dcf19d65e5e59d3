/*
 * A horizontally scrolling row of tabs kept in step with a ViewPager. setViewPager stores the
 * pager, adds the inner forwarder as its page listener and calls populateTabs. populateTabs builds
 * one child of tabsContainer per adapter page: icon buttons when the adapter implements
 * TabIconProvider, text views otherwise. As the pager scrolls, the forwarder records the page
 * position and offset. onDraw uses them to slide the indicator, scrollToTab uses them to keep the
 * tab in view, and the forwarder then hands every event on to pageChangeListener. Methods that
 * read pager need setViewPager to have run first.
 */
package com.android.yooyang.wedget.tabstrip;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.DeviceUtils;

import java.util.Locale;

public class ProFileSlidingTabStrip extends HorizontalScrollView {
    /**
     * Platform attributes read together in the constructor; the returned TypedArray follows this
     * order, so index 0 is the text size and 1 the text colour.
     */
    private static final int[] TEXT_ATTRS = {
            android.R.attr.textSize,
            android.R.attr.textColor
    };
    private final float[] cornerRadii;
    private boolean tabsEnabled;
    /**
     * Shared layout params: addTab hands one of these three to every tab, choosing by view type
     * and expandTabs.
     */
    protected LinearLayout.LayoutParams expandedTabParams;
    protected LinearLayout.LayoutParams iconTabParams;
    protected LinearLayout tabsContainer;
    /**
     * Set by setViewPager; populateTabs, selectTab, the icon restyling and the page forwarder all
     * read it, so they need that call first.
     */
    protected ViewPager pager;
    protected Paint indicatorPaint;
    protected Paint dividerPaint;
    /**
     * The one forwarder added to the pager; it writes selectedPosition and positionOffset and
     * relays each event to pageChangeListener.
     */
    protected final ProFileSlidingTabStrip.PageChangeForwarder pageListener = new ProFileSlidingTabStrip.PageChangeForwarder();
    protected Locale locale;
    protected int tabCount;
    /**
     * Tab index the indicator starts from; written by the forwarder on scroll, by populateTabs
     * from the pager's current item and by state restore.
     */
    protected int selectedPosition = 0;
    /**
     * Fraction, from 0 toward 1, of the way from selectedPosition to the next page; onDraw blends
     * the indicator's edges with it.
     */
    protected float positionOffset = 0.0F;
    protected int indicatorColor = -10066330;
    /**
     * Zero makes the indicator as wide as the tab under it; any other value draws an indicator
     * this many pixels wide, centred on that tab.
     */
    protected int indicatorWidth = 0;
    protected int underlineColor = 436207616;
    protected int dividerColor = 436207616;
    protected boolean expandTabs = false;
    protected boolean allCaps = true;
    protected boolean boldSelected = false;
    /**
     * This field and the five below start as dp values, and textSize as sp; the constructor turns
     * them into pixels before attributes may replace them.
     */
    protected int scrollOffset = 52;
    protected int indicatorHeight = 8;
    protected int underlineHeight = 2;
    protected int dividerPadding = 12;
    protected int tabPadding = 20;
    protected int dividerWidth = 1;
    protected int textSize = 13;
    protected int textColor = -3026478;
    protected Typeface typeface = null;
    protected int typefaceStyle = 0;
    /**
     * Last x offset passed to scrollTo, so scrollToTab can skip scrolling when the target has not
     * moved.
     */
    protected int lastScrollX = 0;
    protected int tabBackgroundResId;
    protected LinearLayout.LayoutParams textTabParams;
    /**
     * Left and right padding, in raw pixels, that addTab gives every tab view; set to 3 without
     * density scaling.
     */
    protected int tabSidePadding;
    /**
     * Radius ratios from attributes; when non-zero, onDraw recomputes the pixel radii on each draw
     * from the strip height or the indicator's width.
     */
    protected float indicatorRadiusRatioX;
    protected float indicatorRadiusRatioY;
    protected float indicatorRadiusX;
    protected float indicatorRadiusY;
    protected int initialTab;
    /**
     * Outside listener that receives every pager event after the strip has handled it; null means
     * events stop at the strip.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    protected Activity activity;

    public ProFileSlidingTabStrip(Context context) {
        this(context, (AttributeSet) null);
    }

    public ProFileSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProFileSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.tabBackgroundResId = R.drawable.background_tab;
        this.indicatorRadiusRatioX = 0.0F;
        this.indicatorRadiusRatioY = 0.0F;
        this.indicatorRadiusX = 20.0F;
        this.indicatorRadiusY = 20.0F;
        this.initialTab = 0;
        // Fill-viewport lets tabsContainer stretch to the strip's width when the tabs are
        // narrower, which the weighted expanded params need in order to share the space.
        this.setFillViewport(true);
        this.setWillNotDraw(false);
        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.addView(this.tabsContainer);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Unit 1 is dip: at density 2.0 the default scrollOffset of 52 becomes 104 pixels.
        this.scrollOffset = (int) TypedValue.applyDimension(1, (float) this.scrollOffset, dm);
        this.indicatorHeight = (int) TypedValue.applyDimension(1, (float) this.indicatorHeight, dm);
        this.underlineHeight = (int) TypedValue.applyDimension(1, (float) this.underlineHeight, dm);
        this.dividerPadding = (int) TypedValue.applyDimension(1, (float) this.dividerPadding, dm);
        this.tabPadding = (int) TypedValue.applyDimension(1, (float) this.tabPadding, dm);
        this.dividerWidth = (int) TypedValue.applyDimension(1, (float) this.dividerWidth, dm);
        // Unit 2 is sp, so the default text size follows the user's font scale as well as density.
        this.textSize = (int) TypedValue.applyDimension(2, (float) this.textSize, dm);
        // Attribute values win over the converted defaults; getDimensionPixelSize already returns
        // pixels, so no second conversion is needed.
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        this.textSize = a.getDimensionPixelSize(0, this.textSize);
        this.textColor = a.getColor(1, this.textColor);
        a.recycle();
        // Each read takes a position in the Ga styleable array and keeps the current field value
        // when the attribute is absent from the layout.
        a = context.obtainStyledAttributes(attrs, R.styleable.Ga);
        this.indicatorColor = a.getColor(2, this.indicatorColor);
        this.underlineColor = a.getColor(12, this.underlineColor);
        this.dividerColor = a.getColor(0, this.dividerColor);
        this.indicatorHeight = a.getDimensionPixelSize(3, this.indicatorHeight);
        this.underlineHeight = a.getDimensionPixelSize(13, this.underlineHeight);
        this.dividerPadding = a.getDimensionPixelSize(1, this.dividerPadding);
        this.tabPadding = a.getDimensionPixelSize(10, this.tabPadding);
        this.tabBackgroundResId = a.getResourceId(9, this.tabBackgroundResId);
        this.expandTabs = a.getBoolean(8, this.expandTabs);
        this.scrollOffset = a.getDimensionPixelSize(7, this.scrollOffset);
        this.allCaps = a.getBoolean(11, this.allCaps);
        this.boldSelected = a.getBoolean(4, this.boldSelected);
        this.indicatorRadiusRatioX = a.getFloat(5, this.indicatorRadiusRatioX);
        this.indicatorRadiusRatioY = a.getFloat(6, this.indicatorRadiusRatioY);
        a.recycle();
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStrokeWidth((float) this.dividerWidth);
        // Text tabs wrap their content in width and fill the height; setTextTabMargins and
        // setTabMarginsAndIndicatorWidth later change this object's width and margins.
        this.textTabParams = new LinearLayout.LayoutParams(-2, -1);
        // Icon tabs are a fixed 20 dp square, centred vertically by gravity 16.
        this.iconTabParams = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20));
        this.iconTabParams.gravity = 16;
        // Width 0 with weight 1 gives every expanded tab an equal share of the container's width.
        this.expandedTabParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        float ratioX = this.indicatorRadiusRatioX;
        float ratioY = this.indicatorRadiusRatioY;
        this.cornerRadii = new float[]{ratioX, ratioX, ratioY, ratioY, ratioY, ratioY, ratioX, ratioX};
        this.expandedTabParams.rightMargin = this.expandedTabParams.leftMargin = this.tabPadding;
        this.tabSidePadding = 3;
        // Locale used to uppercase titles in updateTabStyles on API levels below 14, taken from
        // the current resource configuration.
        if (this.locale == null) {
            this.locale = this.getResources().getConfiguration().locale;
        }

    }

    public void attach(Activity activity, int initialTab, final View view, final ImageView firstImage, final ImageView secondImage, final View otherView) {
        this.activity = activity;
        this.initialTab = initialTab;
    }

    /**
     * Gives text tabs a content width of totalWidth minus both margins, so each tab with its
     * margins spans totalWidth: 200 with margin 20 leaves 160. No layout is requested, so call
     * this before the tabs are built.
     */
    public void setTabMarginsAndIndicatorWidth(int totalWidth, int tabMargin, int indicatorWidth) {
        this.textTabParams.width = totalWidth - tabMargin * 2;
        this.textTabParams.leftMargin = this.textTabParams.rightMargin = tabMargin;
        this.indicatorWidth = indicatorWidth;
    }

    protected void addTextTab(int position, String title) {
        this.addColoredTextTab(position, title, R.color.communtity_tab_nomarl);
    }

    public void setTabsEnabled(boolean tabsEnabled) {
        this.tabsEnabled = tabsEnabled;
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        this.invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = this.getResources().getColor(resId);
        this.invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        this.invalidate();
    }

    public void setTextTabWidth(int width) {
        this.textTabParams.width = width;
    }

    public void setScrollOffset(int scrollOffsetPx) {
        this.scrollOffset = scrollOffsetPx;
        this.invalidate();
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public int getUnderlineColor() {
        return this.underlineColor;
    }

    public int getUnderlineHeight() {
        return this.underlineHeight;
    }

    public boolean isAllCaps() {
        return this.allCaps;
    }

    /**
     * Draws, in order, the indicator under the selected tab, the full-width underline and the
     * dividers between tabs; the indicator sits on the bottom edge, indicatorHeight tall.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor and when there are no tabs, since getChildAt would then
        // return null for the selected tab.
        if (!this.isInEditMode() && this.tabCount != 0) {
            int height = this.getHeight();
            this.indicatorPaint.setColor(this.indicatorColor);
            View currentTab = this.tabsContainer.getChildAt(this.selectedPosition);
            float lineLeft = (float) currentTab.getLeft();
            float lineRight = (float) currentTab.getRight();
            // While scrolling toward the next page, each edge moves linearly: offset 0.25, with
            // the current tab at 0 to 100 and the next at 100 to 220, gives edges 25 and 130.
            if (this.positionOffset > 0.0F && this.selectedPosition < this.tabCount - 1) {
                View nextTab = this.tabsContainer.getChildAt(this.selectedPosition + 1);
                float nextTabLeft = (float) nextTab.getLeft();
                float nextTabRight = (float) nextTab.getRight();
                lineLeft = this.positionOffset * nextTabLeft + (1.0F - this.positionOffset) * lineLeft;
                lineRight = this.positionOffset * nextTabRight + (1.0F - this.positionOffset) * lineRight;
            }

            float cx;
            // Fixed-width mode centres the indicator on the blended tab; radius ratios are scaled
            // by the strip height, so height 48 and ratio 0.5 give a radius of 24.
            if (this.indicatorWidth != 0) {
                cx = (lineLeft + lineRight) / 2.0F;
                if (this.indicatorRadiusRatioX != 0.0F) {
                    this.indicatorRadiusX = (float) height * this.indicatorRadiusRatioX;
                }

                if (this.indicatorRadiusRatioY != 0.0F) {
                    this.indicatorRadiusY = this.indicatorRadiusRatioY * (float) height;
                }

                // The float drawRoundRect overload exists only from API 21, so older devices get
                // square corners.
                if (Build.VERSION.SDK_INT < 21) {
                    // indicatorWidth / 2 is integer division, so a width of 41 puts 20 pixels on
                    // each side of cx.
                    canvas.drawRect(cx - this.indicatorWidth / 2, (float) (height - this.indicatorHeight), cx + this.indicatorWidth / 2, (float) height, this.indicatorPaint);
                } else {
                    canvas.drawRoundRect(cx - this.indicatorWidth / 2, (float) (height - this.indicatorHeight), cx + this.indicatorWidth / 2, (float) height, this.indicatorRadiusX, this.indicatorRadiusY, this.indicatorPaint);
                }
            } else {
                // Full-width mode spans the blended edges, and the radius ratios are scaled by
                // that width instead of the height.
                if (this.indicatorRadiusRatioX != (float) 0) {
                    this.indicatorRadiusX = (lineRight - lineLeft) * this.indicatorRadiusRatioX;
                }

                if ((double) this.indicatorRadiusRatioY != 0.0D) {
                    this.indicatorRadiusY = (lineRight - lineLeft) * this.indicatorRadiusRatioY;
                }

                if (Build.VERSION.SDK_INT < 21) {
                    canvas.drawRect(lineLeft, (float) (height - this.indicatorHeight), lineRight, (float) height, this.indicatorPaint);
                } else {
                    canvas.drawRoundRect(lineLeft, (float) (height - this.indicatorHeight), lineRight, (float) height, this.indicatorRadiusX, this.indicatorRadiusY, this.indicatorPaint);
                }
            }

            // The underline reuses indicatorPaint with another colour, which is why the indicator
            // colour is set again at the start of every draw.
            this.indicatorPaint.setColor(this.underlineColor);
            if (Build.VERSION.SDK_INT < 21) {
                canvas.drawRect(0.0F, (float) (height - this.underlineHeight), (float) this.tabsContainer.getWidth(), (float) height, this.indicatorPaint);
            } else {
                canvas.drawRoundRect(0.0F, (float) (height - this.underlineHeight), (float) this.tabsContainer.getWidth(), (float) height, 20.0F, 20.0F, this.indicatorPaint);
            }

            // Dividers go at the right edge of every tab but the last, inset from top and bottom
            // by dividerPadding; cx is reused for their x position.
            this.dividerPaint.setColor(this.dividerColor);
            int i = 0;

            for (int lastIndex = this.tabCount - 1; i < lastIndex; ++i) {
                View tab = this.tabsContainer.getChildAt(i);
                cx = (float) tab.getRight();
                canvas.drawLine(cx, (float) this.dividerPadding, cx, (float) (height - this.dividerPadding), this.dividerPaint);
            }

        }
    }

    /**
     * Expects the state built by onSaveInstanceState here; it passes the wrapped parent state on
     * and restores the selected index before relayout.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        ProFileSlidingTabStrip.SavedState savedState = (ProFileSlidingTabStrip.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.selectedPosition = savedState.position;
        this.requestLayout();
    }

    /**
     * Wraps the parent's state with the selected tab index so the indicator position survives
     * recreation.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ProFileSlidingTabStrip.SavedState savedState = new ProFileSlidingTabStrip.SavedState(superState);
        savedState.position = this.selectedPosition;
        return savedState;
    }

    /**
     * Forwards every scroll change to onScrollAdjust, which does nothing here and can be
     * overridden by subclasses.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        this.onScrollAdjust(l, t, oldl, oldt);
    }

    public void onScrollAdjust(int l, int t, int oldl, int oldt) {
    }

    /**
     * Rebuilds all tabs from the pager's adapter. For three text pages with page 1 current, page 0
     * gets addTextTab, page 1 addSelectedTextTab and page 2, the last, addSingleLineTextTab.
     * updateTabStyles then applies textColor to every text tab, replacing the colours chosen here
     * until a selection restyle runs.
     */
    public void populateTabs() {
        this.tabsContainer.removeAllViews();
        this.tabCount = this.pager.getAdapter().getCount();

        for (int i = 0; i < this.tabCount; ++i) {
            if (this.pager.getAdapter() instanceof ProFileSlidingTabStrip.TabIconProvider) {
                // Icon adapters: one icon tab a page, the current page's icon selected and the
                // others unselected.
                this.selectedPosition = this.pager.getCurrentItem();
                if (i == this.selectedPosition) {
                    this.addIconTab(i, ((ProFileSlidingTabStrip.TabIconProvider) this.pager.getAdapter()).getSelectedIcon(i));
                } else if (i == this.tabCount - 1) {
                    this.addIconTab(i, ((ProFileSlidingTabStrip.TabIconProvider) this.pager.getAdapter()).getUnselectedIcon(i));
                } else {
                    this.addIconTab(i, ((ProFileSlidingTabStrip.TabIconProvider) this.pager.getAdapter()).getUnselectedIcon(i));
                }
            } else {
                // Text adapters must return a non-null title for every page, since toString is
                // called on it.
                this.selectedPosition = this.pager.getCurrentItem();
                String title = this.pager.getAdapter().getPageTitle(i).toString();
                if (i == this.selectedPosition) {
                    this.addSelectedTextTab(i, this.pager.getAdapter().getPageTitle(i).toString());
                } else if (i == this.tabCount - 1) {
                    this.addSingleLineTextTab(i, this.pager.getAdapter().getPageTitle(i).toString());
                } else {
                    this.addTextTab(i, this.pager.getAdapter().getPageTitle(i).toString());
                }
            }
        }

        this.updateTabStyles();
        this.getViewTreeObserver().addOnGlobalLayoutListener(new InitialTabLayoutListener(this));
    }

    /**
     * Every tab gets tabBackgroundResId; only TextView tabs get the size in pixels (unit 0),
     * typeface and colour, so icon buttons keep their own look.
     */
    protected void updateTabStyles() {
        for (int i = 0; i < this.tabCount; ++i) {
            View v = this.tabsContainer.getChildAt(i);
            v.setBackgroundResource(this.tabBackgroundResId);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(0, (float) this.textSize);
                tab.setTypeface(this.typeface, this.typefaceStyle);
                tab.setTextColor(this.textColor);
                // Before API 14 there is no setAllCaps, so the title text itself is replaced with
                // its uppercase form in the strip's locale.
                if (this.allCaps) {
                    if (Build.VERSION.SDK_INT >= 14) {
                        tab.setAllCaps(true);
                    } else {
                        tab.setText(tab.getText().toString().toUpperCase(this.locale));
                    }
                }
            }
        }

    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = this.getResources().getColor(resId);
        this.invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        this.invalidate();
    }

    /**
     * Scrolls so the tab at tabPosition, plus positionOffset pixels into it, sits scrollOffset
     * pixels from the left edge. For tab 2 at left 300, offset 40 and scrollOffset 104, the target
     * is 300 + 40 - 104 = 236. The first tab at rest scrolls to its left minus tabPadding, with no
     * scrollOffset.
     */
    protected void scrollToTab(int tabPosition, int positionOffset) {
        if (this.tabCount != 0) {
            int newScrollX;
            if (tabPosition == 0) {
                newScrollX = this.tabsContainer.getChildAt(tabPosition).getLeft() - this.tabPadding;
            } else {
                newScrollX = this.tabsContainer.getChildAt(tabPosition).getLeft();
            }

            newScrollX += positionOffset;
            if (tabPosition > 0 || positionOffset > 0) {
                newScrollX -= this.scrollOffset;
            }

            // Skips scrollTo when the target equals the last one, which happens repeatedly during
            // a drag.
            if (newScrollX != this.lastScrollX) {
                this.lastScrollX = newScrollX;
                this.scrollTo(newScrollX, 0);
            }

        }
    }

    public void setTextTabMargins(int totalWidth, int tabMargin) {
        this.textTabParams.width = totalWidth - tabMargin * 2;
        this.textTabParams.leftMargin = this.textTabParams.rightMargin = tabMargin;
    }

    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        this.invalidate();
    }

    public int getTabPadding() {
        return this.tabPadding;
    }

    public void setTabBackgroundResource(int resId) {
        this.tabBackgroundResId = resId;
        this.refresh();
    }

    public void setTabPadding(int tabPaddingPx) {
        this.tabPadding = tabPaddingPx;
        this.updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.textColor = this.getResources().getColor(resId);
        this.updateTabStyles();
    }

    private void refresh() {
    }

    public void onTabWidthChanged(int width) {
    }

    /**
     * Needs an adapter already set on the pager, or it throws; pager is stored before that check.
     * It adds the forwarder, then builds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            pager.addOnPageChangeListener(this.pageListener);
            this.populateTabs();
        }
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public boolean isExpandTabs() {
        return this.expandTabs;
    }

    public int getTabBackgroundResource() {
        return this.tabBackgroundResId;
    }

    public LinearLayout getTabsContainer() {
        return this.tabsContainer;
    }

    /**
     * Builds a centred row holding a fixed image and then a single-line title in the normal tab
     * colour, and adds it like any other tab.
     */
    private void addIconTextTab(int position, String title) {
        LinearLayout tabLayout = new LinearLayout(this.getContext());
        tabLayout.setGravity(17);
        TextView textView = new TextView(this.getContext());
        textView.setText(title);
        textView.setGravity(17);
        textView.setTextColor(this.getResources().getColor(R.color.communtity_tab_nomarl));
        textView.setSingleLine();
        ImageView imageView = new ImageView(this.getContext());
        imageView.setImageResource(R.drawable.topic_hasnew);
        tabLayout.addView(imageView);
        tabLayout.addView(textView);
        this.addTab(position, tabLayout);
    }

    /**
     * Single-line, centred text tab in the selected colour, used for the pager's current page.
     */
    protected void addSelectedTextTab(int position, String title) {
        TextView textView = new TextView(this.getContext());
        textView.setText(title);
        textView.setGravity(17);
        textView.setSingleLine();
        textView.setTextColor(this.getResources().getColor(R.color.communtity_tab_select));
        this.addTab(position, textView);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * resId is a colour resource id, resolved through the resources rather than used as a colour
     * value.
     */
    protected void addColoredTextTab(int position, String title, int resId) {
        TextView textView = new TextView(this.getContext());
        textView.setText(title);
        textView.setGravity(17);
        textView.setTextColor(this.getResources().getColor(resId));
        textView.setSingleLine();
        this.addTab(position, textView);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        this.invalidate();
    }

    /**
     * Swaps each icon tab between its selected and unselected icons from the TabIconProvider
     * adapter. Every child is cast to ImageButton, so this suits only strips built from an icon
     * adapter; a position with no child leaves all tabs unselected.
     */
    public void updateIconSelection(int position) {
        View selView = this.tabsContainer.getChildAt(position);
        int childCount = this.tabsContainer.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            ImageButton child = (ImageButton) this.tabsContainer.getChildAt(i);
            if (child != selView) {
                child.setSelected(false);
                child.setImageResource(((ProFileSlidingTabStrip.TabIconProvider) this.pager.getAdapter()).getUnselectedIcon(i));
            } else {
                child.setSelected(true);
                child.setImageResource(((ProFileSlidingTabStrip.TabIconProvider) this.pager.getAdapter()).getSelectedIcon(i));
            }
        }

    }

    public int getDividerPadding() {
        return this.dividerPadding;
    }

    public void setExpandTabs(boolean expandTabs) {
        this.expandTabs = expandTabs;
        this.requestLayout();
    }

    /**
     * Text tab with no colour of its own; populateTabs uses it for the last page when that page is
     * not current.
     */
    protected void addSingleLineTextTab(int position, String title) {
        TextView textView = new TextView(this.getContext());
        textView.setText(title);
        textView.setGravity(17);
        textView.setSingleLine();
        this.addTab(position, textView);
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        this.invalidate();
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = this.getResources().getColor(resId);
        this.invalidate();
    }

    /**
     * Icon tab as an ImageButton, which addTab lays out with the fixed icon params.
     */
    protected void addIconTab(int position, int resId) {
        ImageButton imageButton = new ImageButton(this.getContext());
        imageButton.setImageResource(resId);
        this.addTab(position, imageButton);
    }

    /**
     * The tab at position gets the selected state and a fixed highlight colour. The rest take
     * textColor as a colour resource id, or a default resource when it is 0. Every child is cast
     * to TextView.
     */
    public void updateTextColors(int position, int textColor) {
        View selView = this.tabsContainer.getChildAt(position);
        int childCount = this.tabsContainer.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            TextView child = (TextView) this.tabsContainer.getChildAt(i);
            if (child != selView) {
                child.setSelected(false);
                if (textColor == 0) {
                    child.setTextColor(this.getResources().getColor(R.color.c_6B8891));
                } else {
                    child.setTextColor(this.getResources().getColor(textColor));
                }
            } else {
                child.setSelected(true);
                child.setTextColor(this.getResources().getColor(R.color.c_52d1c3));
            }
        }

    }

    /**
     * Common path for every tab: it makes the view focusable, binds a click listener carrying
     * position, pads its sides and inserts it at position. position must not exceed the current
     * child count, which populateTabs keeps by adding in order. expandTabs, when set, overrides
     * the params chosen by view type.
     */
    protected void addTab(int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new ProFileTabClickListener(this, position));
        tabView.setPadding(this.tabSidePadding, 0, this.tabSidePadding, 0);

        LinearLayout.LayoutParams tabParams = this.textTabParams;
        int contentWidth = this.textTabParams.width;
        if (tabView instanceof ImageButton) {
            tabParams = this.iconTabParams;
        }

        this.tabsContainer.addView(tabView, position, this.expandTabs ? this.expandedTabParams : tabParams);
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    /**
     * The selected tab gets textSize in pixels and, if bold, a bold face; the others return to the
     * strip's textSize and typeface in normal style. With bold false, the selected tab's typeface
     * is left as it was.
     */
    public void updateTabTextSizes(int position, int textSize, boolean bold) {
        View selView = this.tabsContainer.getChildAt(position);
        int childCount = this.tabsContainer.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            TextView tab = (TextView) this.tabsContainer.getChildAt(i);
            if (tab != selView) {
                tab.setSelected(false);
                tab.setTextSize(0, (float) this.textSize);
                tab.setTypeface(this.typeface, 0);
            } else {
                tab.setSelected(true);
                tab.setTextSize(0, (float) textSize);
                if (bold) {
                    tab.setTypeface(this.typeface, Typeface.BOLD);
                }
            }
        }

    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        this.updateTabStyles();
    }

    /**
     * Both colours are colour resource ids; only the unselected one has a default, used when it is
     * 0. When boldSelected is set, the weight toggles on each tab's current typeface.
     */
    public void updateTabTextAppearance(int position, int textUnselectedColor, int textSelectedColor) {
        View selView = this.tabsContainer.getChildAt(position);
        int childCount = this.tabsContainer.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            TextView tab = (TextView) this.tabsContainer.getChildAt(i);
            if (tab != selView) {
                tab.setSelected(false);
                if (this.boldSelected) {
                    tab.setTypeface(Typeface.create(tab.getTypeface(), Typeface.NORMAL));
                }

                if (textUnselectedColor == 0) {
                    tab.setTextColor(this.getResources().getColor(R.color.title));
                } else {
                    tab.setTextColor(this.getResources().getColor(textUnselectedColor));
                }
            } else {
                tab.setSelected(true);
                if (this.boldSelected) {
                    tab.setTypeface(Typeface.create(tab.getTypeface(), Typeface.BOLD));
                }

                tab.setTextColor(this.getResources().getColor(textSelectedColor));
            }
        }

    }

    /**
     * Only the selected tab gets a background and colour, chosen by its place: first, last or
     * middle. With one tab, index 0 matches first, so firstResId is used. Other tabs get white
     * text on a transparent background.
     */
    public void updateTabBackgrounds(int position, int firstResId, int lastResId, int middleResId) {
        View selView = this.tabsContainer.getChildAt(position);
        int childCount = this.tabsContainer.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            TextView tab = (TextView) this.tabsContainer.getChildAt(i);
            if (tab != selView) {
                tab.setSelected(false);
                tab.setTextColor(this.getResources().getColor(R.color.white));
                tab.setBackgroundResource(R.color.transparent);
            } else {
                tab.setSelected(true);
                if (i == 0) {
                    tab.setTextColor(this.getResources().getColor(R.color.c_42d6c0));
                    tab.setBackgroundResource(firstResId);
                } else if (i == childCount - 1) {
                    tab.setTextColor(this.getResources().getColor(R.color.c_bb59f9));
                    tab.setBackgroundResource(lastResId);
                } else {
                    tab.setTextColor(this.getResources().getColor(R.color.c_fea982));
                    tab.setBackgroundResource(middleResId);
                }
            }
        }

    }

    /**
     * Picks the restyle by adapter type; text tabs use the default unselected colour.
     */
    public void selectTab(int position) {
        if (this.pager.getAdapter() instanceof ProFileSlidingTabStrip.TabIconProvider) {
            this.updateIconSelection(position);
        } else {
            this.updateTextColors(position, 0);
        }

    }

    /**
     * With no tabs the index is -1, for which getChildAt returns null, so the null check covers an
     * empty strip.
     */
    public void setLastTabDrawables(boolean showDrawables) {
        int childCount = this.tabsContainer.getChildCount();
        TextView lastTab = (TextView) this.tabsContainer.getChildAt(childCount - 1);
        if (lastTab != null) {
            if (showDrawables) {
                lastTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                lastTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        this.updateTabStyles();
    }

    public interface TabClickCallback {
        void onTabClick(View view);
    }

    /**
     * Adapters implementing this get icon tabs; both methods return drawable resource ids for a
     * page position.
     */
    public interface TabIconProvider {
        int getUnselectedIcon(int position);

        int getSelectedIcon(int position);
    }

    /**
     * Listener the strip registers on its pager; it updates scroll and indicator state, then
     * passes each event to pageChangeListener when one is set.
     */
    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {
        private PageChangeForwarder() {
        }

        /**
         * Scrolls the strip by the same fraction of the current tab's width: tab width 120 at
         * offset 0.5 passes 60 to scrollToTab. Needs a tab at position, and invalidates so onDraw
         * moves the indicator.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ProFileSlidingTabStrip.this.selectedPosition = position;
            ProFileSlidingTabStrip.this.positionOffset = positionOffset;
            int tabWidth = ProFileSlidingTabStrip.this.tabsContainer.getChildAt(position).getWidth();
            int newScrollX = (int) (positionOffset * (float) tabWidth);
            ProFileSlidingTabStrip.this.scrollToTab(position, newScrollX);
            ProFileSlidingTabStrip.this.invalidate();
            if (ProFileSlidingTabStrip.this.pageChangeListener != null) {
                ProFileSlidingTabStrip.this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        /**
         * State 0 is the idle state: once the pager settles, the strip snaps to the current page
         * with no offset.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == 0) {
                ProFileSlidingTabStrip.this.scrollToTab(ProFileSlidingTabStrip.this.pager.getCurrentItem(), 0);
            }

            if (ProFileSlidingTabStrip.this.pageChangeListener != null) {
                ProFileSlidingTabStrip.this.pageChangeListener.onPageScrollStateChanged(state);
            }

        }

        /**
         * Restyles the tabs for the new page before telling the outside listener.
         */
        @Override
        public void onPageSelected(int position) {
            ProFileSlidingTabStrip.this.selectTab(position);
            if (ProFileSlidingTabStrip.this.pageChangeListener != null) {
                ProFileSlidingTabStrip.this.pageChangeListener.onPageSelected(position);
            }

        }
    }

    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<ProFileSlidingTabStrip.SavedState> CREATOR = new SavedStateCreator();
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields in the order writeToParcel writes them: the parent's data first, then
         * position.
         */
        SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.position);
        }
    }

}
