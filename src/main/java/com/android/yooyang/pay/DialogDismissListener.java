/*
 * Click handler that VipRenewalOrderCallback attaches to the confirm-purchase dialog's button. A
 * click closes the dialog and starts no purchase by itself.
 */
package com.android.yooyang.pay;

import android.view.View;

/**
 * Listener to dismiss the confirm buy dialog.
 */
class DialogDismissListener implements View.OnClickListener {

    final VipRenewalOrderCallback renewalCallback;
    final ConfirmBuyDialog dialog;

    DialogDismissListener(VipRenewalOrderCallback renewalCallback, ConfirmBuyDialog dialog) {
        this.renewalCallback = renewalCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
