/*
 * Dialog button handler that opens the activity's stored taobaoUrl through CommonUtil, then resets
 * the field.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

import com.android.yooyang.util.CommonUtil;

class TaobaoDialogClickListener implements DialogInterface.OnClickListener {
    final SingleShareHtmlWebActivity activity;

    TaobaoDialogClickListener(SingleShareHtmlWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CommonUtil.openUrl(activity.taobaoUrl, activity);
        // Reset to empty after use, so a later click opens whatever url is stored by then.
        activity.taobaoUrl = "";
    }
}
