/*
 * Shows up to nine post pictures from their ids and sizes the grid to fit. setImages sets
 * imageCount, the state all later steps share: it reuses child views where they exist, adds more
 * only when needed, hides the rest and asks for a new layout. onMeasure and onLayout then both use
 * cellSize on the inner width, so their sizes match. Only the first imageCount children are
 * measured and placed.
 */
package com.android.yooyang.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pictures of a post in the post list: a single picture is shown large (two thirds of the width,
 * square); two to nine pictures are laid out in rows of three equal squares. At most nine are
 * shown.
 */
public class SocialItemImageLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private final int spacing;
    private int imageCount;

    public SocialItemImageLayout(Context context) {
        this(context, null);
    }

    public SocialItemImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocialItemImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the pictures with the given MD5 ids; child views are reused between calls.
     */
    public void setImages(List<String> md5s) {
        // A null list counts as empty, so the loop below only indexes md5s when it is non-null.
        imageCount = md5s == null ? 0 : Math.min(md5s.size(), MAX_COUNT);
        float radius = 4 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < imageCount; i++) {
            RoundImageView imageView;
            if (i < getChildCount()) {
                imageView = (RoundImageView) getChildAt(i);
            } else {
                imageView = new RoundImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setRectAdius(radius);
                addView(imageView);
            }
            imageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(CommonUtil.getImageUrl(md5s.get(i))).into(imageView);
        }
        // Extra children from an earlier, longer list stay attached but GONE, ready for reuse.
        for (int i = imageCount; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
        // The row count and so the height may have changed, so a new measure pass is needed.
        requestLayout();
    }

    private int cellSize(int width) {
        if (imageCount == 1) {
            return width * 2 / 3;
        }
        // Three columns and two gaps share the width, e.g. width 300 with spacing 4 gives (300 -
        // 8) / 3 = 97.
        return (width - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(width);
        // Rounds up to whole rows, e.g. 5 pictures give (5 + 2) / 3 = 2 rows.
        int rows = imageCount == 0 ? 0 : (imageCount + COLUMNS - 1) / COLUMNS;
        if (imageCount == 1) {
            rows = 1;
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < imageCount && i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rows are separated by one gap fewer than their count, e.g. 2 rows of 97 give 97 * 2 + 4
        // = 198.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        // The width is always taken in full, and the height is limited by the parent's height
        // spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(width);
        for (int i = 0; i < imageCount && i < getChildCount(); i++) {
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int left = getPaddingLeft() + column * (cell + spacing);
            int top = getPaddingTop() + row * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
