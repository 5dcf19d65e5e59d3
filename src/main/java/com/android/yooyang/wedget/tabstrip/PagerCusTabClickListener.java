/*
 * Click handler bound to one tab of a PagerSlidingTabStripCus; a click only switches the strip's
 * pager to the index fixed at construction.
 */
package com.android.yooyang.wedget.tabstrip;

import android.view.View;

/**
 * Responsible for listening to tab click
 */
class PagerCusTabClickListener implements View.OnClickListener {
  final PagerSlidingTabStripCus tabStrip;
  final int tabIndex;

  PagerCusTabClickListener(PagerSlidingTabStripCus tabStrip, int tabIndex) {
    this.tabStrip = tabStrip;
    this.tabIndex = tabIndex;
  }

  @Override public void onClick(View v) {
    tabStrip.pager.setCurrentItem(tabIndex);
  }

}
