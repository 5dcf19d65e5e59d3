/*
 * Receives fresh VIP info for MemberDetailWebActivity, stores it in the shared MemberInfoUtil
 * singleton, and schedules a reload of the activity's URL with member parameters appended; errors
 * are ignored by returning false.
 */
package com.android.yooyang.member;

import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.member.model.MemberVipInfo;
import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.util.Logger2;

class LoadWebViewCallback implements CallBack1<MemberVipInfo> {
    final MemberDetailWebActivity activity;

    LoadWebViewCallback(MemberDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MemberVipInfo value) {
        if (value != null) {
            MemberInfoUtil.getInstance().setMemberVipInfo(value);
            // The store above must come first, because addPathVersion reads type, isMaxVip and day
            // count back from MemberInfoUtil, so the URL reflects this response.
            String url = activity.addPathVersion(activity.getUrl());
            Logger2.d(url);
            // ReloadUrlRunnable runs 500 ms later; a null value skips storing and reloading
            // entirely.
            activity.getWebView().postDelayed(new ReloadUrlRunnable(this, url), 500L);
        }
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        return false;
    }
}
