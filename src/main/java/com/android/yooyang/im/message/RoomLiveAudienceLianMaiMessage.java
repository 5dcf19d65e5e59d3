/*
 * Wraps one integer, audience, plus optional sender info under the tag
 * LSD:LiveAudienceLianMaiMessage. The value travels as UTF-8 JSON through encode and the byte[]
 * constructor, or through a Parcel via writeToParcel, the Parcel constructor and CREATOR.
 * getAudience and setAudience read and write the same public field.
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
 * 观众连麦状态的消息；audience 为 1 时观众取消了连麦。
 */
@MessageTag(value = "LSD:LiveAudienceLianMaiMessage", flag = 0)
public class RoomLiveAudienceLianMaiMessage extends MessageContent {

    public int audience;

    /**
     * audience starts at 0, so an instance encoded without a setAudience call sends 0.
     */
    public RoomLiveAudienceLianMaiMessage() {
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // An int is put even when it is 0, so receivers always find the audience key in JSON
            // from this method.
            object.put("audience", audience);
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // Only logged; the bytes returned below still carry any keys put before the failure.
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
    public RoomLiveAudienceLianMaiMessage(byte[] data) {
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
            if (jsonObject.has("audience")) {
                // A value that optInt cannot read as a number decodes as 0, the same as the
                // default.
                audience = jsonObject.optInt("audience");
            }
            if (jsonObject.has("user")) {
                // Read last, so a user value that is not an object throws only after audience is
                // set; the catch then leaves userInfo unset.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getAudience() {
        return audience;
    }

    /**
     * No range check: any int is stored and later encoded as given.
     */
    public void setAudience(int audience) {
        this.audience = audience;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Example: audience 1 prints RoomLiveAudienceLianMaiMessage{audience=1} followed by
        // super.toString().
        return "RoomLiveAudienceLianMaiMessage{" +
                "audience=" + audience +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int comes first and the user info second, the order the Parcel constructor reads
        // them in.
        dest.writeInt(this.audience);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected RoomLiveAudienceLianMaiMessage(Parcel in) {
        this.audience = in.readInt();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<RoomLiveAudienceLianMaiMessage> CREATOR = new Parcelable.Creator<RoomLiveAudienceLianMaiMessage>() {
        @Override
        public RoomLiveAudienceLianMaiMessage createFromParcel(Parcel source) {
            return new RoomLiveAudienceLianMaiMessage(source);
        }

        @Override
        public RoomLiveAudienceLianMaiMessage[] newArray(int size) {
            return new RoomLiveAudienceLianMaiMessage[size];
        }
    };
}
