/*
 * Custom RongCloud message, tagged "LSD:H5Message", carrying a link, its title, content text, an
 * image MD5 and push text. encode writes these fields plus the shared vipLevel and user as UTF-8
 * JSON, and the byte[] constructor reads them back, setting only the keys present. writeToParcel
 * and the Parcel constructor used by CREATOR move the same fields through a Parcel: subclass
 * fields first, then the base class's user and vipLevel. The read order must match the write order
 * exactly, or every later field shifts.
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
 * 聊天消息 h5 消息类型
 *
 */
@MessageTag(value = "LSD:H5Message", flag = 3)
public class ChatH5Message extends BaseChatMessage {
    public String relevanceLink;
    public String relevanceTit;
    public String postedSetContent;
    public String relevanceLinkImaFileMD5;
    public String pushText;

    public ChatH5Message() {

    }


    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so null fields are
            // left out of the output and stay null after decoding.
            jsonObject.put("relevanceLink", relevanceLink);
            jsonObject.put("relevanceTit", relevanceTit);
            jsonObject.put("postedSetContent", postedSetContent);
            jsonObject.put("relevanceLinkImaFileMD5", relevanceLinkImaFileMD5);
            jsonObject.put("pushText", pushText);
            // Adds vipLevel and, when present, the user JSON; a JSONException is only printed, and
            // whatever was put before it is still encoded.
            encodeCommonField(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is unsupported, in which case callers get null.
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(relevanceLink);
        parcel.writeString(relevanceTit);
        parcel.writeString(postedSetContent);
        parcel.writeString(relevanceLinkImaFileMD5);
        parcel.writeString(pushText);
        // The base class writes last: the user through ParcelUtils, then vipLevel.
        super.writeToParcel(parcel, i);
    }


    public ChatH5Message(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Malformed JSON throws here, before any field is set, so every field stays null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("relevanceLink")) {
                relevanceLink = jsonObject.optString("relevanceLink");
            }
            if (jsonObject.has("relevanceTit")) {
                relevanceTit = jsonObject.optString("relevanceTit");
            }
            if (jsonObject.has("postedSetContent")) {
                postedSetContent = jsonObject.optString("postedSetContent");
            }
            if (jsonObject.has("relevanceLinkImaFileMD5")) {
                relevanceLinkImaFileMD5 = jsonObject.optString("relevanceLinkImaFileMD5");
            }
            if (jsonObject.has("pushText")) {
                pushText = jsonObject.optString("pushText");
            }
            // Throws if "user" is not an object; the catch keeps the fields already set above.
            parseCommonField(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    protected ChatH5Message(Parcel in) {
        relevanceLink = in.readString();
        relevanceTit = in.readString();
        postedSetContent = in.readString();
        relevanceLinkImaFileMD5 = in.readString();
        pushText = in.readString();
        // Same order as writeToParcel: five strings, then the user, then vipLevel.
        setUserInfo(ParcelUtils.<UserInfo>readFromParcel(in, UserInfo.class));
        vipLevel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<ChatH5Message> CREATOR = new Parcelable.Creator<ChatH5Message>() {


        @Override
        public ChatH5Message createFromParcel(Parcel source) {
            return new ChatH5Message(source);
        }

        @Override
        public ChatH5Message[] newArray(int size) {
            return new ChatH5Message[size];
        }
    };
}
