/*
 * Custom RongCloud message for sharing a post, tagged "LSD:PostMessage", holding an id, title,
 * content, image MD5, push text and video picture URL. encode turns these plus vipLevel and the
 * user into UTF-8 JSON, and the byte[] constructor parses such JSON back, touching only the keys
 * present. writeToParcel and the Parcel constructor behind CREATOR carry the six strings in one
 * fixed order followed by the base class's user and vipLevel, so both must keep the same order.
 * toString prints every own field followed by the base toString.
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
 * 聊天消息 分享帖子的消息类型
 *
 *用户自定义消息类型
 *
 */
@MessageTag(value = "LSD:PostMessage", flag = 3)
public class ChatPostedMessage extends BaseChatMessage {
    public String postedSetId;
    public String postedSetTitle;
    public String postedSetContent;
    //是相关图片的 md5
    public String postedSetImgMD5;
    public String pushText;
    public String videoPicUrl;

    public ChatPostedMessage() {
    }


    @Override
    public String toString() {
        return "ChatPostedMessage{" +
                "postedSetId='" + postedSetId + '\'' +
                ", postedSetTitle='" + postedSetTitle + '\'' +
                ", postedSetContent='" + postedSetContent + '\'' +
                ", postedSetImgMD5='" + postedSetImgMD5 + '\'' +
                ", pushText='" + pushText + '\'' +
                ", videoPicUrl='" + videoPicUrl + '\'' +
                "} " + super.toString();
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null fields are dropped by Android's JSONObject.put, so the decoder finds no key and
            // leaves that field null.
            jsonObject.put("postedSetId", postedSetId);
            jsonObject.put("postedSetTitle", postedSetTitle);
            jsonObject.put("postedSetContent", postedSetContent);
            jsonObject.put("postedSetImgMD5", postedSetImgMD5);
            jsonObject.put("pushText", pushText);
            jsonObject.put("videoPicUrl", videoPicUrl);
            encodeCommonField(jsonObject);
            // Puts the user under the same "user" key again, which replaces the entry
            // encodeCommonField wrote.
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
        parcel.writeString(postedSetId);
        parcel.writeString(postedSetTitle);
        parcel.writeString(postedSetContent);
        parcel.writeString(postedSetImgMD5);
        parcel.writeString(pushText);
        parcel.writeString(videoPicUrl);
        // After the six strings, the base class appends the user and then vipLevel.
        super.writeToParcel(parcel, i);
    }


    public ChatPostedMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Malformed JSON throws here and leaves every field null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("postedSetId")) {
                postedSetId = jsonObject.optString("postedSetId");
            }
            if (jsonObject.has("postedSetTitle")) {
                postedSetTitle = jsonObject.optString("postedSetTitle");
            }
            if (jsonObject.has("postedSetContent")) {
                postedSetContent = jsonObject.optString("postedSetContent");
            }
            if (jsonObject.has("postedSetImgMD5")) {
                postedSetImgMD5 = jsonObject.optString("postedSetImgMD5");
            }
            if (jsonObject.has("videoPicUrl")) {
                videoPicUrl = jsonObject.optString("videoPicUrl");
            }
            if (jsonObject.has("pushText")) {
                pushText = jsonObject.optString("pushText");
            }
            // Already sets vipLevel and the user; the check below sets the user again from the
            // same key.
            parseCommonField(this, jsonObject);

            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them. All are strings, so swapping
     * any two would mix up values without an error.
     */
    protected ChatPostedMessage(Parcel in) {
        postedSetId = in.readString();
        postedSetTitle = in.readString();
        postedSetContent = in.readString();
        postedSetImgMD5 = in.readString();
        pushText = in.readString();
        videoPicUrl = in.readString();
        // The user and then vipLevel are read last, matching super.writeToParcel.
        setUserInfo(ParcelUtils.<UserInfo>readFromParcel(in, UserInfo.class));
        vipLevel = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<ChatPostedMessage> CREATOR = new Parcelable.Creator<ChatPostedMessage>() {


        @Override
        public ChatPostedMessage createFromParcel(Parcel source) {
            return new ChatPostedMessage(source);
        }

        @Override
        public ChatPostedMessage[] newArray(int size) {
            return new ChatPostedMessage[size];
        }
    };

}
