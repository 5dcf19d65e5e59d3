/*
 * Reacts to the home guide dialog closing: the popup is always dismissed, and the alert's url
 * opens only on confirmation and only when the url is not null.
 */
package com.android.yooyang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.android.yooyang.live.model.GetStartAlertInfo;
import com.android.yooyang.util.UriRouter;
import com.android.yooyang.view.LesDoHomeGuideDialog;

class GuideDialogCloseListener implements LesDoHomeGuideDialog.OnCloseListener {
    final CommunityFragmentActivity activity;
    final GetStartAlertInfo info;

    GuideDialogCloseListener(CommunityFragmentActivity activity, GetStartAlertInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onCallBack(Dialog dialog, boolean ok) {
        activity.popuWindowDismiss();
        if (ok) {
            if (info.url != null) {
                // Urls with the lesdo: scheme go through UriRouter, which may return no intent,
                // and then nothing opens. Any other url opens in the web activity.
                if (info.url.startsWith("lesdo:")) {
                    Uri palyliveuri = Uri.parse(info.url);
                    Intent i = UriRouter.routeJump(activity, palyliveuri);
                    if (i != null) {
                        activity.startActivity(i);
                    }
                } else {
                    activity.startActivity(IdolGrilsWebActivity.Companion.createIntent(activity, info.url));
                }
            }
        }
    }
}
