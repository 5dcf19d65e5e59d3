/*
 * Carries one display text, plus optional sender info, under the tag LSD:LiveCharmLevelMessage.
 * encode and the byte[] constructor move it through UTF-8 JSON under the key textContent.
 * writeToParcel, the Parcel constructor and CREATOR copy the same two values through a Parcel.
 * getTextContent and setTextContent access the same public field.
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
 * 直播间里显示的魅力等级升级通知。
 */
@MessageTag(value = "LSD:LiveCharmLevelMessage", flag = 3)
public class RoomLiveCharmLevelMessage extends MessageContent {

    /**
     * 消息文字
     */
    public String textContent;

    /**
     * textContent stays null here, so encoding before it is set writes no textContent key.
     */
    public RoomLiveCharmLevelMessage() {
    }

    /**
     * Stores the text as given; null is accepted and leads to the key being left out by encode.
     */
    public RoomLiveCharmLevelMessage(String textContent) {
        this.textContent = textContent;
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("textContent", textContent);
            if (getJSONUserInfo() != null) {
                // The user key is added only when getJSONUserInfo returns an object, so a message
                // without sender info carries only the text.
                object.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // Only logged; the bytes returned still hold the keys put before the failure.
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
    public RoomLiveCharmLevelMessage(byte[] data) {
        String jsonStr = null;
        try {
            // data must not be null; a null array makes this String constructor throw before any
            // field is set.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("textContent")) {
                // The has check keeps a missing text null; optString alone would turn an absent
                // key into the empty string.
                textContent = jsonObject.optString("textContent");
            }
            if (jsonObject.has("user")) {
                // Read last, so a user value that is not an object throws only after textContent
                // is set; the catch leaves userInfo unset.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTextContent() {
        return textContent;
    }

    /**
     * No length or null check; whatever is stored here is what encode and writeToParcel send.
     */
    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Example: text "Hi" prints RoomLiveCharmLevelMessage{textContent='Hi'} followed by
        // super.toString().
        return "RoomLiveCharmLevelMessage{" +
                "textContent='" + textContent + '\'' +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string goes before the user info, the order the Parcel constructor reads them in.
        dest.writeString(this.textContent);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected RoomLiveCharmLevelMessage(Parcel in) {
        this.textContent = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<RoomLiveCharmLevelMessage> CREATOR = new Parcelable.Creator<RoomLiveCharmLevelMessage>() {
        @Override
        public RoomLiveCharmLevelMessage createFromParcel(Parcel source) {
            return new RoomLiveCharmLevelMessage(source);
        }

        @Override
        public RoomLiveCharmLevelMessage[] newArray(int size) {
            return new RoomLiveCharmLevelMessage[size];
        }
    };
}
