/*
 * Item click handler for the card notice list: it passes the notice at the clicked position in
 * cardItems to the activity, which acts on its type, so the adapter must show cardItems in the
 * same order.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;


class CardNoticeItemClickListener implements AdapterView.OnItemClickListener {
    final CardNoticeListActivity activity;

    CardNoticeItemClickListener(CardNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        activity.selectActionByNoticeType(activity.cardItems.get(position));
    }
}
