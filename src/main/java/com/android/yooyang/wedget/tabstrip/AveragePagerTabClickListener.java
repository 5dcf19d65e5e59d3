/*
 * Click handler bound to one tab of an AveragePagerTabStrip: it switches the strip's pager to its
 * stored index, then reports that index through onTabChanged.
 */
package com.android.yooyang.wedget.tabstrip;

import android.view.View;

/** 监听选项卡的点击 */
class AveragePagerTabClickListener implements View.OnClickListener {
  final AveragePagerTabStrip tabStrip;
  final int tabIndex;

  AveragePagerTabClickListener(AveragePagerTabStrip tabStrip, int tabIndex) {
    this.tabStrip = tabStrip;
    this.tabIndex = tabIndex;
  }

  @Override public void onClick(View v) {
    tabStrip.pager.setCurrentItem(tabIndex);
    tabStrip.onTabChanged(tabIndex);
  }
}
