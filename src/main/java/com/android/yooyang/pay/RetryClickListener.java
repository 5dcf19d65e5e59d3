package com.android.yooyang.pay;

import android.view.View;

/**
 * A tap on the network notice loads the screen's data again.
 */
class RetryClickListener implements View.OnClickListener {
    final AbsPayCentralActivity activity;

    RetryClickListener(AbsPayCentralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
