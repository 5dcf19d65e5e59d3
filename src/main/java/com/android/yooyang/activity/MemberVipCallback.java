/*
 * Stores the VIP info from a successful request in the MemberInfoUtil singleton; a null result
 * leaves the stored value unchanged, and errors return false with no other handling.
 */
package com.android.yooyang.activity;

import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.member.model.MemberVipInfo;
import com.android.yooyang.protocal.CallBack1;

class MemberVipCallback implements CallBack1<MemberVipInfo> {
    final Appstart appstart;

    @Override
    public void onSuccess(MemberVipInfo memberVipInfo) {
        if (memberVipInfo!=null){
        MemberInfoUtil.getInstance().setMemberVipInfo(memberVipInfo);}
    }

    @Override
    public boolean onError(int err_code, String err_msg) {
        return false;
    }

    MemberVipCallback(Appstart appstart1) {
        appstart = appstart1;
    }
}
