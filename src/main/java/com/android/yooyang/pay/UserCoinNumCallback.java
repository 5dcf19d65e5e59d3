/*
 * Refreshes only the user's coin balance from a coin product response by storing it on the
 * activity and showing it in the balance text. Unlike CoinProductLoadCallback it leaves the
 * recharge list and selection untouched, and errors return false.
 */
package com.android.yooyang.pay;

import com.android.yooyang.pay.model.CoinProductList;
import com.android.yooyang.protocal.CallBack1;

/**
 * Callback for loading user coin number.
 */
class UserCoinNumCallback implements CallBack1<CoinProductList> {

    final CoinPayCentralActivity activity;

    UserCoinNumCallback(CoinPayCentralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CoinProductList productList) {
        if (productList != null) {
            activity.userCoinNum = productList.getUserCoinNum();
            activity.coinNumText.setText(productList.getUserCoinNum() + "");
        }
    }

    @Override
    public boolean onError(int errorCode, String message) {
        return false;
    }
}
