/*
 * Click handler that sends the viewer's current selection to serResultPic with the fixed code 7.
 */
package com.android.yooyang.activity;

import android.view.View;

class BigImageSendResultClickListener implements View.OnClickListener {
    private final BigImageShowTestActivity activity;

    BigImageSendResultClickListener(BigImageShowTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The selection list is read at click time, so it includes every pick made before the tap.
        activity.serResultPic(7, activity.selectedDataList);
    }
}
