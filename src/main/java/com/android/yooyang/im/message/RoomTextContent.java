/*
 * Keeps one copy of the JSON and Parcel code for its subclasses, so a subclass's byte[] and Parcel
 * constructors just call super. encode and the byte[] constructor exchange the fields as UTF-8
 * JSON, and writeToParcel with the Parcel constructor copies them in a fixed order, booleans as
 * single bytes. The constructors are package-private, so only classes in this package can extend
 * it. A field added here reaches every subclass once it is added to all four serialization points
 * and to toString.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间里带文字的消息（文字、弹幕、礼物点亮、礼物传送）共有的内容：文字和发送者的等级、会员、守护标记，
 * 以及它们的 JSON 编解码和 Parcel 读写。每种消息只加自己的 @MessageTag、构造函数和 CREATOR。
 */
public abstract class RoomTextContent extends MessageContent {

    /**
     * 消息文字
     */
    public String textContent;

    /**
     * 发送者的用户等级
     */
    public int userLevel;

    /**
     * 发送者的会员等级
     */
    public int vipLevel;

    /**
     * 1: 最高会员
     */
    public int isMaxVip;

    /**
     * 超级守护 1
     */
    public boolean superVip1;

    /**
     * 超级守护 2
     */
    public boolean superVip2;

    /**
     * "0": 普通消息, "1": 购买守护的通知, "2": 守护发送的消息
     */
    public String buyGuardMsg = "0";

    /**
     * Leaves the empty message with null text, levels 0, both guard flags false and buyGuardMsg
     * "0".
     */
    RoomTextContent() {
    }

    /**
     * Builds an outgoing message with its text; the sender adds levels and user info before sending.
     */
    RoomTextContent(String textContent) {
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
            object.put("userLevel", userLevel);
            object.put("vipLevel", vipLevel);
            object.put("isMaxVip", isMaxVip);
            // Booleans go out as JSON true and false; the decoder reads them with optBoolean,
            // which also accepts the strings "true" and "false".
            object.put("superVip1", superVip1);
            object.put("superVip2", superVip2);
            // When buyGuardMsg has been set to null, no key is sent and the receiver keeps its "0"
            // default, so a null here decodes as "0" on the other side.
            object.put("buyGuardMsg", buyGuardMsg);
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

    /**
     * The inverse of encode; missing keys leave the fields at their defaults.
     */
    RoomTextContent(byte[] data) {
        // The byte array must not be null; a null array throws from the String constructor,
        // outside both catches.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // A parse failure leaves every field at the values from the field initializers,
            // including buyGuardMsg "0".
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("textContent")) {
                textContent = jsonObject.optString("textContent");
            }
            if (jsonObject.has("userLevel")) {
                userLevel = jsonObject.optInt("userLevel");
            }
            if (jsonObject.has("vipLevel")) {
                vipLevel = jsonObject.optInt("vipLevel");
            }
            if (jsonObject.has("isMaxVip")) {
                isMaxVip = jsonObject.optInt("isMaxVip");
            }
            if (jsonObject.has("superVip1")) {
                superVip1 = jsonObject.optBoolean("superVip1");
            }
            if (jsonObject.has("superVip2")) {
                superVip2 = jsonObject.optBoolean("superVip2");
            }
            if (jsonObject.has("buyGuardMsg")) {
                // Replaces the "0" default only when the key exists, so a payload without
                // buyGuardMsg is read as an ordinary message.
                buyGuardMsg = jsonObject.optString("buyGuardMsg");
            }
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTextContent() {
        return textContent;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getIsMaxVip() {
        return isMaxVip;
    }

    public boolean getSuperVip1() {
        return superVip1;
    }

    public boolean getSuperVip2() {
        return superVip2;
    }

    public String getBuyGuardMsg() {
        return buyGuardMsg;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    /**
     * Levels are stored as given; no range is enforced here or when decoding.
     */
    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setIsMaxVip(int isMaxVip) {
        this.isMaxVip = isMaxVip;
    }

    public void setSuperVip1(boolean superVip1) {
        this.superVip1 = superVip1;
    }

    public void setSuperVip2(boolean superVip2) {
        this.superVip2 = superVip2;
    }

    public void setBuyGuardMsg(String buyGuardMsg) {
        this.buyGuardMsg = buyGuardMsg;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // getClass() gives the runtime class, so a RoomLiveGiftTransmitMessage prints under its
        // own name rather than RoomTextContent.
        return getClass().getSimpleName() + "{" +
                "textContent='" + textContent + '\'' +
                ", userLevel=" + userLevel +
                ", vipLevel=" + vipLevel +
                ", isMaxVip=" + isMaxVip +
                ", superVip1=" + superVip1 +
                ", superVip2=" + superVip2 +
                ", buyGuardMsg='" + buyGuardMsg + '\'' +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.textContent);
        dest.writeInt(this.userLevel);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.isMaxVip);
        // Each flag goes out as one byte, true as 1 and false as 0; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.superVip1 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.superVip2 ? (byte) 1 : (byte) 0);
        // Unlike the JSON path, a null buyGuardMsg survives the Parcel as null instead of
        // reverting to "0".
        dest.writeString(this.buyGuardMsg);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads in the exact write order; each subclass's CREATOR reaches this through its own Parcel
     * constructor.
     */
    RoomTextContent(Parcel in) {
        this.textContent = in.readString();
        this.userLevel = in.readInt();
        this.vipLevel = in.readInt();
        this.isMaxVip = in.readInt();
        this.superVip1 = in.readByte() != 0;
        this.superVip2 = in.readByte() != 0;
        this.buyGuardMsg = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }
}
