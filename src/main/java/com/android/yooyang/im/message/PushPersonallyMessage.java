/*
 * Carries a live user's details as a chat message: head picture key, nickname, signature, id,
 * distance and status, all as strings. encode writes the six keys, the fields from
 * encodeCommonField, then an optional "user" object. The byte[] constructor reads the six keys
 * when present, then calls parseCommonField, then parses the user object. writeToParcel writes the
 * six strings and defers to the parent, and the Parcel constructor reads them back in the same
 * order. The fields are private and reached through the getters and setters.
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

@MessageTag(value = "LSD:PushPersonallyMessage", flag = 3)
public class PushPersonallyMessage extends BaseChatMessage {

    /**
     * 主播头像MD5+ID
     */
    private String liveHeadPicIdMD5;
    /**
     * 主播昵称
     */
    private String liveUserName;
    /**
     * 主播签名
     */
    private String liveSign;
    /**
     * 主播id
     */
    private String liveUserId;
    /**
     * 主播距离
     */
    private String distance;
    //主播状态
    private String liveUserStatus;

    /**
     * Leaves all six fields null, so encode on such an instance emits only the common fields and,
     * if set, the user object.
     */
    public PushPersonallyMessage() {

    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // put removes the key for a null value, so unset fields are absent from the payload
            // and decode back to null.
            object.put("liveHeadPicIdMD5", liveHeadPicIdMD5);
            object.put("liveUserName", liveUserName);
            object.put("liveSign", liveSign);
            object.put("liveUserId", liveUserId);
            // distance is a String, so it travels as a JSON string and is never parsed as a number
            // here.
            object.put("distance", distance);
            object.put("liveUserStatus", liveUserStatus);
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
        // Reached only if UTF-8 were unsupported, which the Java platform does not permit.
        return null;
    }

    public String getDistance() {
        return distance;
    }

    public String getLiveHeadPicIdMD5() {
        return liveHeadPicIdMD5;
    }

    public String getLiveSign() {
        return liveSign;
    }

    public String getLiveUserId() {
        return liveUserId;
    }

    public String getLiveUserName() {
        return liveUserName;
    }

    public String getLiveUserStatus() {
        return liveUserStatus;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLiveHeadPicIdMD5(String liveHeadPicIdMD5) {
        this.liveHeadPicIdMD5 = liveHeadPicIdMD5;
    }

    public void setLiveSign(String liveSign) {
        this.liveSign = liveSign;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    public void setLiveUserName(String liveUserName) {
        this.liveUserName = liveUserName;
    }

    public void setLiveUserStatus(String liveUserStatus) {
        this.liveUserStatus = liveUserStatus;
    }

    /**
     * Missing keys leave their fields null. For example {"liveUserId":"42","distance":"1.2km"}
     * sets those two and leaves the other four null instead of the empty string optString would
     * give.
     */
    public PushPersonallyMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Invalid JSON throws here before any field is set, and the catch returns a message
            // with every field null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("liveHeadPicIdMD5")) {
                liveHeadPicIdMD5 = jsonObject.optString("liveHeadPicIdMD5");
            }
            if (jsonObject.has("liveUserName")) {
                liveUserName = jsonObject.optString("liveUserName");
            }
            if (jsonObject.has("liveSign")) {
                liveSign = jsonObject.optString("liveSign");
            }
            if (jsonObject.has("liveUserId")) {
                liveUserId = jsonObject.optString("liveUserId");
            }
            if (jsonObject.has("distance")) {
                distance = jsonObject.optString("distance");
            }
            if (jsonObject.has("liveUserStatus")) {
                liveUserStatus = jsonObject.optString("liveUserStatus");
            }
        // The common fields are parsed before the user object, so a "user" value that is not a
        // JSON object still leaves them and the six strings set.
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

    /**
     * The Parcel constructor reads these six strings in this order, then a UserInfo and the
     * vipLevel. What the parent writes must therefore start with the user info.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveHeadPicIdMD5);
        dest.writeString(liveUserName);
        dest.writeString(liveSign);
        dest.writeString(liveUserId);
        dest.writeString(distance);
        dest.writeString(liveUserStatus);
        super.writeToParcel(dest,flags);
    }

    /**
     * Reads the six strings in the order writeToParcel writes them; a new field must go in the
     * same position in both methods.
     */
    protected PushPersonallyMessage(Parcel in) {
        liveHeadPicIdMD5 = in.readString();
        liveUserName = in.readString();
        liveSign = in.readString();
        liveUserId = in.readString();
        distance = in.readString();
        liveUserStatus = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        vipLevel = in.readString();
    }

    /**
     * Android uses this static CREATOR, found by name, to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PushPersonallyMessage> CREATOR = new Parcelable.Creator<PushPersonallyMessage>() {
        @Override
        public PushPersonallyMessage createFromParcel(Parcel source) {
            return new PushPersonallyMessage(source);
        }

        @Override
        public PushPersonallyMessage[] newArray(int size) {
            return new PushPersonallyMessage[size];
        }
    };
}
