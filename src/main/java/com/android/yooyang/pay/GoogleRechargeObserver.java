/*
 * Receives the Google Play recharge list from an Rx stream. When the result code is 0 it loads the
 * entries into the Google product adapter, preselects the first product and refreshes the list. A
 * null item or any other code shows a "request failed" toast, and stream errors are only printed.
 */
package com.android.yooyang.pay;

import com.android.yooyang.googleplay.model.GoogleRechargeListInfo;
import com.android.yooyang.utilcode.util.ToastUtils2;

import java.util.ArrayList;

import rx.Observer;

/**
 * Rx observer for Google Play recharge product list.
 */
class GoogleRechargeObserver implements Observer<GoogleRechargeListInfo> {

    final CoinPayCentralActivity activity;

    GoogleRechargeObserver(CoinPayCentralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // no-op
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onNext(GoogleRechargeListInfo rechargeListInfo) {
        if (rechargeListInfo != null && rechargeListInfo.result == 0) {
            activity.googleProductAdapter.setGoogleData((ArrayList) rechargeListInfo.rechargeList);
            // Preselects index 0 so the pay button always has a product, which means an empty list
            // makes get(0) throw.
            activity.selectedGoogleProduct = activity.googleProductList.get(0);
            activity.googleProductAdapter.notifyDataSetChanged();
        } else {
            ToastUtils2.showShort("请求失败");
        }
    }
}
