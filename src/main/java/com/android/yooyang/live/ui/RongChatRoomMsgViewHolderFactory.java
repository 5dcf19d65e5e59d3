/*
 * Maps every chat room message to RongMsgViewHolderChat; the message argument is never read.
 */
package com.android.yooyang.live.ui;

import io.rong.imlib.model.Message;

/**
 * 聊天室消息对应的行类型：所有聊天室消息都以 RongMsgViewHolderChat 展示
 */
public class RongChatRoomMsgViewHolderFactory {

    public static Class<? extends TViewHolder> getViewHolderByType(Message message) {
        return RongMsgViewHolderChat.class;
    }
}
