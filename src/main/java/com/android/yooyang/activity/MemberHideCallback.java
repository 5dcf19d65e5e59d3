/*
 * Receives the server reply to a hide-status change sent by HideToggleListener and sets the
 * profile screen's hide icon to match the status that was requested. A null reply or a nonzero
 * result leaves the screen unchanged. Switching to hidden also shows a popup in the centre of the
 * screen that closes itself after 2000 ms.
 */
package com.android.yooyang.activity;

import android.view.Gravity;

import com.android.yooyang.R;
import com.android.yooyang.member.MemberPopupWindow;
import com.android.yooyang.member.model.MemberHideInfo;
import com.android.yooyang.protocal.CallBack1;

class MemberHideCallback implements CallBack1<MemberHideInfo> {
    final HideToggleListener holder;
    /**
     * The status that was sent, 2 or 1; the icon follows this value, not one read back from the
     * reply.
     */
    final int status;

    MemberHideCallback(HideToggleListener holder, int status) {
        this.holder = holder;
        this.status = status;
    }

    public void onSuccess(MemberHideInfo memberHideInfo) {
        if (null == memberHideInfo ||
                memberHideInfo.getResult() != 0) {
            return;
        }
        // status 2: visible again
        if (status == 2) {
            holder.activity.hideIV.setImageResource(R.drawable.ic_member_online);
        } else {
            holder.activity.hideIV.setImageResource(R.drawable.ic_member_hide);
            MemberPopupWindow hidePopupWindow = new MemberPopupWindow(holder.activity.mContext);
            hidePopupWindow.showAtLocation(holder.activity.viewLoaction, Gravity.CENTER, 0, 0);
            hidePopupWindow.setIconResource(R.drawable.ic_member_pw_hided)
                    .setContent(holder.activity.getResources().getString(R.string.user_already_invisible))
                    .dismissAfter(2000L);
        }
    }

    public boolean onError(int errCode, String errMsg) {
        // Returns false for every error code and makes no change to the screen.
        return false;
    }
}
