/*
 * Click listener that hands every tap to ForgetPasswordActivity.onBackPressed, so the view acts
 * like the back key.
 */
package com.android.yooyang.activity;

import android.view.View;

class BackClickListener7 implements View.OnClickListener {
    private final ForgetPasswordActivity activity;

    BackClickListener7(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
