/*
 * Click listener that passes the clicked view on to ForgetPasswordActivity.onRightBtnClick, so the
 * button's handling stays inside the activity.
 */
package com.android.yooyang.activity;

import android.view.View;

class ForgetPasswordRightBtnClickListener implements android.view.View.OnClickListener {

    final ForgetPasswordActivity activity;

    @Override
    public void onClick(View view) {
        activity.onRightBtnClick(view);
    }

    ForgetPasswordRightBtnClickListener(ForgetPasswordActivity forgetpasswordactivity) {
        activity = forgetpasswordactivity;
    }
}
