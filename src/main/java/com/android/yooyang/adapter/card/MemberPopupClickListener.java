/*
 * Click listener that opens a popup describing a member privilege for top cards, built from the
 * owning renderer's context and anchored to its header view.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.member.MemberDescPopup;

class MemberPopupClickListener implements View.OnClickListener {
    final CommonCardRenderer outer;

    MemberPopupClickListener(CommonCardRenderer commonCardRenderer) {
        this.outer = commonCardRenderer;
    }

    @Override
    public void onClick(View v) {
        MemberDescPopup menberDesc = new MemberDescPopup(this.outer.context, this.outer.context.getString(R.string.statistics_member_from_topcard));
        menberDesc.setDesImageResource(R.drawable.ic_member_des_topposted).setMemberDesText("会员帖子展示特权");
        // A new popup is created on every click; gravity 17, which is Gravity.CENTER, with zero
        // offsets centres it in the window that holds the header view.
        menberDesc.showAtLocation(this.outer.headerView, 17, 0, 0);
    }
}
