/*
 * Carries a gift event from a live room: sender id and nickname, gift name and icon, the live
 * user's id and nickname, and a line of text, all as strings. It extends MessageContent directly,
 * so unlike the BaseChatMessage types it has no common fields or vipLevel. The JSON payload holds
 * the seven strings plus an optional "user" object. The Parcel form holds the seven strings
 * followed by the user info. The getters and setters read and write the same public fields.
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

@MessageTag(value = "LSD:LiveGiftMessage", flag = 3)
public class NewRoomPenetrateMessage extends MessageContent {

    /**
     * 赠送礼物用户的ID
     */
    public String sendUserId;
    /**
     * 赠送礼物用户的昵称
     */
    public String sendUserName;
    /**
     * 赠送礼物名称
     */
    public String giftName;
    /**
     * 赠送礼物Icon
     */
    public String giftIcon;
    /**
     * 直播用户ID
     */
    public String liveUserId;
    /**
     * 直播用户昵称
     */
    public String liveUserName;
    /**
     * 直播用户说的话
     */
    public String textContent;

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("sendUserId", sendUserId);
            // Any of these seven fields that is null is removed by put, so only set fields appear
            // in the payload.
            object.put("sendUserName",sendUserName);
            object.put("giftName", giftName);
            object.put("giftIcon", giftIcon);
            object.put("liveUserId",liveUserId);
            object.put("liveUserName",liveUserName);
            object.put("textContent", textContent);
            // "user" is added only when getJSONUserInfo returns a non-null object; putOpt would
            // skip a null as well.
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
        // Reached only if UTF-8 encoding were unsupported, which the Java platform rules out.
        return null;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getLiveUserId() {
        return liveUserId;
    }

    public String getLiveUserName() {
        return liveUserName;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    public void setLiveUserName(String liveUserName) {
        this.liveUserName = liveUserName;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    /**
     * Sets only textContent; the other six strings and the user info stay null until their setters
     * are called.
     */
    public NewRoomPenetrateMessage(String textContent) {
        this.textContent = textContent;
    }
    /**
     * Each key is copied only if present, so missing keys stay null instead of becoming the empty
     * string optString would return. For example {"giftName":"rose","textContent":"hi"} yields
     * giftName "rose", textContent "hi" and the other five strings null.
     */
    public NewRoomPenetrateMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Invalid JSON throws here, before any field is assigned, and the catch below leaves
            // the message empty.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("sendUserId")) {
                sendUserId = jsonObject.optString("sendUserId");
            }
            if (jsonObject.has("sendUserName")) {
                sendUserName = jsonObject.optString("sendUserName");
            }
            if (jsonObject.has("giftName")) {
                giftName = jsonObject.optString("giftName");
            }
            if (jsonObject.has("giftIcon")) {
                giftIcon = jsonObject.optString("giftIcon");
            }
            if (jsonObject.has("liveUserId")) {
                liveUserId = jsonObject.optString("liveUserId");
            }
            if (jsonObject.has("liveUserName")) {
                liveUserName = jsonObject.optString("liveUserName");
            }
            if (jsonObject.has("textContent")) {
                textContent = jsonObject.optString("textContent");
            }
            // The user object is parsed last, so a "user" value that is not a JSON object throws
            // only after all seven strings are set, and those values are kept.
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sendUserId);
        dest.writeString(sendUserName);
        dest.writeString(giftName);
        dest.writeString(giftIcon);
        dest.writeString(liveUserId);
        dest.writeString(liveUserName);
        dest.writeString(textContent);
        // The user info is written after the seven strings and read back last by the Parcel
        // constructor; the string order must stay identical in both methods.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR.
     */
    private NewRoomPenetrateMessage(Parcel in) {
        sendUserId = in.readString();
        sendUserName = in.readString();
        giftName = in.readString();
        giftIcon = in.readString();
        liveUserId = in.readString();
        liveUserName = in.readString();
        textContent = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<NewRoomPenetrateMessage> CREATOR = new Parcelable.Creator<NewRoomPenetrateMessage>() {
        @Override
        public NewRoomPenetrateMessage createFromParcel(Parcel source) {
            return new NewRoomPenetrateMessage(source);
        }

        @Override
        public NewRoomPenetrateMessage[] newArray(int size) {
            return new NewRoomPenetrateMessage[size];
        }
    };
}
