/*
 * On tap, builds the share data from the activity's current url and then shows the share popup, so
 * the data is in place before the popup appears.
 */
package com.android.yooyang.activity;

import android.view.View;

class YouKuShareListener implements View.OnClickListener {
    final YouKuWebActivity activity;

    YouKuShareListener(YouKuWebActivity youKuWebActivity) {
        this.activity = youKuWebActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.fillShareData(this.activity.url);
        this.activity.showSharePopupWindow();
    }
}
