/*
 * A live-room message that differs from RoomTextContent only by its message tag: every constructor
 * passes straight to the parent, so its JSON and Parcel layout are whatever RoomTextContent
 * writes.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 直播间的弹幕消息：文字和发送者的等级、会员、守护标记。
 */
@MessageTag(value = "LSD:BarrageMessage", flag = 3)
public class RoomBarrageMessage extends RoomTextContent {

    public RoomBarrageMessage() {
    }

    public RoomBarrageMessage(String textContent) {
        super(textContent);
    }

    public RoomBarrageMessage(byte[] data) {
        super(data);
    }

    protected RoomBarrageMessage(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR lets the framework rebuild a RoomBarrageMessage, not the parent type, from a
     * Parcel.
     */
    public static final Parcelable.Creator<RoomBarrageMessage> CREATOR = new Parcelable.Creator<RoomBarrageMessage>() {
        @Override
        public RoomBarrageMessage createFromParcel(Parcel source) {
            return new RoomBarrageMessage(source);
        }

        @Override
        public RoomBarrageMessage[] newArray(int size) {
            return new RoomBarrageMessage[size];
        }
    };
}
