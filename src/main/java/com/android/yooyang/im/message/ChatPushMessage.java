/*
 * Custom RongCloud push message, tagged "LSD:ChatPushMessage" with flag 0, holding an int
 * pushType, whose named values are the TYPE_ constants 1 to 7, plus push text. encode writes both,
 * plus vipLevel and the user, as UTF-8 JSON, and the byte[] constructor reads them back.
 * writeToParcel and the Parcel constructor behind CREATOR carry pushType as an int, then the text,
 * then the base user and vipLevel.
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
 * 聊天消息 推送消息
 * 用户自定义消息类型
 *
 */
@MessageTag(value = "LSD:ChatPushMessage", flag = 0)
public class ChatPushMessage extends BaseChatMessage {
    public static final int TYPE_POST_LIKE = 1;//帖子点赞
    public static final int TYPE_POST_COMMENT = 2;//帖子评论
    public static final int TYPE_DYN_LIKE = 3;//动态点赞
    public static final int TYPE_DYN_COMMENT = 4;//动态评论
    public static final int TYPE_USER_LIKE = 5;//用户点赞
    public static final int TYPE_USER_ATTENTION = 6;//用户关注
    public static final int TYPE_LIVE_PUSH = 7;//直播推送类型

    /**
     * Stays 0, which matches no TYPE_ constant, when decoded JSON lacks the key; optInt also gives
     * 0 for a value that is not a number, such as "abc".
     */
    public int pushType;
    public String pushText;


    public ChatPushMessage() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // pushType is always written, even when 0, because an int is never null; a null
            // pushText is dropped by JSONObject.put.
            jsonObject.put("pushType", pushType);
            jsonObject.put("pushText", pushText);
            encodeCommonField(jsonObject);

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
        // writeInt pairs with readInt in the Parcel constructor; reading it any other way would
        // shift every later field.
        parcel.writeInt(pushType);
        parcel.writeString(pushText);
        super.writeToParcel(parcel, i);
    }


    public ChatPushMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("pushType")) {
                pushType = jsonObject.optInt("pushType");
            }

            if (jsonObject.has("pushText")) {
                pushText = jsonObject.optString("pushText");
            }
            // Sets vipLevel and the user; a JSONException thrown there keeps pushType and pushText
            // as already set.
            parseCommonField(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected ChatPushMessage(Parcel in) {
        pushType = in.readInt();
        pushText = in.readString();
        // The user and then vipLevel are read last, matching the order written by
        // super.writeToParcel.
        setUserInfo(ParcelUtils.<UserInfo>readFromParcel(in, UserInfo.class));
        vipLevel = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<ChatPushMessage> CREATOR = new Parcelable.Creator<ChatPushMessage>() {

        @Override
        public ChatPushMessage createFromParcel(Parcel source) {
            return new ChatPushMessage(source);
        }

        @Override
        public ChatPushMessage[] newArray(int size) {
            return new ChatPushMessage[size];
        }
    };

}
