/*
 * Carries a name and an integer level, plus optional sender info, under the tag
 * LSD:LiveAnchorRatingMessage. encode and the byte[] constructor move these through UTF-8 JSON
 * with the keys userName, userLevel and user. writeToParcel and the Parcel constructor copy the
 * same values in a fixed order for CREATOR.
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
 * 主播魅力等级升级的消息。
 */
@MessageTag(value = "LSD:LiveAnchorRatingMessage", flag = 0)
public class RoomLiveAnchorRatingMessage extends MessageContent {

    /**
     * 主播昵称
     */
    public String userName;

    /**
     * 新的魅力等级
     */
    public int userLevel;

    /**
     * There are no setters, so an instance made here is filled through its public fields.
     */
    public RoomLiveAnchorRatingMessage() {
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("userName", userName);
            // userLevel is written even when 0; only a null userName drops its key.
            object.put("userLevel", userLevel);
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // Only logged; the returned bytes contain the keys put before the failure.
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
    public RoomLiveAnchorRatingMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has check keeps a missing userName null; optString alone would return the empty
            // string.
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("userLevel")) {
                // optInt yields 0 when userLevel is not numeric, which cannot be told apart from a
                // real level 0.
                userLevel = jsonObject.optInt("userLevel");
            }
            if (jsonObject.has("user")) {
                // Read last: a user value that is not an object makes getJSONObject throw, and the
                // catch leaves userInfo unset while both fields above keep their values.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public String toString() {
        // Example: name "A" and level 5 give RoomLiveAnchorRatingMessage{userName='A',
        // userLevel=5} followed by super.toString().
        return "RoomLiveAnchorRatingMessage{" +
                "userName='" + userName + '\'' +
                ", userLevel=" + userLevel +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        // This int slot must match the readInt in the Parcel constructor; reading it as a string
        // there, or swapping it with userName, would misread both values and the user info.
        dest.writeInt(this.userLevel);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected RoomLiveAnchorRatingMessage(Parcel in) {
        this.userName = in.readString();
        this.userLevel = in.readInt();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<RoomLiveAnchorRatingMessage> CREATOR = new Parcelable.Creator<RoomLiveAnchorRatingMessage>() {
        @Override
        public RoomLiveAnchorRatingMessage createFromParcel(Parcel source) {
            return new RoomLiveAnchorRatingMessage(source);
        }

        @Override
        public RoomLiveAnchorRatingMessage[] newArray(int size) {
            return new RoomLiveAnchorRatingMessage[size];
        }
    };
}
