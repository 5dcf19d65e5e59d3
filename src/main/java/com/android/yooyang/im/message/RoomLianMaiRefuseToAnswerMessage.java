/*
 * Gives the answer fields in RoomLianMaiAnswerContent the tag LSD:LianMaiRefuseToAnswerMessage, so
 * this message can be told apart from the agree message that has identical content. Its
 * constructors only pass bytes or a Parcel to the parent.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 主播拒绝或挂断连麦的消息。
 */
@MessageTag(value = "LSD:LianMaiRefuseToAnswerMessage", flag = 0)
public class RoomLianMaiRefuseToAnswerMessage extends RoomLianMaiAnswerContent {

    public RoomLianMaiRefuseToAnswerMessage() {
    }

    public RoomLianMaiRefuseToAnswerMessage(byte[] data) {
        super(data);
    }

    protected RoomLianMaiRefuseToAnswerMessage(Parcel in) {
        super(in);
    }

    /**
     * Declared here because the abstract parent has none; it builds this subtype so the tag
     * survives a Parcel round trip.
     */
    public static final Parcelable.Creator<RoomLianMaiRefuseToAnswerMessage> CREATOR = new Parcelable.Creator<RoomLianMaiRefuseToAnswerMessage>() {
        @Override
        public RoomLianMaiRefuseToAnswerMessage createFromParcel(Parcel source) {
            return new RoomLianMaiRefuseToAnswerMessage(source);
        }

        @Override
        public RoomLianMaiRefuseToAnswerMessage[] newArray(int size) {
            return new RoomLianMaiRefuseToAnswerMessage[size];
        }
    };
}
