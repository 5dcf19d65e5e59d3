package com.android.yooyang.wedget.tabstrip;

import android.view.ViewTreeObserver;

/**
 * Runs once, on the first layout after the tabs were rebuilt: by then the tabs have their
 * positions, so the strip can scroll to the pager's current page. It unregisters itself straight
 * away.
 */
class InitialTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProFileSlidingTabStrip tabStrip;

    InitialTabLayoutListener(ProFileSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onGlobalLayout() {
        tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        tabStrip.selectedPosition = tabStrip.pager.getCurrentItem();
        tabStrip.scrollToTab(tabStrip.selectedPosition, 0);
    }
}
