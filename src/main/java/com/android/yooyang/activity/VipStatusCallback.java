/*
 * Copies the member's VIP status into the session's `isOnline` flag and loads the video data when
 * the user now qualifies.
 */
package com.android.yooyang.activity;

import com.android.yooyang.member.model.MemberVipInfo;
import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.util.UserSession;

class VipStatusCallback implements CallBack1 < MemberVipInfo> {
    VipStatusCallback(ComVideoActivity activity){
        this.activity = activity;
    }
    final ComVideoActivity activity;

    @Override
    public void onSuccess(MemberVipInfo memberbrief) {
        if (memberbrief != null) {
            // `isOnline` becomes true only when `isVip` is 1; a null reply leaves it untouched.
            UserSession.getInstance(null).isOnline =  (memberbrief.getIsVip()==1?true : false);
            // `fillDate` runs only for a VIP whose video's `isMember` value is not 1.
            if (UserSession.getInstance(null).isOnline && activity.video.getIsMember()!=1) {
                activity.fillDate();
            }
        }
    }

    @Override
    public boolean onError(int code, String msg) {
        // Errors are ignored and return false.
        return false;
    }
}
