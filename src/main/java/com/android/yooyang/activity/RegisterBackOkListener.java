/*
 * Confirms leaving registration: stores the given-up info, opens the Whatsnew screen, logs the
 * analytics event and finishes the register activity.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.yooyang.R;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

class RegisterBackOkListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterBackOkListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LogUtil.debug(RegisterActivity.TAG, "onLeftBtnClick");
        activity.setGiveUpRegisterInfo();
        Intent intent = new Intent(activity.getApplicationContext(), Whatsnew.class);
        activity.startActivity(intent);
        MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_register_back_ok));
        // finish comes last so the activity is still in use for the startActivity and getString
        // calls above.
        activity.finish();
    }
}
