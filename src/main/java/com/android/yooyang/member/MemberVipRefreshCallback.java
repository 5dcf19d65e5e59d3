/*
 * Handles refreshed VIP info for MemberDetailWebActivity: a non-null value replaces the cached
 * MemberInfoUtil info and reloads the current web page as it is, without rebuilding its URL. It
 * then sorts the member into vip or non-vip labels, where only getIsVip() equal to 1 counts as
 * vip. Errors return false.
 */
package com.android.yooyang.member;

import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.member.model.MemberVipInfo;
import com.android.yooyang.protocal.CallBack1;

import java.util.HashMap;
import java.util.Map;

class MemberVipRefreshCallback implements CallBack1<MemberVipInfo> {
    final MemberDetailWebActivity activity;

    MemberVipRefreshCallback(MemberDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MemberVipInfo value) {
        if (value != null) {
            MemberInfoUtil.getInstance().setMemberVipInfo(value);
            activity.getWebView().reload();
            Map<String, String> params = new HashMap<>();
            // Any value other than 1 takes the non-member branch, with the fixed label "非会员" as
            // the member type.
            if (value.getIsVip() == 1) {
                params.put("是否会员", "是");
                params.put("会员类型", value.getMemberName());
            } else {
                params.put("是否会员", "否");
                params.put("会员类型", "非会员");
            }

        }
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        return false;
    }
}
