/*
 * Reports that a red envelope was grabbed, holding the envelope's rpId and the grabbed amount
 * doCoins, both as strings, plus optional user info. The one-argument constructor sets rpId only,
 * leaving doCoins null until setDoCoins assigns it. encode and the byte[] constructor round-trip
 * both strings through UTF-8 JSON, while writeToParcel and the Parcel constructor copy them in the
 * same order for passing between Android components.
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
 * 抢到红包的消息：红包 id 和抢到的乐豆数。
 */
@MessageTag(value = "LSD:SnatchSucceedMessage", flag = 3)
public class RoomSnatchSucceedMessage extends MessageContent {

    /**
     * 红包 id
     */
    public String rpId;

    /**
     * 抢到的乐豆数
     */
    public String doCoins;

    public RoomSnatchSucceedMessage() {
    }

    /**
     * doCoins stays null until setDoCoins; if it is still null at encode time the payload carries
     * rpId alone.
     */
    public RoomSnatchSucceedMessage(String rpId) {
        this.rpId = rpId;
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("rpId", rpId);
            // doCoins is sent as a string, so a receiver gets exactly the sender's text, with no
            // numeric parsing on either end.
            object.put("doCoins", doCoins);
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
    public RoomSnatchSucceedMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // A parse error here aborts before rpId is read, so the message keeps both strings
            // null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("rpId")) {
                rpId = jsonObject.optString("rpId");
            }
            if (jsonObject.has("doCoins")) {
                // optString turns a numeric JSON value such as 50 into the string "50", so a
                // number from the sender still fits this field.
                doCoins = jsonObject.optString("doCoins");
            }
            if (jsonObject.has("user")) {
                // A "user" that is not an object throws into the catch after rpId and doCoins are
                // already set.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getRpId() {
        return rpId;
    }

    public String getDoCoins() {
        return doCoins;
    }

    /**
     * There is no setter for rpId; it is set through the constructor or by direct field access.
     */
    public void setDoCoins(String doCoins) {
        this.doCoins = doCoins;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RoomSnatchSucceedMessage{" +
                "rpId='" + rpId + '\'' +
                ", doCoins='" + doCoins + '\'' +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rpId);
        dest.writeString(this.doCoins);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected RoomSnatchSucceedMessage(Parcel in) {
        this.rpId = in.readString();
        this.doCoins = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android calls this to rebuild the message through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<RoomSnatchSucceedMessage> CREATOR = new Parcelable.Creator<RoomSnatchSucceedMessage>() {
        @Override
        public RoomSnatchSucceedMessage createFromParcel(Parcel source) {
            return new RoomSnatchSucceedMessage(source);
        }

        @Override
        public RoomSnatchSucceedMessage[] newArray(int size) {
            return new RoomSnatchSucceedMessage[size];
        }
    };
}
