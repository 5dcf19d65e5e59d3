/*
 * Click handler that builds the card detail intent from the adapter's context, the card and the
 * adapter's source, and then starts it from that same context.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.domain.card.DynamicCard;

/**
 * A "I posted" dynamic opens the detail of the post.
 */
class PostCardClickListener implements View.OnClickListener {
    final UserDynamicCardAdapter adapter;
    final DynamicCard card;

    PostCardClickListener(UserDynamicCardAdapter adapter, DynamicCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Unlike the comment handler, no extra flag is passed, so the detail opens without the
        // comment-ready argument.
        adapter.context.startActivity(CardInfoSupportEmojiActivity.startCardInfoByCommonCard(
                adapter.context, card, adapter.source));
    }
}
