/*
 * Announces that someone sent a red envelope, carrying that sender's nickname in userName plus
 * optional user info. encode writes userName and the user object as UTF-8 JSON, which the byte[]
 * constructor reads back key by key. writeToParcel and the Parcel constructor copy the same two
 * values in a fixed order. userName is public and also has a getter and setter.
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
 * 有人发了红包的消息。
 */
@MessageTag(value = "LSD:RedEnvelopeShowMessage", flag = 3)
public class RoomRedEnvelopeShowMessage extends MessageContent {

    /**
     * 发红包的用户昵称
     */
    public String userName;

    public RoomRedEnvelopeShowMessage() {
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // On the receiving side a missing userName stays null, because the decoder only reads
            // keys that are present.
            object.put("userName", userName);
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
    public RoomRedEnvelopeShowMessage(byte[] data) {
        String jsonStr = null;
        try {
            // data must be non-null; a null array throws from the String constructor outside
            // either catch.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Malformed input throws here, so neither userName nor user info is set; the catch
            // only prints the error.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("user")) {
                // Runs after userName, so a bad "user" value still leaves the nickname decoded.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RoomRedEnvelopeShowMessage{" +
                "userName='" + userName + '\'' +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a message without a nickname still parcels and reads back
        // with userName null.
        dest.writeString(this.userName);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected RoomRedEnvelopeShowMessage(Parcel in) {
        this.userName = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android builds instances from a Parcel through this creator and the protected constructor.
     */
    public static final Parcelable.Creator<RoomRedEnvelopeShowMessage> CREATOR = new Parcelable.Creator<RoomRedEnvelopeShowMessage>() {
        @Override
        public RoomRedEnvelopeShowMessage createFromParcel(Parcel source) {
            return new RoomRedEnvelopeShowMessage(source);
        }

        @Override
        public RoomRedEnvelopeShowMessage[] newArray(int size) {
            return new RoomRedEnvelopeShowMessage[size];
        }
    };
}
