/*
 * Draws one dot per page and follows the pager through a page-change listener and a data-set
 * observer, which the caller must register on the adapter. getCount is asked again for measuring,
 * drawing and wrapping positions, so the dots follow the adapter's count each time. Until
 * setViewPager is given a pager with an adapter, the count is 0 and nothing is drawn.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.android.yooyang.global.provider.BannerPagerAdapter;

/**
 * Row of dots under a ViewPager, one per page, the current page's dot filled white and the others
 * faint. Endless banner adapters (BannerPagerAdapter) count their real banners and the page
 * position is taken modulo that count. Register getDataSetObserver() on the adapter to redraw when
 * the page count changes.
 */
public class CircleIndicator extends View {

    private ViewPager viewPager;
    /**
     * Index of the filled dot, kept below the count by the modulo on page changes and by the reset
     * when the data changes.
     */
    private int currentSelected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius 3dp and gap 6dp, turned into pixels once in the constructor; at density 2 they are 6
     * px and 12 px.
     */
    private final float radius;
    private final float spacing;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // When the pages shrink below the selected index, the first dot is filled instead, so
            // one dot stays filled.
            if (currentSelected >= getCount()) {
                currentSelected = 0;
            }
            // The width depends on the count, so a new layout pass is needed as well as a redraw.
            requestLayout();
            invalidate();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            int count = getCount();
            // Endless adapters report large positions: position 7 with 3 real banners fills dot 1.
            // With no pages, 0 is used to avoid dividing by zero.
            setCurrentSelected(count > 0 ? position % count : 0);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        // The old pager is detached so its page changes no longer move these dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            int count = getCount();
            // The dot is synced to the pager's current page when it is attached, wrapped the same
            // way as in onPageSelected.
            currentSelected = count > 0 ? viewPager.getCurrentItem() % count : 0;
        }
        requestLayout();
        invalidate();
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    /**
     * No wrapping is applied here; the caller must pass an index below the count.
     */
    public void setCurrentSelected(int currentSelected) {
        this.currentSelected = currentSelected;
        invalidate();
    }

    /**
     * Number of dots: the pager adapter's page count, or the real banner count of an endless one.
     */
    protected int getCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof BannerPagerAdapter) {
            return ((BannerPagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    protected int getDotsWidth() {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        // Width is all diameters plus the gaps between dots: 3 dots at density 2 give 3 × 12 + 2 ×
        // 12 = 60 px.
        return (int) Math.ceil(count * 2 * radius + (count - 1) * spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the parent's spec is exact or smaller.
        int width = resolveSize(getDotsWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // A single page needs no indicator.
        if (count <= 1) {
            return;
        }
        // The dot row is centred horizontally; if the view is narrower than the row, left goes
        // negative and the outer dots are cut off.
        float left = (getWidth() - getDotsWidth()) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentSelected ? Color.WHITE : Color.argb(0x66, 0xff, 0xff, 0xff));
            // Centre of dot i is left + radius + i × (diameter + gap).
            canvas.drawCircle(left + radius + i * (2 * radius + spacing), cy, radius, paint);
        }
    }
}
