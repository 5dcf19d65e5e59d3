/*
 * Click handler for the apply-withdraw button: logs an analytics event, then calls the fragment's
 * onWithdrawClick.
 */
package com.android.yooyang.withdraw.profit;

import android.view.View;

import com.android.yooyang.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

class ApplyWithdrawClickListener implements View.OnClickListener {
    private final ProfitFragment fragment;

    ApplyWithdrawClickListener(ProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event is sent first, so it is counted even if the withdraw step then stops.
        MobclickAgent.onEvent(UiUtils.getAppContext(), "income_apply_withdraw_num");
        fragment.onWithdrawClick();
    }
}
