/*
 * Click handler that passes every click to the account screen's logout routine, whichever view was
 * tapped.
 */
package com.android.yooyang.activity;

import android.view.View;

class AccountThirdClickListener implements View.OnClickListener {
    private final AccountActivity activity;

    AccountThirdClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        activity.doLogout();
    }
}
