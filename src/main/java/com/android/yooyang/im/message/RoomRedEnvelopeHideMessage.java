/*
 * Signals that a room's red envelope should be hidden; the message has no fields of its own, so
 * its type tag carries the whole meaning. encode writes at most a "user" object, giving the empty
 * object "{}" when there is no user info, and the byte[] constructor reads only that key back. The
 * Parcel path likewise carries just the user info.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包已抢完、隐藏红包的消息。
 */
@MessageTag(value = "LSD:RedEnvelopeHideMessage", flag = 0)
public class RoomRedEnvelopeHideMessage extends MessageContent {

    public RoomRedEnvelopeHideMessage() {
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // UTF-8 support is required of every Java platform, so null is not returned here in
            // practice.
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The inverse of encode; missing keys leave the fields at their defaults.
     */
    public RoomRedEnvelopeHideMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Any other keys in the payload are ignored; only a malformed payload or a non-object
            // "user" reaches the catch.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The braces stay empty because the class declares no fields of its own.
        return "RoomRedEnvelopeHideMessage{" +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds only the user info, so the constructor below reads exactly that one
        // value.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected RoomRedEnvelopeHideMessage(Parcel in) {
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android calls this to unparcel a hide message through the protected constructor.
     */
    public static final Parcelable.Creator<RoomRedEnvelopeHideMessage> CREATOR = new Parcelable.Creator<RoomRedEnvelopeHideMessage>() {
        @Override
        public RoomRedEnvelopeHideMessage createFromParcel(Parcel source) {
            return new RoomRedEnvelopeHideMessage(source);
        }

        @Override
        public RoomRedEnvelopeHideMessage[] newArray(int size) {
            return new RoomRedEnvelopeHideMessage[size];
        }
    };
}
