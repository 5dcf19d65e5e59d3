/*
 * Text message for a room, sent under the tag "LSD:TextMessage". It adds no fields, so every
 * constructor hands its input to RoomTextContent, which does all the decoding.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 直播间的文字消息：文字和发送者的等级、会员、守护标记。
 */
@MessageTag(value = "LSD:TextMessage", flag = 3)
public class RoomTextMessage extends RoomTextContent {

    public RoomTextMessage() {
    }

    public RoomTextMessage(String textContent) {
        super(textContent);
    }

    public RoomTextMessage(byte[] data) {
        super(data);
    }

    protected RoomTextMessage(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds this subclass, not the parent, from a Parcel, so a message that arrives by Parcel
     * keeps its own class and tag.
     */
    public static final Parcelable.Creator<RoomTextMessage> CREATOR = new Parcelable.Creator<RoomTextMessage>() {
        @Override
        public RoomTextMessage createFromParcel(Parcel source) {
            return new RoomTextMessage(source);
        }

        @Override
        public RoomTextMessage[] newArray(int size) {
            return new RoomTextMessage[size];
        }
    };
}
