/*
 * Builds a tip dialog with no button and an exception icon, titled "Unable to pay", whose message
 * says the payment platform has a problem and payment is temporarily unavailable.
 */
package com.android.yooyang.pay;

import android.content.Context;

import com.android.yooyang.R;

/**
 * Error dialog shown when payment fails.
 */
public class PayErrorDialog extends BaseTipDialog {

    private Context context;

    public PayErrorDialog(Context context) {
        super(context);
        setupErrorDialog();
    }

    private void setupErrorDialog() {
        setButtonVisible(false)
                .setIcon(R.drawable.ic_exception_tip)
                .setTitleText("无法支付")
                .setMessageText("由于支付平台出现问题\n暂时无法支付");
    }
}
