/*
 * Wraps a payment-success popup in a Runnable, so that running it, for example from a message
 * posted to a handler, dismisses that popup.
 */
package com.android.yooyang.member;

import com.android.yooyang.pay.PaySuccessPopup;

class DialogDismissTask implements Runnable {

    final MemberDetailWebActivity activity;
    final PaySuccessPopup dialog;

    DialogDismissTask(MemberDetailWebActivity activity, PaySuccessPopup dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
