/*
 * Click handler that fills share data from the static web screen's current URL and then shows the
 * share popup.
 */
package com.android.yooyang.activity;

import android.view.View;

class ShareClickListener2 implements View.OnClickListener {
    final StaticWebActivity activity;

    ShareClickListener2(StaticWebActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.fillShareData(activity.url);
        activity.showSharePopupWindow();
    }
}
