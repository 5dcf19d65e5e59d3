package com.android.yooyang.live.net;

import io.rong.imlib.model.Conversation;

/**
 * The event posted on the RxBus when the user blacklists someone: the blocked user's id and the
 * type of the conversation with them.
 */
public class InBlack {
    private final String targetId;
    private final Conversation.ConversationType conversationType;

    public InBlack(String targetId, Conversation.ConversationType conversationType) {
        this.targetId = targetId;
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    @Override
    public String toString() {
        return "InBlack{targetId='" + targetId + "', conversationType=" + conversationType + "}";
    }
}
