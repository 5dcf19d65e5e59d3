package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.domain.card.DynamicCard;

/**
 * The comment icon of a "I posted" dynamic opens the post detail ready to comment.
 */
class PostCommentClickListener implements View.OnClickListener {
    final UserDynamicCardAdapter adapter;
    final DynamicCard card;

    PostCommentClickListener(UserDynamicCardAdapter adapter, DynamicCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(CardInfoSupportEmojiActivity.startCardInfoByCommonCard(
                adapter.context, card, true, adapter.source));
        adapter.trackClick(2);
    }
}
