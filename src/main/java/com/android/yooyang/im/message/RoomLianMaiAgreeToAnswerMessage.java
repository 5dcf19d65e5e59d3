/*
 * Gives the answer fields in RoomLianMaiAnswerContent their own message tag,
 * LSD:LianMaiAgreeToAnswerMessage, so this message can be told apart from the refuse message that
 * has identical content. Its constructors only pass bytes or a Parcel to the parent.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 主播接通连麦或 PK 的消息。
 */
@MessageTag(value = "LSD:LianMaiAgreeToAnswerMessage", flag = 0)
public class RoomLianMaiAgreeToAnswerMessage extends RoomLianMaiAnswerContent {

    public RoomLianMaiAgreeToAnswerMessage() {
    }

    public RoomLianMaiAgreeToAnswerMessage(byte[] data) {
        super(data);
    }

    protected RoomLianMaiAgreeToAnswerMessage(Parcel in) {
        super(in);
    }

    /**
     * Declared here because the abstract parent has none; it builds this subtype so the tag
     * survives a Parcel round trip.
     */
    public static final Parcelable.Creator<RoomLianMaiAgreeToAnswerMessage> CREATOR = new Parcelable.Creator<RoomLianMaiAgreeToAnswerMessage>() {
        @Override
        public RoomLianMaiAgreeToAnswerMessage createFromParcel(Parcel source) {
            return new RoomLianMaiAgreeToAnswerMessage(source);
        }

        @Override
        public RoomLianMaiAgreeToAnswerMessage[] newArray(int size) {
            return new RoomLianMaiAgreeToAnswerMessage[size];
        }
    };
}
