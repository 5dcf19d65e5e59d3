/*
 * Dialog button handler that clears card notices. It logs the clear event and asks the activity to
 * delete data for the session's user id. It then updates the submit state, shows a cleared toast
 * and closes the progress display. The button index is ignored, so any button wired to this
 * listener runs the clear.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

import com.android.yooyang.R;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.UserSession;
import com.umeng.analytics.MobclickAgent;

class ClearNoticeDialogListener implements DialogInterface.OnClickListener {
    final CardNoticeListActivity activity;

    ClearNoticeDialogListener(CardNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(activity,activity.getString(R.string.statistics_cardnotice_clear));
        activity.delete(UserSession.getInstance(null).userId);
        activity.setIsSubmit();
        DialogUtil.showShortToast(activity.getApplicationContext(), activity.getString(R.string.notify_cleared));
        activity.clossProgress();
    }
}
