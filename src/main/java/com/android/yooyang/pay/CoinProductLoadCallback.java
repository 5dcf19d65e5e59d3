/*
 * Handles the coin product list response. It stores and shows the user's coin balance, gives the
 * recharge options to the adapter, preselects the first option, and then refreshes the list and
 * the selection summary. A null response changes nothing, and errors return false.
 */
package com.android.yooyang.pay;

import com.android.yooyang.pay.model.CoinProductList;
import com.android.yooyang.protocal.CallBack1;

import java.util.ArrayList;

/**
 * Callback for loading coin product list.
 */
class CoinProductLoadCallback implements CallBack1<CoinProductList> {

    final CoinPayCentralActivity activity;

    CoinProductLoadCallback(CoinPayCentralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CoinProductList productList) {
        if (productList != null) {
            activity.userCoinNum = productList.getUserCoinNum();
            activity.coinNumText.setText(productList.getUserCoinNum() + "");
            activity.rechargeAdapter.setData((ArrayList<CoinProductList.RechargeListBean>) productList.getRechargeList());
            // Index 0 of the activity's rechargeList becomes the default choice, so that list must
            // be non-empty when this runs or get(0) throws.
            activity.selectedRecharge = activity.rechargeList.get(0);
            activity.rechargeAdapter.notifyDataSetChanged();
            // Runs after the default is set, so the summary shows the new selection.
            activity.updateSelectedRecharge();
        }
    }

    @Override
    public boolean onError(int errorCode, String message) {
        return false;
    }
}
