/*
 * Opens the card detail screen for one hot community item. It logs the item, builds the intent
 * from it with the label 社区热门, starts it through the owning renderer's context, then reports
 * tracking event 2.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.util.Logger2;

class HotTopicClickListener implements View.OnClickListener {
    final CommonCardRenderer owner;
    final CommonCardItem item;

    HotTopicClickListener(CommonCardRenderer owner, CommonCardItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Logger2.print(item.toString());
        owner.context.startActivity(CardInfoSupportEmojiActivity.startCardInfoByCommonCard(owner.context, item, false, "社区热门"));
        owner.trackEvent(2);
    }
}
