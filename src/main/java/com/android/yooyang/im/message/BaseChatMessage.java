package com.android.yooyang.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息的基类
 * 继承融云的消息类 {@link MessageContent }
 *
 */
public abstract class BaseChatMessage extends MessageContent {
    public String vipLevel;

    protected BaseChatMessage() {
    }

    /**
     * 序列化公共的字段
     */
    protected void encodeCommonField(JSONObject jsonObject) throws JSONException {
        // JSONObject.put with a null value removes the key, so a null vipLevel is simply left out
        // of the JSON.
        jsonObject.put("vipLevel", vipLevel);
        if (getJSONUserInfo() != null) {
            jsonObject.putOpt("user", getJSONUserInfo());
        }
    }

    /**
     * 解析 JSON 中公共的 字段到Message中
     */
    protected void parseCommonField(BaseChatMessage message, JSONObject data) throws JSONException {

        // Keys that are absent leave the fields untouched. The vipLevel goes onto the given
        // message, while the user goes onto this instance; subclasses pass this, so both land on
        // the same object.
        if (data.has("vipLevel")) {
            message.vipLevel = data.optString("vipLevel");
        }
        if (data.has("user")) {
            setUserInfo(parseJsonToUserInfo(data.getJSONObject("user")));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses write their own fields first and call this last, so their Parcel constructors
        // read UserInfo and then vipLevel last.
        ParcelUtils.writeToParcel(dest, getUserInfo());
        dest.writeString(vipLevel);
    }

    /**
     * No bytes are parsed here; each subclass decodes its own JSON.
     */
    public BaseChatMessage(byte[] data) {
    }
}
