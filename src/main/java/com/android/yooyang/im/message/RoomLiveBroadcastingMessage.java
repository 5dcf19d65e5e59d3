/*
 * Sends one integer connection status, plus optional sender info, under the tag
 * LSD:LiveBroadcastingMessage. encode and the byte[] constructor move it through UTF-8 JSON under
 * the key liveConnectStatus. writeToParcel, the Parcel constructor and CREATOR copy the same two
 * values through a Parcel. Only a getter is offered; the status is set through the int constructor
 * or the public field.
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
 * 主播连麦状态的消息（开始连麦）。
 */
@MessageTag(value = "LSD:LiveBroadcastingMessage", flag = 0)
public class RoomLiveBroadcastingMessage extends MessageContent {

    /**
     * 主播的连麦状态
     */
    public int liveConnectStatus;

    /**
     * liveConnectStatus stays 0 here, and 0 is what encode will send unless the field is assigned.
     */
    public RoomLiveBroadcastingMessage() {
    }

    /**
     * Stores the status as given with no range check.
     */
    public RoomLiveBroadcastingMessage(int liveConnectStatus) {
        this.liveConnectStatus = liveConnectStatus;
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // An int key is written even for 0, so receivers always see liveConnectStatus in JSON
            // from this method.
            object.put("liveConnectStatus", liveConnectStatus);
            if (getJSONUserInfo() != null) {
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
    public RoomLiveBroadcastingMessage(byte[] data) {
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
            if (jsonObject.has("liveConnectStatus")) {
                // optInt returns 0 for a value it cannot read as a number, so a malformed status
                // arrives as 0.
                liveConnectStatus = jsonObject.optInt("liveConnectStatus");
            }
            if (jsonObject.has("user")) {
                // Read last: if user is not an object, getJSONObject throws and the catch leaves
                // userInfo unset while liveConnectStatus keeps its value.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getLiveConnectStatus() {
        return liveConnectStatus;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public String toString() {
        // Example: status 2 prints RoomLiveBroadcastingMessage{liveConnectStatus=2} followed by
        // super.toString().
        return "RoomLiveBroadcastingMessage{" +
                "liveConnectStatus=" + liveConnectStatus +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written before the user info, matching the read order in the Parcel
        // constructor.
        dest.writeInt(this.liveConnectStatus);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected RoomLiveBroadcastingMessage(Parcel in) {
        this.liveConnectStatus = in.readInt();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<RoomLiveBroadcastingMessage> CREATOR = new Parcelable.Creator<RoomLiveBroadcastingMessage>() {
        @Override
        public RoomLiveBroadcastingMessage createFromParcel(Parcel source) {
            return new RoomLiveBroadcastingMessage(source);
        }

        @Override
        public RoomLiveBroadcastingMessage[] newArray(int size) {
            return new RoomLiveBroadcastingMessage[size];
        }
    };
}
