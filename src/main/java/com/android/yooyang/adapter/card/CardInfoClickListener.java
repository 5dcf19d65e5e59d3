/*
 * Click handler that opens the detail screen for one card. It builds the intent through
 * CardInfoSupportEmojiActivity with the card, a false flag and the friend-circle title string,
 * then starts it from the adapter's context.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.domain.card.CommonCardItem;

class CardInfoClickListener implements View.OnClickListener {

    final CommonCardItem item;
    final FriendsCardAdapter outer;

    CardInfoClickListener(FriendsCardAdapter outer, CommonCardItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Context context = outer.context;
        context.startActivity(CardInfoSupportEmojiActivity.startCardInfoByCommonCard(context, item, false, context.getString(R.string.planet_friendcircle_title)));
    }
}
