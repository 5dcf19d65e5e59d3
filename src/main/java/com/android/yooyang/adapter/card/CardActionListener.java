package com.android.yooyang.adapter.card;

import android.view.View;

/**
 * Keeps the adapter and a string fixed at construction, and passes both to
 * EssenceListAdapter.access$13000 on every click.
 */
class CardActionListener implements View.OnClickListener {
    final EssenceListAdapter owner;
    final String text;

    @Override
    public void onClick(View view) {
        EssenceListAdapter.access$13000(owner, text);
    }

    CardActionListener(EssenceListAdapter cardAdapter, String s) {
        owner = cardAdapter;
        text = s;
    }
}
