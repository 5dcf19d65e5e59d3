/*
 * Shows or hides the anonymous-comment icon and tip on the card screen, based on the member VIP
 * info it receives.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.member.model.MemberVipInfo;
import com.android.yooyang.protocal.CallBack1;

class VipInfoCallback implements CallBack1<MemberVipInfo> {
    VipInfoCallback(CardInfoSupportEmojiActivity activity){
        this.activity = activity;
    }
    final CardInfoSupportEmojiActivity activity;

    @Override
    public void onSuccess(MemberVipInfo memberbrief) {
        // Both views are shown only when the info is non-null and its `anonymousComment` flag is
        // 1; otherwise both are hidden.
        if(memberbrief!=null&&memberbrief.getVipInfoList().getAnonymousComment()==1){
            activity.iv_anonystatus.setVisibility(View.VISIBLE);
            activity.tv_tip.setVisibility(View.VISIBLE);
        }else{
            activity.iv_anonystatus.setVisibility(View.GONE);
            activity.tv_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onError(int code, String msg) {
        // Errors change no views and return false.
        return false;
    }
}
