/*
 * Callback for the request that clears visit traces. When the server reports result 0 it swaps the
 * clear icon and briefly shows a centred popup confirming that today's visits leave no trace.
 */
package com.android.yooyang.activity;

import android.view.Gravity;

import com.android.yooyang.R;
import com.android.yooyang.member.MemberPopupWindow;
import com.android.yooyang.member.model.MemberClearVisit;
import com.android.yooyang.protocal.CallBack1;

/**
 *清除访问痕迹回调
 */
class MemberClearVisitCallback implements CallBack1<MemberClearVisit> {

    private final ClearVisitClickListener host;

    MemberClearVisitCallback(ClearVisitClickListener clearVisitClickListener) {
        this.host = clearVisitClickListener;
    }

    @Override
    public void onSuccess(MemberClearVisit response) {

        // A null response or any result other than 0 leaves the icon unchanged and shows no popup.
        if (response == null || response.getResult() != 0) {
            return;
        }

        host.activity.clearVistIV.setImageResource(R.drawable.ic_member_clear_ok); //更改图标
        // The popup is shown before its icon and text are set, and it closes itself after 2000 ms.
        MemberPopupWindow p=new MemberPopupWindow(host.activity.mContext);
        p.showAtLocation(host.activity.view, Gravity.CENTER, 0, 0);
        //弹出框信息
        p.setIconResource(R.drawable.ic_member_pw_cleared)
                .setContent("已擦除\n今天内你对TA的访问\n都不会留下足迹")
                .dismissAfter(2000L);
    }

    @Override
    public boolean onError(int errorCode, String msg) {
        // Every error gets the same false return without any on-screen change.
        return false;
    }
}
