/*
 * Custom ViewGroup that places visible children in rows from the left, wrapping when a child's
 * margin box would pass the content width, and can fill itself with tappable tag TextViews.
 * onMeasure and onLayout walk the children with the same wrap test, so positions match the
 * measured size, and both skip GONE children. setFlowLayout builds the tag views, each tagged with
 * its text, and refreshPicked colours them by whether that text is in pickedTexts, which
 * setPitchedTexts replaces and every tap re-reads.
 */
package com.android.yooyang.wedget.wraplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the next child would not fit
 * in the width. Each child's margins count; a line is as tall as its tallest child.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Content width available to one line; with an UNSPECIFIED width no line ever wraps, so
        // every child sits in a single row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the whole parent spec with no width used, so each may
            // be as wide as the parent, and its measured width then decides where it wraps.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only if the line already holds something, so a child wider than maxLineWidth
            // still gets a line of its own and no empty line appears above it. E.g. with
            // maxLineWidth 300 and children 120, 120, 120 wide, the third gives 240 + 120 > 300,
            // so line one closes at width 240 and the third child starts line two.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is never closed inside the loop, so it is counted here; with no visible
        // children both sums stay 0 and only padding is left.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // EXACTLY takes the given width; AT_MOST takes the widest line plus padding, capped at the
        // given size; UNSPECIFIED takes the widest line plus padding with no cap.
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onMeasure, checked against the laid-out width in this view's own
            // coordinates, so a child too wide for any line still starts a line of its own.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // The child's bounds exclude its margins, which only push the next child along through
            // childWidth and lineHeight.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Only this class's LayoutParams pass, so addView converts any other params through
     * generateLayoutParams; that keeps the MarginLayoutParams casts in onMeasure and onLayout
     * valid.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Told which tag text was tapped. */
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    /**
     * setPitchedTexts keeps the caller's list itself, not a copy, so any change the caller makes
     * to it shows on the next tap or refresh.
     */
    private java.util.List<String> pickedTexts = new java.util.ArrayList<>();

    /** The tags shown as picked (highlighted); the list is read again on every tap. */
    public void setPitchedTexts(java.util.List<String> pickedTexts) {
        this.pickedTexts = pickedTexts == null ? new java.util.ArrayList<String>() : pickedTexts;
        refreshPicked();
    }

    /**
     * Shows one tag view per text; a tap passes the text to listener and then redraws which tags
     * are picked.
     */
    public void setFlowLayout(java.util.List<String> tags, final OnTagClickListener listener) {
        // Old children are removed first, so each call replaces the tags; a null list leaves the
        // layout empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Padding and margins are dp scaled by density, e.g. at density 2.0 the horizontal padding
        // is 24 px and each margin 10 px.
        int padH = (int) (12 * density);
        int padV = (int) (5 * density);
        int margin = (int) (5 * density);
        for (final String tag : tags) {
            android.widget.TextView view = new android.widget.TextView(getContext());
            view.setText(tag);
            // The text is stored as the view's tag so refreshPicked can match it against
            // pickedTexts.
            view.setTag(tag);
            view.setPadding(padH, padV, padH, padV);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(tag);
                    }
                    // Running after the listener lets any change it made to the picked list show
                    // at once.
                    refreshPicked();
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(view, params);
        }
        refreshPicked();
    }

    /**
     * Only TextView children are touched: picked ones get one text and background colour, the rest
     * another. A child with a null tag is compared as the string "null".
     */
    private void refreshPicked() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof android.widget.TextView) {
                boolean picked = pickedTexts.contains(String.valueOf(child.getTag()));
                ((android.widget.TextView) child).setTextColor(picked ? 0xFFFF6241 : 0xFF666666);
                child.setBackgroundColor(picked ? 0x1AFF6241 : 0xFFF2F2F2);
            }
        }
    }
}
