/*
 * Click listener that forwards a tap to the activity's onBackPressed, so the title-bar back button
 * acts like the system back key.
 */
package com.android.yooyang.lvb.list;

import android.view.View;

class LVBSingleBackListener implements View.OnClickListener {
    final LVBSingleListActivity activity;

    LVBSingleBackListener(LVBSingleListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
