/*
 * Click listener that forwards a tap to the activity's onBackPressed, so the title-bar back button
 * acts like the system back key.
 */
package com.android.yooyang.lvb.list;

import android.view.View;

class LiveFindBackListener implements View.OnClickListener {
    final LiveFindTypeListActivity activity;

    LiveFindBackListener(LiveFindTypeListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
