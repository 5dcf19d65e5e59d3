/*
 * Fills one horizontal row with a rounded chip per TopicItem, in list order, replacing any chips
 * from an earlier setData call; a null list leaves the row empty.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.domain.TopicItem;

import java.util.List;

/**
 * Row of topic names that scrolls sideways, shown above the post list. Each topic is a chip
 * reading "#name#".
 */
public class TopicsScrollView extends HorizontalScrollView {

    /**
     * The single child the scroll view holds; all chips go into it.
     */
    private final LinearLayout container;

    public TopicsScrollView(Context context) {
        this(context, null);
    }

    public TopicsScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A wrap-content width lets the row grow past the screen, so it can scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<TopicItem> topics) {
        container.removeAllViews();
        if (topics == null) {
            return;
        }
        // Sizes are given in dp and scaled here: at density 2 the padding is 24 by 12 px, the
        // corner radius is 28 px and the gap is 16 px.
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (6 * density);
        for (int i = 0; i < topics.size(); i++) {
            TopicItem topic = topics.get(i);
            TextView chip = new TextView(getContext());
            // A topic named "travel" shows as "#travel#".
            chip.setText("#" + topic.getTopicName() + "#");
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setTextColor(0xff4ca6e9);
            chip.setGravity(Gravity.CENTER);
            chip.setSingleLine();
            chip.setPadding(padH, padV, padH, padV);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xfff2f8fd);
            background.setCornerRadius(14 * density);
            chip.setBackground(background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only chips after the first get a left gap, so the row starts flush with the view's
            // edge.
            params.leftMargin = i == 0 ? 0 : (int) (8 * density);
            container.addView(chip, params);
        }
    }
}
