/*
 * Positive-button handler for the bind-phone dialog. It sets the activity's hasCheckBindPhone flag
 * and opens ThirdVerificationActivity with returnType 2 and a fixed from label.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * CommunityFragmentActivity
 * Function: 程序进入首页弹窗提示绑定手机号
 */
class BindPhoneDialogListener implements DialogInterface.OnClickListener {
    final BindPhoneCheckSubscriber subscriber;

    BindPhoneDialogListener(BindPhoneCheckSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.subscriber.activity.hasCheckBindPhone = true;
        Intent intent = new Intent(this.subscriber.activity, ThirdVerificationActivity.class);
        intent.putExtra("returnType", 2);
        intent.putExtra("from", "首页弹窗");
        this.subscriber.activity.startActivity(intent);
    }
}
