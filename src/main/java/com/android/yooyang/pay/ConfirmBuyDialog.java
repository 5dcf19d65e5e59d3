/*
 * Builds a purchase-confirmation tip dialog with no icon, a "Notice" title and a "Confirm
 * purchase" button, and callers supply the message and listeners.
 */
package com.android.yooyang.pay;

import android.content.Context;

/**
 * Confirmation dialog for purchasing a product.
 */
public class ConfirmBuyDialog extends BaseTipDialog {

    private Context context;

    public ConfirmBuyDialog(Context context) {
        super(context);
        setupDialog();
    }

    private void setupDialog() {
        setIconVisible(false)
                .setTitleText("提示")
                .setButtonText("确认购买");
    }
}
