/*
 * Opens a card's detail screen when a view is tapped, then reports a tracking event to the same
 * renderer that supplied the context and the clicked card item.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.view.View;

import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.domain.card.CommonCardItem;

class CardInfoClickListener2 implements View.OnClickListener {
    final CommonCardRenderer adapter;
    final CommonCardItem item;

    CardInfoClickListener2(CommonCardRenderer adapter, CommonCardItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        // The intent is built by the activity's static factory from the captured item and launched
        // from the renderer's context, not the tapped view's.
        context.startActivity(CardInfoSupportEmojiActivity.startCardInfoByCommonCard(
                context, item, true, "社区热门"));
        adapter.trackEvent(2);
    }
}
