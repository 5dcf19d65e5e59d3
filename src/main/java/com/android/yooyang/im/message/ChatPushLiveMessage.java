/*
 * Custom RongCloud message announcing a live stream, tagged "LSD:PushLiveMessage". It holds a head
 * picture id and its MD5, user name, title, description, user id, distance, user status and push
 * text, all as strings. encode serializes them with vipLevel and the user to UTF-8 JSON, and the
 * byte[] constructor reads back only the keys present. writeToParcel and the Parcel constructor
 * used by CREATOR pass the nine strings in one fixed order followed by the base user and vipLevel.
 * A field added to one must therefore be added at the same position in the other.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息 直播推送消息
 * 用户自定义消息类型
 *
 */
@MessageTag(value = "LSD:PushLiveMessage", flag = 3)
public class ChatPushLiveMessage extends BaseChatMessage {
    public String liveHeadPicId;
    public String liveHeadPicIdMD5;
    public String liveUserName;
    public String liveTitle;
    public String liveUserDesc;
    public String liveUserId;
    /**
     * Kept as text. When decoding, optString turns a JSON number into its string form, so 1.5
     * becomes "1.5".
     */
    public String distance;
    public String liveUserStatus;

    public String pushText;


    @Override
    public String toString() {
        // Lists every own field, then appends the base toString.
        return "ChatPushLiveMessage{" +
                "liveHeadPicId='" + liveHeadPicId + '\'' +
                ", liveHeadPicIdMD5='" + liveHeadPicIdMD5 + '\'' +
                ", liveUserName='" + liveUserName + '\'' +
                ", liveTitle='" + liveTitle + '\'' +
                ", liveUserDesc='" + liveUserDesc + '\'' +
                ", liveUserId='" + liveUserId + '\'' +
                ", distance='" + distance + '\'' +
                ", liveUserStatus='" + liveUserStatus + '\'' +
                ", pushText='" + pushText + '\'' +
                "} " + super.toString();
    }

    public ChatPushLiveMessage() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null field is removed by Android's JSONObject.put, so it is absent from the JSON
            // and stays null when decoded.
            jsonObject.put("liveHeadPicId", liveHeadPicId);
            jsonObject.put("liveHeadPicIdMD5", liveHeadPicIdMD5);
            jsonObject.put("liveUserName", liveUserName);
            jsonObject.put("liveTitle", liveTitle);
            jsonObject.put("liveUserDesc", liveUserDesc);
            jsonObject.put("liveUserId", liveUserId);
            jsonObject.put("distance", distance);
            jsonObject.put("liveUserStatus", liveUserStatus);
            jsonObject.put("pushText", pushText);
            // Writes vipLevel and the user; the check below puts the user again under the same
            // key, replacing that entry.
            encodeCommonField(jsonObject);
            if (this.getJSONUserInfo() != null) {
                jsonObject.putOpt("user", getJSONUserInfo());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null is returned only when UTF-8 is unsupported.
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(liveHeadPicId);
        parcel.writeString(liveHeadPicIdMD5);
        parcel.writeString(liveUserName);
        parcel.writeString(liveTitle);
        parcel.writeString(liveUserDesc);
        parcel.writeString(liveUserId);
        parcel.writeString(distance);
        parcel.writeString(liveUserStatus);
        parcel.writeString(pushText);
        // The base user and vipLevel follow the nine strings, the order the Parcel constructor
        // expects.
        super.writeToParcel(parcel, i);
    }


    public ChatPushLiveMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Malformed JSON throws here, so all nine fields stay null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("liveHeadPicId")) {
                liveHeadPicId = jsonObject.optString("liveHeadPicId");
            }
            if (jsonObject.has("liveHeadPicIdMD5")) {
                liveHeadPicIdMD5 = jsonObject.optString("liveHeadPicIdMD5");
            }
            if (jsonObject.has("liveUserName")) {
                liveUserName = jsonObject.optString("liveUserName");
            }
            if (jsonObject.has("liveTitle")) {
                liveTitle = jsonObject.optString("liveTitle");
            }

            if (jsonObject.has("liveUserDesc")) {
                liveUserDesc = jsonObject.optString("liveUserDesc");
            }
            if (jsonObject.has("liveUserId")) {
                liveUserId = jsonObject.optString("liveUserId");
            }
            if (jsonObject.has("distance")) {
                distance = jsonObject.optString("distance");
            }
            if (jsonObject.has("liveUserStatus")) {
                liveUserStatus = jsonObject.optString("liveUserStatus");
            }
            if (jsonObject.has("pushText")) {
                pushText = jsonObject.optString("pushText");
            }
            // Sets vipLevel and the user; the block below reads "user" again. A "user" value that
            // is not an object throws, and the catch keeps the fields already set.
            parseCommonField(this, jsonObject);

            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each readString returns the next value written. liveHeadPicId comes first because
     * writeToParcel wrote it first, and the user and vipLevel come after pushText.
     */
    protected ChatPushLiveMessage(Parcel in) {
        liveHeadPicId = in.readString();
        liveHeadPicIdMD5 = in.readString();
        liveUserName = in.readString();
        liveTitle = in.readString();
        liveUserDesc = in.readString();
        liveUserId = in.readString();
        distance = in.readString();
        liveUserStatus = in.readString();
        pushText = in.readString();
        setUserInfo(ParcelUtils.<UserInfo>readFromParcel(in, UserInfo.class));
        vipLevel = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<ChatPushLiveMessage> CREATOR = new Parcelable.Creator<ChatPushLiveMessage>() {


        @Override
        public ChatPushLiveMessage createFromParcel(Parcel source) {
            return new ChatPushLiveMessage(source);
        }

        @Override
        public ChatPushLiveMessage[] newArray(int size) {
            return new ChatPushLiveMessage[size];
        }
    };

}
