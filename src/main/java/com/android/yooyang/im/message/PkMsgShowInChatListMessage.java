/*
 * Carries a title and a content string plus the optional sender. encode writes them as UTF-8 JSON
 * for sending, the byte constructor reverses it on receipt, and writeToParcel with the Parcel
 * constructor copy the same three values between processes in a fixed order.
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
 * 显示在直播间消息列表里的 PK 消息：标题和内容。
 */
@MessageTag(value = "LSD:PkMsgShowInChatListMessage", flag = 3)
public class PkMsgShowInChatListMessage extends MessageContent {

    public String title;

    public String content;

    public PkMsgShowInChatListMessage() {
    }

    /**
     * Either string may be null; encode then omits its key and a receiver keeps null for it.
     */
    public PkMsgShowInChatListMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("content", content);
            // The user is added only when getJSONUserInfo returns an object, so a message without
            // sender info has just the two text keys; for example title "A", content "B" and no
            // user give the bytes of {"title":"A","content":"B"}.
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
    public PkMsgShowInChatListMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // If the bytes are not a JSON object, the exception is caught and printed, and the
            // message keeps a null title, content and user.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("title")) {
                title = jsonObject.optString("title");
            }
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }
            if (jsonObject.has("user")) {
                // getJSONObject throws if "user" is present but not an object; since that is
                // caught after title and content were set, those two survive.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PkMsgShowInChatListMessage{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads title, content and user exactly in writeToParcel's order; a field added to one method
     * must go to the same position in the other.
     */
    protected PkMsgShowInChatListMessage(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Parcelable.Creator<PkMsgShowInChatListMessage> CREATOR = new Parcelable.Creator<PkMsgShowInChatListMessage>() {
        @Override
        public PkMsgShowInChatListMessage createFromParcel(Parcel source) {
            return new PkMsgShowInChatListMessage(source);
        }

        @Override
        public PkMsgShowInChatListMessage[] newArray(int size) {
            return new PkMsgShowInChatListMessage[size];
        }
    };
}
