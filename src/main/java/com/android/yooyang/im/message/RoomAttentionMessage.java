/*
 * Carries one piece of text plus the sender's user info as a room message. It is sent as UTF-8
 * JSON with a "textContent" key and an optional "user" object, and passed as a Parcel holding the
 * text and then the user info. It extends MessageContent directly, so it has no common fields or
 * vipLevel, and its tag uses flag 16 where the other message types here use 3.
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

@MessageTag(value = "LSD:AttentionMessage", flag = 16)
public class RoomAttentionMessage extends MessageContent {

    /**
     * 用户说的话
     */
    private String textContent;

    /**
     * Leaves textContent null, so encoding an instance with no user info produces the bytes of
     * "{}".
     */
    public RoomAttentionMessage() {

    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // A null textContent makes put remove the key, so the decoder leaves textContent null
            // for such a payload.
            object.put("textContent", textContent);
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
        // Only reached if UTF-8 were unsupported, which every Java platform must support.
        return null;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public RoomAttentionMessage(String textContent) {
        this.textContent = textContent;
    }

    /**
     * {"textContent":"hello"} yields textContent "hello" and no user info. A body of "{}" leaves
     * both unset, and invalid JSON is caught with nothing assigned.
     */
    public RoomAttentionMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("textContent")) {
                textContent = jsonObject.optString("textContent");
            }
            // Parsed after the text, so a "user" value that is not an object still leaves
            // textContent set when the exception is caught.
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
        // The parent's toString follows the closing brace, e.g.
        // RoomAttentionMessage{textContent='hi'} and then the parent's text.
        return "RoomAttentionMessage{" +
                "textContent='" + textContent + '\'' +
                "} " + super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Text first, user info second, the same order the Parcel constructor reads them in.
        dest.writeString(this.textContent);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected RoomAttentionMessage(Parcel in) {
        this.textContent = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android finds this static CREATOR by name to rebuild the message from a Parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<RoomAttentionMessage> CREATOR = new Parcelable.Creator<RoomAttentionMessage>() {
        @Override
        public RoomAttentionMessage createFromParcel(Parcel source) {
            return new RoomAttentionMessage(source);
        }

        @Override
        public RoomAttentionMessage[] newArray(int size) {
            return new RoomAttentionMessage[size];
        }
    };
}
