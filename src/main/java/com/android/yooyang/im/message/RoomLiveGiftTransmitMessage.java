/*
 * Adds nothing but its message type to RoomTextContent: every constructor passes straight to
 * super, so encoding, decoding and parcelling all run in the base class.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 直播间的礼物传送通知：文字和发送者的等级、会员标记。
 */
@MessageTag(value = "LSD:LiveGiftTransmitMessage", flag = 3)
public class RoomLiveGiftTransmitMessage extends RoomTextContent {

    public RoomLiveGiftTransmitMessage() {
    }

    public RoomLiveGiftTransmitMessage(String textContent) {
        super(textContent);
    }

    public RoomLiveGiftTransmitMessage(byte[] data) {
        super(data);
    }

    protected RoomLiveGiftTransmitMessage(Parcel in) {
        super(in);
    }

    /**
     * This creator is what makes unparcelling yield this subclass; it calls the Parcel
     * constructor, which leaves every read to RoomTextContent.
     */
    public static final Parcelable.Creator<RoomLiveGiftTransmitMessage> CREATOR = new Parcelable.Creator<RoomLiveGiftTransmitMessage>() {
        @Override
        public RoomLiveGiftTransmitMessage createFromParcel(Parcel source) {
            return new RoomLiveGiftTransmitMessage(source);
        }

        @Override
        public RoomLiveGiftTransmitMessage[] newArray(int size) {
            return new RoomLiveGiftTransmitMessage[size];
        }
    };
}
