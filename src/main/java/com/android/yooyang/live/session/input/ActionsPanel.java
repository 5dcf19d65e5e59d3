/*
 * Wires a paged panel of actions. It binds a pager adapter built from the action list to the pager
 * in the given root view. It then keeps a row of image views in the indicator group, rebuilt on
 * each page selection.
 */
package com.android.yooyang.live.session.input;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.live.session.actions.BaseAction;

import java.util.List;

public class ActionsPanel {

    /**
     * The root view must contain both the pager and the indicator group, since both are looked up
     * and cast without checks.
     */
    public static void init(View root, List<BaseAction> actions) {
        ViewPager viewPage = (ViewPager) root.findViewById(R.id.action_panel_viewPager);
        ViewGroup indicatorGroup = (ViewGroup) root.findViewById(R.id.actions_page_indicator);

        ActionsPagerAdapter adapter = new ActionsPagerAdapter(viewPage, actions);
        viewPage.setAdapter(adapter);

        // The page count is read once here and captured by the listener, so the number of
        // indicator images stays fixed at this value.
        initPageListener(indicatorGroup, adapter.getCount(), viewPage);
    }

    private static void initPageListener(final ViewGroup indicator, final int pageCount, final ViewPager viewPager) {

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setIndicator(indicator, pageCount, position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Draws the indicator for page 0 at once, because the listener only fires on later
        // selections.
        setIndicator(indicator, pageCount, 0);
    }

    private static void setIndicator(ViewGroup indicator, int pageCount, int selected) {
        // With zero or one page no indicator is shown, so the group is only cleared.
        if(pageCount <= 1) {
            indicator.removeAllViews();
            return;
        }
        indicator.removeAllViews();
        // Each image gets its page index as its id, for example ids 0, 1 and 2 for three pages.
        for(int i=0; i<pageCount; i++) {
            ImageView image = new ImageView(indicator.getContext());
            image.setId(i);
            indicator.addView(image);
        }

    }

}
