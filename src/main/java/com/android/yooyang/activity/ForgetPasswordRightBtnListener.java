/*
 * Does the same forwarding as the other right-button listener: a click calls
 * ForgetPasswordActivity.onRightBtnClick with the clicked view.
 */
package com.android.yooyang.activity;

import android.view.View;

class ForgetPasswordRightBtnListener implements android.view.View.OnClickListener {
    final ForgetPasswordActivity activity;

    @Override
    public void onClick(View view) {
        activity.onRightBtnClick(view);
    }

    ForgetPasswordRightBtnListener(ForgetPasswordActivity forgetpasswordactivity) {
        activity = forgetpasswordactivity;
    }
}
