/*
 * Subclass of PagerSlidingTabStripCus that gives each text tab a left icon before handing it to
 * the parent's addTab. The first tab gets one drawable and every later tab another. Tab views that
 * are not TextViews pass through unchanged.
 */
package com.android.yooyang.wedget.tabstrip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.Logger2;

public class TopicPagerSlidingTabStrip extends PagerSlidingTabStripCus {

    @Override
    protected void addTab(final int position, View tabView) {
        // modify tab;
        Logger2.log("zg---position"+position);
        if (tabView instanceof TextView){
            if (position == 0){
                TextView textView = (TextView) tabView;
                Drawable drawable = getResources().getDrawable(R.drawable.topic_hot);
                // Bounds must be set by hand because setCompoundDrawables, unlike the
                // WithIntrinsicBounds variant, draws with whatever bounds the drawable already
                // has.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The 4-pixel gap between icon and text is not scaled by density.
                textView.setCompoundDrawablePadding(4);
                textView.setCompoundDrawables(drawable, null, null, null);
            }else{
                TextView textView = (TextView) tabView;
                Drawable drawable = getResources().getDrawable(R.drawable.ic_topic_in_topic);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawablePadding(4);
                textView.setCompoundDrawables(drawable, null, null, null);

            }
        }


        super.addTab(position, tabView);

    }

    public TopicPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public TopicPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
