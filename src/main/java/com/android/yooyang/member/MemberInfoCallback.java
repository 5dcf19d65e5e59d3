/*
 * Stores VIP info fetched for MemberDetailWebActivity in the MemberInfoUtil singleton without
 * touching the page; a null result or an error leaves the cached info as it was, and onError
 * returns false.
 */
package com.android.yooyang.member;

import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.member.model.MemberVipInfo;
import com.android.yooyang.protocal.CallBack1;

class MemberInfoCallback implements CallBack1<MemberVipInfo> {
    final MemberDetailWebActivity activity;

    MemberInfoCallback(MemberDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MemberVipInfo value) {
        if (value != null) {
            MemberInfoUtil.getInstance().setMemberVipInfo(value);
        }
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        return false;
    }
}
