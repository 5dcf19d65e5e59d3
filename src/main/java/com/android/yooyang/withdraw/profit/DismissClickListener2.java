/*
 * Closes its WithdrawDescPopup when the cancel button is tapped.
 */
package com.android.yooyang.withdraw.profit;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final WithdrawDescPopup owner;

    DismissClickListener2(WithdrawDescPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
