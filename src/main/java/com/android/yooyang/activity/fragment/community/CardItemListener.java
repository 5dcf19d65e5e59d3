/*
 * Sends long presses on a list item to a card detail screen, and ignores plain clicks. The card is
 * loaded from the owning fragment by the click's count argument and opened with the label "社区热门".
 */
package com.android.yooyang.activity.fragment.community;

import android.view.View;

import com.android.yooyang.activity.CardInfoSupportEmojiActivity;

class CardItemListener implements ItemTouchListener.ItemClickListener {
    final BaseRecyclerViewFragment fragment;

    CardItemListener(BaseRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int count, Object oldObject){}

    @Override
    public void onItemLongClick(View v, int count ,Object oldObject) {
        fragment.startActivity(CardInfoSupportEmojiActivity.startCardInfoByCommonCard(fragment.getActivity(), fragment.loadCardItem(count), "社区热门"));
    }


}
