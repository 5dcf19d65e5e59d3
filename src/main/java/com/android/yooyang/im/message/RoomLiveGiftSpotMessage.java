/*
 * Gives the content of RoomTextContent its own tag, LSD:LiveGiftSpotMessage. The constructors pass
 * text, bytes or a Parcel up to that parent unchanged, and the parent does the decoding.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 直播间的礼物点亮通知：文字和发送者的等级、会员标记。
 */
@MessageTag(value = "LSD:LiveGiftSpotMessage", flag = 3)
public class RoomLiveGiftSpotMessage extends RoomTextContent {

    public RoomLiveGiftSpotMessage() {
    }

    public RoomLiveGiftSpotMessage(String textContent) {
        super(textContent);
    }

    public RoomLiveGiftSpotMessage(byte[] data) {
        super(data);
    }

    protected RoomLiveGiftSpotMessage(Parcel in) {
        super(in);
    }

    /**
     * Declared on this subtype so that Parcel reads rebuild a RoomLiveGiftSpotMessage and keep its
     * tag.
     */
    public static final Parcelable.Creator<RoomLiveGiftSpotMessage> CREATOR = new Parcelable.Creator<RoomLiveGiftSpotMessage>() {
        @Override
        public RoomLiveGiftSpotMessage createFromParcel(Parcel source) {
            return new RoomLiveGiftSpotMessage(source);
        }

        @Override
        public RoomLiveGiftSpotMessage[] newArray(int size) {
            return new RoomLiveGiftSpotMessage[size];
        }
    };
}
