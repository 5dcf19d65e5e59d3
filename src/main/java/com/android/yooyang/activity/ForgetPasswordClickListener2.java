/*
 * Click handler for ForgetPasswordActivity that runs onClickListenerOfput and then finishes the
 * activity, in that order.
 */
package com.android.yooyang.activity;

import android.view.View;

class ForgetPasswordClickListener2 implements View.OnClickListener {
    final ForgetPasswordActivity activity;
    ForgetPasswordClickListener2(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickListenerOfput();
        activity.finish();
    }
}
