/*
 * Builds a tip dialog with a failure icon, titled "Payment unsuccessful", whose message asks the
 * user to contact customer service about any problems, plus an "OK" button.
 */
package com.android.yooyang.pay;

import android.content.Context;

import com.android.yooyang.R;

/**
 * Failure dialog shown when payment is not successful.
 */
public class PayFailureDialog extends BaseTipDialog {

    private Context context;

    public PayFailureDialog(Context context) {
        super(context);
        setupFailureDialog();
    }

    private void setupFailureDialog() {
        setIcon(R.drawable.ic_fail_tip)
                .setTitleText("支付未成功")
                .setMessageText("支付过程中如有问题\n请联系客服：QQ【100000000】")
                .setButtonText("确定");
    }
}
