/*
 * Shows the membership description popup when the top-posted prompt on a card is tapped.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.view.Gravity;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.member.MemberDescPopup;

class MemberPromptClickListener implements View.OnClickListener {
  final CommonCardInflater adapter;
  final CommonCardInflater.CardViewHolder holder;

  MemberPromptClickListener(CommonCardInflater adapter,
      CommonCardInflater.CardViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // The second argument is a label read from the app's string resources.
    MemberDescPopup memberDescPopup = new MemberDescPopup(adapter.context,
        adapter.context.getString(R.string.statistics_member_from_topcard));
    memberDescPopup.setDesImageResource(R.drawable.ic_member_des_topposted)
        .setMemberDesText("会员帖子展示特权");
    // The popup is anchored to the root view of the top-posted icon and centred with zero offset.
    // It appears in the middle of the window that holds the card.
    memberDescPopup
        .showAtLocation(holder.topPostedIcon.getRootView(), Gravity.CENTER,
            0, 0);
  }
}
