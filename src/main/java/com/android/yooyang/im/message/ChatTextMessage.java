/*
 * Carries one private-chat text through the RongCloud message layer: encode turns the text plus
 * the fields BaseChatMessage adds into UTF-8 JSON, the byte constructor reads it back, and
 * writeToParcel with the Parcel constructor copies it between processes. Both the JSON and the
 * Parcel layout must stay in step with the base class helpers encodeCommonField, parseCommonField
 * and super.writeToParcel.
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
 * 聊天消息 文字消息类型（私聊界面发送和显示的文字）
 */
@MessageTag(value = "LSD:ChatTextMessage", flag = 3)
public class ChatTextMessage extends BaseChatMessage {
    /**
     * 文字内容
     */
    public String content;

    public ChatTextMessage() {

    }

    public ChatTextMessage(String content) {
        this.content = content;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            // The common fields are added after content into the same object, so they sit at one
            // JSON level with it.
            encodeCommonField(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match ChatTextMessage(Parcel): the text, then the user via super.
        parcel.writeString(content);
        super.writeToParcel(parcel, i);
    }

    public ChatTextMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Input that is not a JSON object throws here, skipping both content and
            // parseCommonField, so the message keeps a null text and no common fields.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }
            parseCommonField(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected ChatTextMessage(Parcel in) {
        content = in.readString();
        // These two reads must match, in order, what super.writeToParcel writes after the text;
        // any mismatch shifts every following read.
        setUserInfo(ParcelUtils.<UserInfo>readFromParcel(in, UserInfo.class));
        vipLevel = in.readString();
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChatTextMessage> CREATOR = new Parcelable.Creator<ChatTextMessage>() {

        @Override
        public ChatTextMessage createFromParcel(Parcel source) {
            return new ChatTextMessage(source);
        }

        @Override
        public ChatTextMessage[] newArray(int size) {
            return new ChatTextMessage[size];
        }
    };
}
