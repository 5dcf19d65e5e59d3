package com.android.yooyang.activity;

import android.view.View;

/**
 * Click on the empty-state text: like the empty-state icon, returns to MainActivity and closes
 * this screen.
 */
class ForgetPasswordClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickListenerOfput();
        activity.finish();
    }
}
