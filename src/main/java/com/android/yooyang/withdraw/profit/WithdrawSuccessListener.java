/*
 * After a withdraw succeeds on the detail page, marks the state as applied and reloads.
 */
package com.android.yooyang.withdraw.profit;

class WithdrawSuccessListener implements WithdrawDescPopup.SuccessCallback {
    private final ProfitDetailFragment fragment;
    WithdrawSuccessListener(ProfitDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success() {
        // Set before the reload, so a further tap shows the already-applied dialog.
        fragment.stateType = 2;
        fragment.loadProfitList();
    }
}
