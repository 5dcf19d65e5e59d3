/*
 * A clickable text span with no underline that, when tapped, opens the detail screen for the one
 * card item it was built with, using the owning renderer's context.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.view.NoUnderLineClickableSpan;

class CardInfoClickableSpan extends NoUnderLineClickableSpan {
    final CommonCardItem item;
    final CommonCardRenderer outer;

    CardInfoClickableSpan(CommonCardRenderer commonCardRenderer, CommonCardItem item) {
        this.outer = commonCardRenderer;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        // The intent comes from the activity's static factory, called with the false flag and a
        // fixed source label; each span holds a single item, so every card needs its own span.
        this.outer.context.startActivity(CardInfoSupportEmojiActivity.startCardInfoByCommonCard(this.outer.context, this.item, false, "社区热门"));
    }
}
