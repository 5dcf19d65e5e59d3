package com.android.yooyang.adapter.card;

import android.view.View;

/**
 * Keeps the adapter and a string fixed at construction, and passes the string to
 * CardInfoAdapter.openYouKuWeb on every click.
 */
class CardActionListener implements View.OnClickListener {
    final CardInfoAdapter owner;
    final String text;

    @Override
    public void onClick(View view) {
        owner.openYouKuWeb(text);
    }

    CardActionListener(CardInfoAdapter cardAdapter, String text) {
        owner = cardAdapter;
        this.text = text;
    }
}
