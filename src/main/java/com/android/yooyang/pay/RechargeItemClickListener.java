/*
 * Handles a tap on one coin recharge row. It tracks the position, makes the row's item the
 * activity's selected recharge, refreshes the selection summary and redraws the list so the
 * highlight follows the choice. Each listener holds its adapter, row index and item.
 */
package com.android.yooyang.pay;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.pay.model.CoinProductList;
import com.umeng.analytics.MobclickAgent;

/**
 * Listener for recharge item clicks in the recharge adapter.
 */
class RechargeItemClickListener implements View.OnClickListener {

    final CoinPayCentralActivity.RechargeAdapter owner;
    final int position;
    final CoinProductList.RechargeListBean item;

    RechargeItemClickListener(CoinPayCentralActivity.RechargeAdapter owner, int position, CoinProductList.RechargeListBean item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        trackPeriodSelection(position);
        // The selection must be assigned first, because updateSelectedRecharge and the redraw both
        // read it.
        owner.activity.selectedRecharge = item;
        owner.activity.updateSelectedRecharge();
        owner.notifyDataSetChanged();
    }

    /**
     * Positions 0 and 1 send the month and year events, just as the VIP list does, and other rows
     * are not tracked.
     */
    public void trackPeriodSelection(int position) {
        switch (position) {
            case 0:
                MobclickAgent.onEvent(owner.context.getApplicationContext(), owner.context.getString(R.string.paycenter_mouth));
                CoinPayCentralActivity.sendLog(owner.context.getString(R.string.paycenter_mouth), "");
                break;
            case 1:
                MobclickAgent.onEvent(owner.context.getApplicationContext(), owner.context.getString(R.string.paycenter_year));
                CoinPayCentralActivity.sendLog(owner.context.getString(R.string.paycenter_year), "");
                break;
        }
    }
}
