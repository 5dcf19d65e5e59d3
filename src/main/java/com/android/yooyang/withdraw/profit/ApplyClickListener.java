/*
 * Handles the apply button in WithdrawDescPopup. It sends the withdraw request, shows the member
 * info popup at the anchor and dismisses the description popup, then calls the success callback if
 * one is set.
 */
package com.android.yooyang.withdraw.profit;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final WithdrawDescPopup owner;

    ApplyClickListener(WithdrawDescPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.applyForWithdraw2();
        owner.showPopup();
        owner.dismiss();

        if (owner.callback != null) {
            owner.callback.success();
        }
    }
}
