/*
 * Handles the popup's confirm button: it first opens the member detail web page through the popup,
 * then logs a Umeng event and a reportEvent call picked by the popup's from label, and finally a
 * per-film confirm event keyed by filmId.
 */
package com.android.yooyang.member;

import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.util.Logger2;
import com.umeng.analytics.MobclickAgent;

class ConfirmClickListener implements View.OnClickListener {
    final MemberDescPopup popup;

    ConfirmClickListener(MemberDescPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Opening runs before logging, so an exception inside openMemberDetail skips all the
        // analytics events below.
        popup.openMemberDetail(popup.context);
        if (TextUtils.equals(popup.from, "顶贴特权弹窗")) {
            MobclickAgent.onEvent(popup.context, "会员介绍页访问（顶贴特权引导）");
            popup.reportEvent("顶贴特权弹窗", "会员介绍页访问（顶贴特权引导）");
        } else {
            MobclickAgent.onEvent(popup.context, "会员介绍页访问（匿名评论引导）");
            popup.reportEvent("匿名评论弹窗", "会员介绍页访问（匿名特权引导）");
        }

        Logger2.d("filmID" + popup.filmId);
        MobclickAgent.onEvent(popup.context, popup.filmId + popup.context.getString(R.string.com_video_be_member_pop_ok));

    }
}
