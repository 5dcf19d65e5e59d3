/*
 * Click on the status button calls the detail fragment's withdraw().
 */
package com.android.yooyang.withdraw.profit;

import android.view.View;

class WithdrawClickListener implements View.OnClickListener {
    private final ProfitDetailFragment fragment;
    WithdrawClickListener(ProfitDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.withdraw();
    }
}
