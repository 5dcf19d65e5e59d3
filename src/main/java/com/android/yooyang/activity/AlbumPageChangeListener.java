package com.android.yooyang.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the check icon and currentIndex in step with the page being shown.
 */
class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
    final BigImageShowTestActivity activity;

    AlbumPageChangeListener(BigImageShowTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.onCurPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
