/*
 * Carries the id of a user to be removed from a live room under the tag LSD:KickUserMessage, plus
 * optional sender info inherited from MessageContent. encode turns both into UTF-8 JSON and the
 * byte[] constructor reads that JSON back. writeToParcel, the Parcel constructor and CREATOR copy
 * the same two values through an Android Parcel instead.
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
 * 把用户踢出直播间的消息。
 */
@MessageTag(value = "LSD:KickUserMessage", flag = 0)
public class RoomKickUserMessage extends MessageContent {

    /**
     * 被踢的用户 id
     */
    public String byKickUserId;

    /**
     * Leaves byKickUserId null, so encoding an instance made here writes no byKickUserId key.
     */
    public RoomKickUserMessage() {
    }

    public RoomKickUserMessage(String byKickUserId) {
        this.byKickUserId = byKickUserId;
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("byKickUserId", byKickUserId);
            // The user key is added only when getJSONUserInfo returns an object, so a message
            // without sender info encodes as just the id.
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // A JSON failure is only logged; the bytes returned below still hold whatever keys
            // were put before it.
            e.printStackTrace();
        }
        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The inverse of encode; missing keys leave the fields at their defaults.
     */
    public RoomKickUserMessage(byte[] data) {
        String jsonStr = null;
        try {
            // data must not be null; a null array makes this String constructor throw before any
            // field is set.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has check keeps a missing id null; optString alone would turn an absent key into
            // the empty string.
            if (jsonObject.has("byKickUserId")) {
                byKickUserId = jsonObject.optString("byKickUserId");
            }
            if (jsonObject.has("user")) {
                // Read last: if user is not a JSON object, getJSONObject throws and the catch
                // leaves userInfo unset while byKickUserId keeps the value read above.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getByKickUserId() {
        return byKickUserId;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so the content flags are 0.
        return 0;
    }

    @Override
    public String toString() {
        // Example: id "42" prints RoomKickUserMessage{byKickUserId='42'} followed by
        // super.toString().
        return "RoomKickUserMessage{" +
                "byKickUserId='" + byKickUserId + '\'' +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.byKickUserId);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected RoomKickUserMessage(Parcel in) {
        this.byKickUserId = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the message from a
     * Parcel.
     */
    public static final Parcelable.Creator<RoomKickUserMessage> CREATOR = new Parcelable.Creator<RoomKickUserMessage>() {
        @Override
        public RoomKickUserMessage createFromParcel(Parcel source) {
            return new RoomKickUserMessage(source);
        }

        @Override
        public RoomKickUserMessage[] newArray(int size) {
            return new RoomKickUserMessage[size];
        }
    };
}
