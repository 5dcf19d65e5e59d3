package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.util.DialogUtil;

/**
 * A card of type 14 is still being sent and has no posted id yet, so a tap only says so instead of
 * opening the card detail.
 */
class RequestSender implements View.OnClickListener {
    final UserDynamicCardAdapter adapter;

    RequestSender(UserDynamicCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.showShortToastRes(adapter.context, R.string.card_sending);
    }
}
