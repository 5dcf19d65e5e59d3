package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.card.DynamicCard;

/**
 * The like button of a "I posted" dynamic likes the post through the adapter.
 */
class PostEnjoyClickListener implements View.OnClickListener {
    final UserDynamicCardAdapter adapter;
    final DynamicCard card;
    final UserDynamicCardAdapter.PostCardViewHolder holder;

    PostEnjoyClickListener(UserDynamicCardAdapter adapter, DynamicCard card,
                           UserDynamicCardAdapter.PostCardViewHolder holder) {
        this.adapter = adapter;
        this.card = card;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.likeCard(card, v, holder);
    }
}
