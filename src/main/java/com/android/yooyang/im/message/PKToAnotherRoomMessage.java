/*
 * Carries a gift id, the originLiveUserID and a count of consecutive sends, together with the
 * sender's user info, as a message content sent as UTF-8 JSON and passed as a Parcel. It extends
 * MessageContent directly, so the JSON holds just these three keys and an optional "user" object.
 * equals compares only the user id and the gift id. The Parcel form writes the two ints and the
 * string, then the user info.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LSD:PkMsgToAnotherRoomMessage", flag = 3)
public class PKToAnotherRoomMessage extends MessageContent {

    /**
     * 赠送的礼物ID
     */
    private int giftID;
    /**
     * 直播用户ID
     */
    private String originLiveUserID;

    /**
     * 连续赠送次数
     */
    private int continuousNum;


    public PKToAnotherRoomMessage() {

    }


    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // giftID and continuousNum are ints and are always written, as 0 when never set; only
            // a null originLiveUserID is dropped from the payload.
            object.put("giftID", giftID);
            object.put("originLiveUserID", originLiveUserID);
            object.put("continuousNum",continuousNum);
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
        return null;
    }

    @Override
    public boolean equals(Object o) {

        if (o instanceof PKToAnotherRoomMessage) {
            PKToAnotherRoomMessage other = (PKToAnotherRoomMessage) o;
            // TextUtils.equals counts two null ids as equal, so two messages whose users both lack
            // an id match whenever their giftID matches.
            boolean userEquals = TextUtils.equals(other.getUserInfo().getUserId(), this.getUserInfo().getUserId());
            // continuousNum and originLiveUserID are not compared: gift 5 sent once and gift 5
            // sent three times by the same user are equal.
            boolean contentEquals = other.giftID == this.giftID;
            if (userEquals && contentEquals) {
                return true;
            }
        }
        return false;
    }

    public int getContinuousNum() {
        return continuousNum;
    }

    public int getGiftID() {
        return giftID;
    }

    public String getOriginLiveUserID() {
        return originLiveUserID;
    }

    public void setContinuousNum(int continuousNum) {
        this.continuousNum = continuousNum;
    }

    public void setGiftID(int giftID) {
        this.giftID = giftID;
    }

    public void setOriginLiveUserID(String originLiveUserID) {
        this.originLiveUserID = originLiveUserID;
    }

    public PKToAnotherRoomMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("giftID")) {
                // optInt also accepts a numeric string, so "giftID":"12" gives 12, while a
                // non-numeric value gives 0.
                giftID = jsonObject.optInt("giftID");
            }
            if (jsonObject.has("originLiveUserID")) {
                originLiveUserID = jsonObject.optString("originLiveUserID");
            }
            if (jsonObject.has("continuousNum")) {
                continuousNum = jsonObject.optInt("continuousNum");
            }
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
        // Fields are joined with no separator, so giftID 5, origin "a1" and count 2 print as
        // giftID=5originLiveUserID=a1continuousNum=2 followed by the parent's text.
        return "RoomGiftMessage{" +
                "giftID=" + giftID +
                "originLiveUserID=" + originLiveUserID +
                "continuousNum=" + continuousNum +
                "} " + super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, int must match the reads in the Parcel constructor; swapping the
        // two ints on one side would silently exchange giftID and continuousNum.
        dest.writeInt(this.giftID);
        dest.writeString(this.originLiveUserID);
        dest.writeInt(this.continuousNum);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Mirrors writeToParcel: two ints around the string, then the user info written by
     * ParcelUtils.
     */
    protected PKToAnotherRoomMessage(Parcel in) {
        this.giftID = in.readInt();
        this.originLiveUserID = in.readString();
        this.continuousNum = in.readInt();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android finds this static CREATOR by name when unparcelling; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<PKToAnotherRoomMessage> CREATOR = new Parcelable.Creator<PKToAnotherRoomMessage>() {
        @Override
        public PKToAnotherRoomMessage createFromParcel(Parcel source) {
            return new PKToAnotherRoomMessage(source);
        }

        @Override
        public PKToAnotherRoomMessage[] newArray(int size) {
            return new PKToAnotherRoomMessage[size];
        }
    };
}
