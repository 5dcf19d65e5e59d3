/*
 * Closes the member-benefit popup when its cancel image is tapped, then records analytics: a Umeng
 * event and a reportEvent call chosen by the popup's from label, plus a per-film cancel event
 * keyed by filmId.
 */
package com.android.yooyang.member;

import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class CancelClickListener implements View.OnClickListener {
    final MemberDescPopup popup;

    CancelClickListener(MemberDescPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.popup.dismiss();
        if (TextUtils.equals(popup.from, "顶贴特权弹窗")) {
            MobclickAgent.onEvent(popup.context, "顶贴弹窗关闭按钮");
            popup.reportEvent("顶贴特权弹窗", "顶贴弹窗关闭按钮");
        } else {
            MobclickAgent.onEvent(popup.context, "匿名评论弹窗关闭按钮");
            popup.reportEvent("匿名评论弹窗", "匿名评论弹窗关闭按钮");
        }

        // filmId is joined by string concatenation, so an unset filmId gives the prefix "null".
        MobclickAgent.onEvent(popup.context, popup.filmId + popup.context.getString(R.string.com_video_be_member_pop_cancel));
    }
}
