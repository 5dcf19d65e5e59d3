package com.android.yooyang.adapter.card;

import android.view.Gravity;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.member.MemberDescPopup;

class MemberTopPostedClickListener implements View.OnClickListener {
    final EssenCardAdapter adapter;

    MemberTopPostedClickListener(EssenCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // A new popup is built on every click. It is centred over the clicked view's root view.
        MemberDescPopup memberDescPopup = new MemberDescPopup(adapter.context,
                adapter.context.getString(R.string.statistics_member_from_topcard));
        memberDescPopup.setDesImageResource(R.drawable.ic_member_des_topposted)
                .setMemberDesText("会员帖子展示特权");
        memberDescPopup.showAtLocation(view.getRootView(),
                Gravity.CENTER, 0, 0);
    }
}
