/*
 * Click listener for the share popup: it passes the clicked row's position and the stored share
 * arguments to ShareManager.shareToPlatform, then dismisses the popup.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.view.ShareActionPopup;

class SharePopupItemListener implements AdapterView.OnItemClickListener {

    final ShareManager manager;
    final Activity activity;
    final int shareType;
    final ShareManager.ShareMessageInfo info;
    final ShareManager.ShareCallback callback;
    final ShareActionPopup popup;
    SharePopupItemListener(ShareManager shareManager, Activity hostActivity, int type, ShareManager.ShareMessageInfo messageInfo,
        ShareManager.ShareCallback shareCallback, ShareActionPopup actionPopup) {
        manager = shareManager;
        activity = hostActivity;
        shareType = type;
        info = messageInfo;
        callback = shareCallback;
        popup = actionPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        manager.shareToPlatform(activity, shareType, position, info, callback);
        // Dismissal follows the share call, so the popup closes even when the target app is
        // missing and only a toast is shown.
        popup.dismiss();
    }
}
