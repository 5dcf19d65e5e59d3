/*
 * Carries a text notice with a numeric type for display in a room, plus optional user info. The
 * two-argument constructor builds one locally. encode and the byte[] constructor round-trip it
 * through UTF-8 JSON, and writeToParcel with the Parcel constructor copies the same two fields and
 * the user info through a Parcel.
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
 * 直播间里显示的通知；type 0: 系统通知, 1: 活动提示。只在本地显示。
 */
@MessageTag(value = "LSD:NotiyMessage", flag = 0)
public class RoomNotiyMessage extends MessageContent {

    /**
     * 消息文字
     */
    public String textContent;

    public int type;

    public RoomNotiyMessage() {
    }

    /**
     * Sets both fields with no check on type; values other than 0 and 1 pass through encode and
     * the Parcel unchanged.
     */
    public RoomNotiyMessage(String textContent, int type) {
        this.textContent = textContent;
        this.type = type;
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("textContent", textContent);
            // type is an int, so it is present in every encoded payload, as 0 when never set.
            object.put("type", type);
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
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
    public RoomNotiyMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Malformed JSON stops decoding here; the catch prints it and the message stays empty,
            // with null text, type 0 and no user info.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Checking has() first keeps a missing textContent null; optString alone would give an
            // empty string.
            if (jsonObject.has("textContent")) {
                textContent = jsonObject.optString("textContent");
            }
            if (jsonObject.has("type")) {
                type = jsonObject.optInt("type");
            }
            if (jsonObject.has("user")) {
                // Fails into the catch when "user" is not an object; textContent and type read
                // above are kept.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTextContent() {
        return textContent;
    }

    public int getType() {
        return type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RoomNotiyMessage{" +
                "textContent='" + textContent + '\'' +
                ", type=" + type +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.textContent);
        dest.writeInt(this.type);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected RoomNotiyMessage(Parcel in) {
        this.textContent = in.readString();
        this.type = in.readInt();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android uses this to unparcel into this class through the protected constructor.
     */
    public static final Parcelable.Creator<RoomNotiyMessage> CREATOR = new Parcelable.Creator<RoomNotiyMessage>() {
        @Override
        public RoomNotiyMessage createFromParcel(Parcel source) {
            return new RoomNotiyMessage(source);
        }

        @Override
        public RoomNotiyMessage[] newArray(int size) {
            return new RoomNotiyMessage[size];
        }
    };
}
