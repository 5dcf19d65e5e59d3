/*
 * Carries a request to start LianMai or PK, holding the same LianMai, stream and PK fields as the
 * end notice but without its lowercase userId. encode and the byte[] constructor turn it into and
 * out of a UTF-8 JSON object for sending, and writeToParcel with the Parcel constructor moves it
 * between Android components. Both paths also carry the attached user info. Only userID, userName
 * and roomID have getters, and only userName a setter; the other fields are used directly.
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
 * 请求连麦或 PK 的消息。
 */
@MessageTag(value = "LSD:LiveRequestLianMaiMessage", flag = 0)
public class RoomLiveRequestLianMaiMessage extends MessageContent {

    /**
     * 连麦用户 id
     */
    public String userID;

    /**
     * 连麦用户昵称
     */
    public String userName;

    /**
     * 连麦的房间 id
     */
    public String roomID;

    /**
     * 连麦用户的流 id
     */
    public String streamID;

    /**
     * 拉流地址
     */
    public String pullAddress;

    /**
     * 1: PK, 0: 连麦
     */
    public int isPk;

    public String pkId;

    public long pkStartTime;

    public long pkEndTime;

    public RoomLiveRequestLianMaiMessage() {
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("userID", userID);
            object.put("userName", userName);
            object.put("roomID", roomID);
            object.put("streamID", streamID);
            object.put("pullAddress", pullAddress);
            // isPk is written as a number whatever its value; neither side checks it against the 1
            // and 0 cases noted on the field.
            object.put("isPk", isPk);
            object.put("pkId", pkId);
            object.put("pkStartTime", pkStartTime);
            object.put("pkEndTime", pkEndTime);
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Java requires every platform to support UTF-8, so the catch and the null return
            // after it are not expected to run.
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The inverse of encode; missing keys leave the fields at their defaults.
     */
    public RoomLiveRequestLianMaiMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // A parse failure here skips every read below, leaving all fields at their defaults;
            // the error is only printed.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has() guards keep an absent key from turning into an empty string through
            // optString; such fields stay null.
            if (jsonObject.has("userID")) {
                userID = jsonObject.optString("userID");
            }
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("roomID")) {
                roomID = jsonObject.optString("roomID");
            }
            if (jsonObject.has("streamID")) {
                streamID = jsonObject.optString("streamID");
            }
            if (jsonObject.has("pullAddress")) {
                pullAddress = jsonObject.optString("pullAddress");
            }
            if (jsonObject.has("isPk")) {
                isPk = jsonObject.optInt("isPk");
            }
            if (jsonObject.has("pkId")) {
                pkId = jsonObject.optString("pkId");
            }
            if (jsonObject.has("pkStartTime")) {
                // optLong keeps full 64-bit values; a key whose value cannot be read as a number
                // decodes as 0.
                pkStartTime = jsonObject.optLong("pkStartTime");
            }
            if (jsonObject.has("pkEndTime")) {
                pkEndTime = jsonObject.optLong("pkEndTime");
            }
            if (jsonObject.has("user")) {
                // getJSONObject throws when "user" is present but not an object; the catch then
                // leaves user info unset while the fields read above stay set.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoomID() {
        return roomID;
    }

    /**
     * Changes only this object; a copy encoded earlier keeps the old name until encode runs again.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RoomLiveRequestLianMaiMessage{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", roomID='" + roomID + '\'' +
                ", streamID='" + streamID + '\'' +
                ", pullAddress='" + pullAddress + '\'' +
                ", isPk=" + isPk +
                ", pkId='" + pkId + '\'' +
                ", pkStartTime=" + pkStartTime +
                ", pkEndTime=" + pkEndTime +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userID);
        dest.writeString(this.userName);
        dest.writeString(this.roomID);
        dest.writeString(this.streamID);
        dest.writeString(this.pullAddress);
        dest.writeInt(this.isPk);
        dest.writeString(this.pkId);
        dest.writeLong(this.pkStartTime);
        dest.writeLong(this.pkEndTime);
        // Parcel values carry no names, so this sequence must match the constructor's reads one
        // for one; an extra or missing write shifts every value after it.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * readString returns null for any string that was written as null, so unset fields come back
     * unset.
     */
    protected RoomLiveRequestLianMaiMessage(Parcel in) {
        this.userID = in.readString();
        this.userName = in.readString();
        this.roomID = in.readString();
        this.streamID = in.readString();
        this.pullAddress = in.readString();
        this.isPk = in.readInt();
        this.pkId = in.readString();
        this.pkStartTime = in.readLong();
        this.pkEndTime = in.readLong();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Rebuilds the message through the protected Parcel constructor; newArray only sizes the array
     * Android fills.
     */
    public static final Parcelable.Creator<RoomLiveRequestLianMaiMessage> CREATOR = new Parcelable.Creator<RoomLiveRequestLianMaiMessage>() {
        @Override
        public RoomLiveRequestLianMaiMessage createFromParcel(Parcel source) {
            return new RoomLiveRequestLianMaiMessage(source);
        }

        @Override
        public RoomLiveRequestLianMaiMessage[] newArray(int size) {
            return new RoomLiveRequestLianMaiMessage[size];
        }
    };
}
