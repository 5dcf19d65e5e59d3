/*
 * Click listener that hands a tap on its view to the big-image activity's back handling, the same
 * path as a hardware back press.
 */
package com.android.yooyang.activity;

import android.view.View;

final class BigImageBackListener implements View.OnClickListener {
    final BigImageShowTestActivity activity;

    BigImageBackListener(BigImageShowTestActivity paramBigImageShowTestActivity) {
        this.activity = paramBigImageShowTestActivity;
    }

    public void onClick(View paramView) {
        this.activity.onBackPressed();
    }
}
