/*
 * Carries a topic as a chat message: id, title, posted content, image digest and push text, sent
 * as UTF-8 JSON and passed between Android components as a Parcel. encode adds the five topic
 * keys, the fields from encodeCommonField and an optional "user" object. The byte[] constructor
 * reads the five topic keys and then the common fields through parseCommonField. In the Parcel
 * form the five strings come first and the parent appends the rest, and toString adds the parent's
 * text after the topic fields.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LSD:TopicMessage", flag = 3)
public class ChatTopicMessage extends BaseChatMessage {

                                // 话题id
    public String topicId;

    public String topicTitle;

    public String postedSetContent;

    public String topicImgMD5;

    public String pushText;

    public ChatTopicMessage() {

    }

    /**
     * Field order must match writeToParcel exactly. The user info and then vipLevel are read
     * last, after pushText, from what the parent writes.
     */
    protected ChatTopicMessage(Parcel in) {
        topicId = in.readString();
        topicTitle = in.readString();
        postedSetContent = in.readString();
        topicImgMD5 = in.readString();
        pushText = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        vipLevel = in.readString();
    }

    public static final Creator<ChatTopicMessage> CREATOR = new Creator<ChatTopicMessage>() {
        @Override
        public ChatTopicMessage createFromParcel(Parcel in) {
            return new ChatTopicMessage(in);
        }

        @Override
        public ChatTopicMessage[] newArray(int size) {
            return new ChatTopicMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // A null value makes put drop the key, so a topic with no pushText sends no "pushText"
            // key at all.
            object.put("topicId", topicId);
            object.put("topicTitle", topicTitle);
            object.put("postedSetContent", postedSetContent);
            object.put("topicImgMD5", topicImgMD5);
            object.put("pushText", pushText);
            encodeCommonField(object);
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
        // Only reached if the UTF-8 charset were missing, which Java does not allow.
        return null;
    }

    public ChatTopicMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // If jsonStr is not valid JSON this throws before any field is set, and the catch
            // leaves the message with every topic field null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each key is read only when present because optString returns an empty string for a
            // missing key; with the guard, a payload without "topicTitle" leaves topicTitle null
            // rather than "".
            if (jsonObject.has("topicId")) {
                topicId = jsonObject.optString("topicId");
            }
            if (jsonObject.has("topicTitle")) {
                topicTitle = jsonObject.optString("topicTitle");
            }
            if (jsonObject.has("postedSetContent")) {
                postedSetContent = jsonObject.optString("postedSetContent");
            }
            if (jsonObject.has("topicImgMD5")) {
                topicImgMD5 = jsonObject.optString("topicImgMD5");
            }
            if (jsonObject.has("pushText")) {
                pushText = jsonObject.optString("pushText");
            }
            // Runs after the topic keys, so a JSONException raised here still leaves all five
            // topic fields assigned.
            parseCommonField(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(topicTitle);
        dest.writeString(postedSetContent);
        dest.writeString(topicImgMD5);
        dest.writeString(pushText);
        // Must stay the last write; a field written after it would shift what the Parcel
        // constructor reads as the user info and vipLevel.
        super.writeToParcel(dest, flags);
    }

    @Override
    public String toString() {
        // For a topic with id 7 this gives ChatTopicMessage{topicId='7', topicTitle='...', ...}
        // followed by a space and the parent's toString.
        return "ChatTopicMessage{" +
                "topicId='" + topicId + '\'' +
                ", topicTitle='" + topicTitle + '\'' +
                ", postedSetContent='" + postedSetContent + '\'' +
                ", topicImgMD5='" + topicImgMD5 + '\'' +
                ", pushText='" + pushText + '\'' +
                "} " + super.toString();
    }
}
