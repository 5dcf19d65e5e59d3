/*
 * Click handler that passes every click on its view to the account screen's login routine,
 * whichever view fired it.
 */
package com.android.yooyang.activity;

import android.view.View;

class AccountFirstClickListener implements View.OnClickListener {

    private final AccountActivity activity;

    AccountFirstClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        activity.doLogin();
    }
}
