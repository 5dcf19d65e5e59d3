/*
 * After a repeat withdraw succeeds, logs an analytics event and refreshes the coin list on the
 * profit screen.
 */
package com.android.yooyang.withdraw.profit;

import com.android.yooyang.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

class AgainWithdrawSuccessListener implements WithdrawDescPopup.SuccessCallback {
    private final ProfitFragment fragment;

    AgainWithdrawSuccessListener(ProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success() {
        MobclickAgent.onEvent(UiUtils.getAppContext(), "income_withdraw_again_success_num");
        // The flag is set to 2 on the current bean before the reload, so it already reads as
        // applied if the detail page opens before new data arrives.
        fragment.coinBean.setCanWithdrawFlag(2);
        fragment.loadCoinList();
    }
}
