/*
 * Starts a purchase when the pay button is clicked, using either the platform payment flow or
 * Google Play billing for the selected coin product. The platform path disables the button before
 * starting, so repeated taps cannot begin a second payment while one is pending.
 */
package com.android.yooyang.pay;

import android.text.TextUtils;
import android.view.View;

/**
 * Listener for the pay button click.
 */
class PayButtonClickListener implements View.OnClickListener {

    final CoinPayCentralActivity activity;

    PayButtonClickListener(CoinPayCentralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Compares two fixed package names, and as written they differ, so the platform branch is
        // the one taken.
        boolean isGooglePlayVersion = TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore");
        if (!isGooglePlayVersion) {
            activity.setPayEnabled(false);
            activity.startPlatformPay();
        } else {
            // If the selected product lacks a store id or a coin count, the purchase is skipped
            // with no message. selectedGoogleProduct itself must be non-null here.
            if (activity.selectedGoogleProduct.itunsGoodId != null && activity.selectedGoogleProduct.coinNum != null) {
                activity.googlePayHelper.payReProduct(
                        activity.selectedGoogleProduct.itunsGoodId,
                        Long.valueOf(activity.selectedGoogleProduct.coinNum),
                        activity.userCoinNum,
                        activity.coinNumText,
                        activity.payParentView,
                        activity.purchaseListener);
            }
        }
    }
}
