/*
 * Dialog button listener for declining to leave registration: it only records the back-cancel
 * analytics event and leaves the screen as it is.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class RegisterBackCancelListener implements DialogInterface.OnClickListener {

    final RegisterActivity activity;

    RegisterBackCancelListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_back_cancel));
    }
}
