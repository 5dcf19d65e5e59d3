/*
 * Re-measures a MATCH_PARENT scrolling child below an AppBarLayout so that its height includes the
 * bar's scroll range. For other heights, or when no laid-out AppBarLayout is among the child's
 * dependencies, it returns false and leaves measuring to the parent's default.
 */
package com.android.yooyang.activity.fragment.profile;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FixedScrollingViewBehavior() {
        super();
    }

    public FixedScrollingViewBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Returns the first AppBarLayout in list order, or null if there is none.
     */
    private static AppBarLayout findFirstAppBarLayout(List<View> views) {
        int i = 0;
        for (int size = views.size(); i < size; i++) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }

    // 高度为 MATCH_PARENT 时，按 AppBarLayout 的可滚动范围重新计算子 View 的高度
    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                return false;
            }

            AppBarLayout appBarLayout = findFirstAppBarLayout(dependencies);
            if (appBarLayout != null && ViewCompat.isLaidOut(appBarLayout)) {
                // The child takes on the bar's fitsSystemWindows setting so that insets are
                // handled the same way.
                if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                    ViewCompat.setFitsSystemWindows(child, true);
                }

                // Height is the parent height minus the bar height plus the scroll range, capped
                // at the space left. With parent 1000, bar 300, range 200 and nothing used, the
                // height is 1000 − 300 + 200 = 900.
                int i = appBarLayout.getTotalScrollRange();
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(parent.getHeight() - appBarLayout.getMeasuredHeight() + Math.min(i, parent.getHeight() - heightUsed), View.MeasureSpec.EXACTLY), heightUsed);
                return true;
            }
        }
        return false;
    }

}
