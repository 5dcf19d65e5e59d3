package com.android.yooyang.activity;

import android.view.View;

/**
 * The title bar share button: fills the share data from the page address, then shows the share
 * popup.
 */
class SingleWebShareClickListener implements View.OnClickListener {
    final SingleWebActivity activity;

    SingleWebShareClickListener(SingleWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fillShareData(activity.url);
        activity.showSharePopupWindow();
    }
}
