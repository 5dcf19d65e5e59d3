/*
 * Click handler that passes every click to the account screen's registration routine, without
 * looking at the clicked view.
 */
package com.android.yooyang.activity;

import android.view.View;

class AccountSecondClickListener implements View.OnClickListener {
    private final AccountActivity activity;

    AccountSecondClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        activity.doRegister();
    }
}
