/*
 * Carries a sticker sent in chat, named by a name and a category, as UTF-8 JSON for sending and as
 * an Android Parcel. encode writes the two keys, then the fields added by encodeCommonField, then
 * an optional "user" object, and the byte[] constructor reads them back in the same order.
 * writeToParcel writes the two strings and leaves the rest to the parent.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LSD:RCStickerMessage", flag = 3)
public class ChatStickerMessage extends BaseChatMessage {

    /**
     * 表情名字
     */
    public String name;
    /**
     * 表情类目
     */
    public String category;

    public ChatStickerMessage() {

    }

    /**
     * Reads name and category in the order writeToParcel writes them, then the user info and
     * vipLevel that the parent writes after them. A field added on one side must be added at the
     * same position on the other.
     */
    protected ChatStickerMessage(Parcel in) {
        name = in.readString();
        category = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        vipLevel = in.readString();
    }

    public static final Creator<ChatStickerMessage> CREATOR = new Creator<ChatStickerMessage>() {
        @Override
        public ChatStickerMessage createFromParcel(Parcel in) {
            return new ChatStickerMessage(in);
        }

        @Override
        public ChatStickerMessage[] newArray(int size) {
            return new ChatStickerMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so an unset name is
            // simply left out of the payload and stays null after decoding.
            object.put("name", name);
            object.put("category", category);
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
        // Reached only if UTF-8 were unsupported, and every Java platform must support it.
        return null;
    }

    public ChatStickerMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A JSONException keeps whatever was assigned before it, so a "user" value that is not an
        // object still leaves name, category and the common fields set.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("name")) {
                name = jsonObject.optString("name");
            }
            if (jsonObject.has("category")) {
                category = jsonObject.optString("category");
            }
            parseCommonField(this, jsonObject);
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
        dest.writeString(name);
        dest.writeString(category);
        super.writeToParcel(dest, flags);
    }

}
