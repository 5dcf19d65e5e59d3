/*
 * Adapts the IM receive-listener interface so that each incoming message goes straight to
 * LesDoTabActivity.onReceivedMessage, unfiltered and on the caller's thread.
 */
package com.android.yooyang.activity;

import com.android.yooyang.im.IMMessageReceive;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;

class ReceiveMessageForwarder implements IMMessageReceive.OnReceiveMessageListener {
    final LesDoTabActivity activity;

    ReceiveMessageForwarder(LesDoTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(@NotNull Message message) {
        this.activity.onReceivedMessage(message);
    }
}
