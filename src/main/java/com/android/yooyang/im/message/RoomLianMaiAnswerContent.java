/*
 * Holds the fields shared by the two answer messages for a link-up or PK session and does all of
 * their JSON and Parcel conversion. Each subclass adds only a MessageTag, constructors that pass
 * bytes or a Parcel up here, and a CREATOR. encode and the byte[] constructor use the same key
 * names, and writeToParcel and the Parcel constructor use the same order. A new field must
 * therefore be added to all four, and to toString.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播对连麦的回答（接通或拒绝）共有的内容：对方、房间、流和 PK 信息，以及它们的 JSON 编解码和 Parcel 读写。
 * 每种回答只加自己的 @MessageTag、构造函数和 CREATOR。
 */
public abstract class RoomLianMaiAnswerContent extends MessageContent {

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

    /**
     * Package-private like the other constructors, so only classes in this package can extend this
     * type.
     */
    RoomLianMaiAnswerContent() {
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
            // Numeric fields are written even when 0, while a null string drops its key; a plain
            // link-up answer with no PK data still sends isPk 0, pkStartTime 0 and pkEndTime 0.
            object.put("isPk", isPk);
            object.put("pkId", pkId);
            object.put("pkStartTime", pkStartTime);
            object.put("pkEndTime", pkEndTime);
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // Only logged; the bytes still returned hold the keys put before the failure.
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
    RoomLianMaiAnswerContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has checks keep absent strings null; optString alone would give the empty string
            // for a missing key.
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
                // optInt falls back to 0 for a value it cannot read as a number, which then reads
                // as a plain link-up rather than PK; a numeric string such as "1" is converted to
                // 1.
                isPk = jsonObject.optInt("isPk");
            }
            if (jsonObject.has("pkId")) {
                pkId = jsonObject.optString("pkId");
            }
            if (jsonObject.has("pkStartTime")) {
                pkStartTime = jsonObject.optLong("pkStartTime");
            }
            if (jsonObject.has("pkEndTime")) {
                pkEndTime = jsonObject.optLong("pkEndTime");
            }
            // Read last: if user is not an object, getJSONObject throws and the catch leaves
            // userInfo unset, while every field above keeps its decoded value.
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
        // getClass().getSimpleName() lets each subclass print its own name, e.g.
        // RoomLianMaiRefuseToAnswerMessage{userID='7', ...}.
        return getClass().getSimpleName() + "{" +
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
        // isPk takes an int slot and the PK times take long slots; reading any of them with
        // another width would misalign every later value, including the user info.
        dest.writeInt(this.isPk);
        dest.writeString(this.pkId);
        dest.writeLong(this.pkStartTime);
        dest.writeLong(this.pkEndTime);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads in exactly the writeToParcel order; subclasses reach it through super(in) from their
     * CREATOR.
     */
    RoomLianMaiAnswerContent(Parcel in) {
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
}
