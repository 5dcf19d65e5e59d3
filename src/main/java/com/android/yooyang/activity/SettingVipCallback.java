/*
 * Sets the membership label on the advanced settings screen from the VIP info that is returned.
 */
package com.android.yooyang.activity;

import android.text.TextUtils;

import com.android.yooyang.member.model.MemberVipInfo;
import com.android.yooyang.protocal.CallBack1;

class SettingVipCallback implements CallBack1<MemberVipInfo> {
    final SettingAdvancedActivity activity;

    SettingVipCallback(SettingAdvancedActivity settingAdvancedActivity) {
        this.activity = settingAdvancedActivity;
    }

    @Override
    public boolean onError(int code, String msg) {
        // Returns false and leaves the label as it was, so an error shows no new text.
        return false;
    }

    @Override
    public void onSuccess(MemberVipInfo data) {
        if (data == null || TextUtils.isEmpty(data.getMemberName())) {
            this.activity.tv_memberName.setText("了解会员特权");
        } else if (data.getIsVip() == 1) {
            this.activity.tv_memberName.setText("我是LESDO的" + data.getMemberName());
            this.activity.vipDays = data.getVipDays();
            this.activity.memberType = data.getType();
        } else {
            this.activity.tv_memberName.setText("了解会员特权");
        }
    }
}
