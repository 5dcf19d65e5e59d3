/*
 * Receives the result of a platform order request and re-enables the activity's pay button on both
 * success and error, so a finished request never leaves the button disabled. Errors return false.
 */
package com.android.yooyang.pay;

import com.android.yooyang.pay.model.PlatformOrderInfo;
import com.android.yooyang.protocal.CallBack1;

/**
 * Callback for platform order creation.
 */
class PlatformOrderCallback implements CallBack1<PlatformOrderInfo> {

    final CoinPayCentralActivity activity;

    PlatformOrderCallback(CoinPayCentralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PlatformOrderInfo orderInfo) {
        activity.setPayEnabled(true);
        if (orderInfo != null) {
            orderInfo.getResult();
        }
    }

    @Override
    public boolean onError(int errorCode, String message) {
        activity.setPayEnabled(true);
        return false;
    }
}
