/*
 * Click handler for one PagerSlidingTabStrip tab; a click sets the strip's pager to the tab index
 * given at construction.
 */
package com.android.yooyang.wedget.tabstrip;

import android.view.View;

/** 监听选项卡的点击 */
class PagerTabClickListener implements View.OnClickListener {
  final PagerSlidingTabStrip tabStrip;
  final int tabIndex;

  PagerTabClickListener(PagerSlidingTabStrip tabStrip, int tabIndex) {
    this.tabStrip = tabStrip;
    this.tabIndex = tabIndex;
  }

  @Override public void onClick(View v) {
    tabStrip.pager.setCurrentItem(tabIndex);
  }
}
