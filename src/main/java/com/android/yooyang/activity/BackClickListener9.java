/*
 * Click handler that passes a tap to the forget-password activity's back-press handling, so it
 * acts like the system back key.
 */
package com.android.yooyang.activity;

import android.view.View;

class BackClickListener9 implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    BackClickListener9(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
