/*
 * Click handler for one ProFileSlidingTabStrip tab; it only moves the pager, and when the page
 * changes the strip's page listener restyles the tabs through selectTab.
 */
package com.android.yooyang.wedget.tabstrip;

import android.view.View;

class ProFileTabClickListener implements View.OnClickListener {
    final ProFileSlidingTabStrip tabStrip;
    final int tabIndex;

    ProFileTabClickListener(ProFileSlidingTabStrip tabStrip, int tabIndex) {
        this.tabStrip = tabStrip;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(tabIndex);
    }
}
